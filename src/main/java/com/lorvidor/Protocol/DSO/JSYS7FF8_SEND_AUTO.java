/*
 * Builds the 0x7FF8 connection packet. The header carries process ID 0x7FF8 and service ID 0, with
 * the window ID, control index and request key all set to zero. The body follows with CT,
 * connectIndex and Port. The public fields hold the values last written, and each setter writes
 * the field and its packet parameter together.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

/**
 * 7FF8 connection packet
 *
 */
public class JSYS7FF8_SEND_AUTO extends JPacket {
	private static final int PROCESS_ID_SIZE = 0x7FF8;
	private static final int SERVICE_ID_SIZE = 0x0000;
	
	public int connectIndex = 601;
	public int Port = 22004;
	public String CT = "TCP";
	
	/**
	 * The setters rewrite these same holders in place rather than registering new parameters.
	 */
	private JNSNumber _CT;
	private JNSNumber _connectIndex;
	private JNSNumber _Port;
	
	
	/**
	 * The public defaults connectIndex, Port and CT are written into the packet here. Later
	 * changes to those fields reach the CT, connectIndex and Port parameters only through the
	 * matching setter.
	 */
	public JSYS7FF8_SEND_AUTO() {
		super();
		initPacketHeader();
		
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		header.requestKey.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		
		_CT = new JNSNumber(new byte[3], JNSNumber.FORMAT.FM_BYTE_ARRAY);
		// Registration order sets body order: CT in 3 bytes, which the default "TCP" fills
		// exactly, then connectIndex and Port in 4 bytes each.
		addParameterWithName("CT", _CT, JNSNumber.FORMAT.FM_BYTE_ARRAY, 3);
		
		_connectIndex = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("connectIndex", _connectIndex, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 4);
		
		_Port = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("Port", _Port, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 4);
		
		// Values are written only after all three parameters exist, so the defaults pass through
		// the same calls the setters use; CT.getBytes() encodes with the platform default charset.
		_CT.setJNSNumberWith(CT.getBytes(), JNSNumber.FORMAT.FM_BYTE_ARRAY);
		// Numbers are written as unsigned longs into their 4-byte slots, e.g. Port 22004 and
		// connectIndex 601.
		_connectIndex.setJNSNumberWith(connectIndex, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		_Port.setJNSNumberWith(Port, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

	public void setPort(int Port) {
		this.Port = Port;
		_Port.setJNSNumberWith(this.Port, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

	public void setCT(String CT) {
		this.CT = CT;
		_CT.setJNSNumberWith(CT.getBytes(), JNSNumber.FORMAT.FM_BYTE_ARRAY);
	}
	
	public void setconnectIndex(int connectIndex) {
		this.connectIndex = connectIndex;
		_connectIndex.setJNSNumberWith(this.connectIndex, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}
	
	
}
