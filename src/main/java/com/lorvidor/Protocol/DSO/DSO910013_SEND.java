/*
 * Builds an outgoing request packet whose header is filled with fixed process, service, window and
 * control values, with one-byte serial and function ID parameters registered at construction.
 * Callers add serialized input records through setDSO910013_INPUT, which adds each record's byte
 * length to datalengh. setList_size registers a four-byte count and a two-byte dataSize parameter
 * backed by the _dataSize object. setDataLengh later writes the running total into that same
 * object.
 */
package com.lorvidor.Protocol.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_BYTE_ARRAY;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_LONG;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_BYTE;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_WORD;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;

public class DSO910013_SEND extends JPacket {
	private static final int PROCESS_ID = 910;
	private static final int SERVICE_ID = 13;
	private static final int WINDOW_ID = 5207;
	private static final int CONTROL_INDEX = 238;
	private static final int CONTROL_INDEX_SIZE = 0;

	/**
	 * Running sum of the byte lengths of every record passed to setDSO910013_INPUT. Nothing resets
	 * it, so it only grows.
	 */
	private int datalengh = 0;

	public int list_size;

	public int getList_size() {
		return list_size;
	}

	public void setList_size(int list_size) {
		this.list_size = list_size;
		// A fresh four-byte long replaces the one from the field initializer, so each call
		// registers a new object under "list_size".
		_list_size = new JNSNumber(new byte[4], FM_LONG);
		_list_size.setJNSNumberWith(this.list_size, FM_LONG);
		addParameterWithName("list_size", _list_size, FM_LONG, 4);
		// The name suffix is list_size minus one: list_size 3 gives "dataSize2". The registered
		// object is the shared _dataSize, whose value setDataLengh sets.
		addParameterWithName("dataSize" + Integer.toString(list_size - 1),
				_dataSize, FM_UNSIGNED_WORD, 2);
	}

	public JNSNumber _list_size = new JNSNumber(new byte[4], FM_LONG);
	JNSNumber _dataSize = new JNSNumber(new byte[2], FM_UNSIGNED_WORD);

	public DSO910013_SEND() {
		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID, FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, FM_UNSIGNED_BYTE);

		serial = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, FM_UNSIGNED_BYTE, 1);

	}

	public void setDSO910013_INPUT(DSO910013_INPUT input, int list_total) {
		byte[] _buf = null;
		try {
			// The record is serialized first because its byte length sizes both the parameter and
			// the running total below.
			_buf = input.build();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		JNSNumber input_dso910002 = new JNSNumber(_buf.length,
				FM_BYTE_ARRAY);
		input_dso910002.setJNSNumberWith(_buf, FM_BYTE_ARRAY);
		// list_total is appended to the name so that each record gets its own parameter:
		// list_total 0 gives "_inputDSO9100130".
		addParameterWithName("_inputDSO910013"
				+ Integer.toString(list_total), input_dso910002,
				FM_BYTE_ARRAY, _buf.length);

		// Two records of 40 and 25 bytes leave datalengh at 65.
		this.datalengh += _buf.length;
	}

	/**
	 * Copies the total as it stands when called, so call it after the last record has been added.
	 * The value is stored as an unsigned two-byte word.
	 */
	public void setDataLengh() {
		this._dataSize.setJNSNumberWith(this.datalengh, FM_UNSIGNED_WORD);
	}

	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey, FM_UNSIGNED_WORD);
	}

	/**
	 * Overrides the WINDOW_ID written by the constructor.
	 */
	public void setWindowID(int windowID) {
		header.windowID.setJNSNumberWith(windowID, FM_UNSIGNED_WORD);
	}
}
