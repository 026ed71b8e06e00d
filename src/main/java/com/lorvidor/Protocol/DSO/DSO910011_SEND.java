/*
 * Builds a request packet. The constructor writes fixed process, service, window and control
 * values into the header and registers one-byte serial and functionID parameters. The setters then
 * add string fields through the inherited setString, keyed by name.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO910011_SEND extends JPacket {

	private static final int PROCESS_ID = 910;
	private static final int SERVICE_ID = 11;
	private static final int WINDOW_ID = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX = 0;

	public DSO910011_SEND() {
		super();

		initPacketHeader();

		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// errorCode gets a one-byte backing here but, unlike serial and functionID, is not
		// registered as a parameter.
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
	}

	public void setAccount(String account) {
		setString(account, "account");
	}

	public void setSubno(String subno) {
		setString(subno, "subno");
	}

	public void setPasswd(String passwd) {
		setString(passwd, "passwd");
	}

	/**
	 * The bank code is stored under the key bankcode, not bnkcd.
	 */
	public void setBnkcd(String bnkcd) {
		setString(bnkcd, "bankcode");
	}
}
