/*
 * Builds the 0x7FF3 request. The header carries service ID 0 and request key 45 until
 * setRequestKey replaces it, and the body holds a command byte, a type byte, a 4-byte item count,
 * then one fixed-width string parameter per item named items0, items1 and so on. Items reach the
 * packet in two ways: setItems adds their parameters at once, while addItems only queues into
 * listItems and build() adds them just before serializing. The item width is static, so it is
 * shared by every instance.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SYS7FF3_SEND extends JPacket {
	private static final String PARAM_TYPE = "type";
	private static final String PARAM_COMMAND = "command";
	private static final String PARAM_ITEMS = "items";
	private static final String PARAM_ITEMS_SIZE = "sizeItems";

	// SizeInt32 of param of packet:
	private static final int PROCESS_ID_SIZE = 0x7FF3;
	private static final int SERVICE_ID_SIZE = 0x0000;
	/**
	 * Used as the default request key value, not as a size.
	 */
	private static final int REQUEST_KEY_SIZE = 45;
	private static final int COMMAND_SIZE = 1;
	private static final int TYPE_SIZE = 1;
	private static final int NUM_ITEM_SIZE = 4;

	/**
	 * Static and mutable: setStringNumByte on any instance changes the width of item parameters
	 * created afterwards by all instances, so it must run before setItems or build to take effect.
	 */
	private static int ITEM_CODE_SIZE = 4;

	private byte command;
	private byte type;
	/**
	 * items is the list last written into the packet; listItems only collects entries from
	 * addItems.
	 */
	private ArrayList<String> items = null;
	private int size;
	private ArrayList<String> listItems;

	private JNSNumber _command;
	private JNSNumber _type;
	private JNSNumber _size;

	public SYS7FF3_SEND() {
		super();
		initPacketHeader();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.requestKey.setJNSNumberWith(REQUEST_KEY_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		_command = new JNSNumber(new byte[COMMAND_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		_type = new JNSNumber(new byte[TYPE_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		_size = new JNSNumber(new byte[NUM_ITEM_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		items = new ArrayList<String>();

		// The fixed fields are registered first, so item parameters added later always follow the
		// count.
		addParameterWithName(PARAM_COMMAND, _command,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE, COMMAND_SIZE);
		addParameterWithName(PARAM_TYPE, _type,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE, TYPE_SIZE);
		addParameterWithName(PARAM_ITEMS_SIZE, _size,
				JNSNumber.FORMAT.FM_UNSIGNED_LONG, NUM_ITEM_SIZE);
		listItems = new ArrayList<String>();
	}

	@Override
	public byte[] build() throws UnsupportedEncodingException {
		// Runs only when addItems queued something; queued items then replace any list from
		// setItems as items and as the count.
		if (listItems != null && listItems.size() > 0) {
			items = listItems;
			// Example: three queued codes give count 3 and parameters items0, items1 and items2,
			// each 4 bytes by default.
			size = items.size();
			_size.setJNSNumberWith(size, JNSNumber.FORMAT.FM_UNSIGNED_LONG);

			for (int i = 0; i < items.size(); i++) {
				JNSNumber number = new JNSNumber(new byte[ITEM_CODE_SIZE],
						JNSNumber.FORMAT.FM_FIXED_STRING);
				number.setJNSNumberWith(items.get(i),
						JNSNumber.FORMAT.FM_FIXED_STRING);
				addParameterWithName(PARAM_ITEMS + i, number,
						JNSNumber.FORMAT.FM_FIXED_STRING,
						ITEM_CODE_SIZE);
			}
		}
		return super.build();
	}

	public byte getCommand() {
		return command;
	}

	public void setCommand(byte command) {
		this.command = command;
		_command.setJNSNumberWith(command, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
		_type.setJNSNumberWith(type, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	/**
	 * Writes the shared static width, not a per-packet value.
	 */
	public void setStringNumByte(int size) {
		ITEM_CODE_SIZE = size;
	}

	public ArrayList<String> getItems() {
		return items;
	}

	/**
	 * Adds parameters immediately with the current width; a null list throws NullPointerException
	 * at items.size().
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
		size = items.size();

		_size.setJNSNumberWith(size, JNSNumber.FORMAT.FM_UNSIGNED_LONG);

		for (int i = 0; i < items.size(); i++) {
			JNSNumber number = new JNSNumber(new byte[ITEM_CODE_SIZE],
					JNSNumber.FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(items.get(i),
					JNSNumber.FORMAT.FM_FIXED_STRING);
			addParameterWithName(PARAM_ITEMS + i, number,
					JNSNumber.FORMAT.FM_FIXED_STRING, ITEM_CODE_SIZE);
		}
	}

	/**
	 * Only queues the item; nothing reaches the packet until build().
	 */
	public void addItems(String item) {
		if (listItems != null)
			listItems.add(item);
	}

	public void setRequestKey(int requestkey) {
		header.requestKey.setJNSNumberWith(requestkey,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
