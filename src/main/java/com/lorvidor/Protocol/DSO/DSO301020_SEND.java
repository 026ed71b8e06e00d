/*
 * Builds an outgoing request packet for process 301, service 20, window 5181. The constructor
 * fills the header and registers the one-byte serial and functionID parameters, and the setters
 * then register further parameters for the code, read count and status. Each setter adds new
 * parameters through addParameterWithName, so the order of setter calls fixes the order in which
 * those parameters follow serial and functionID. Only setStatus changes functionID, so a packet
 * built without a non-empty status keeps the functionID made from a zeroed one-byte array.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO301020_SEND extends JPacket {

	public static final int SERVICE_ID = 20;
	public static final int PROCESS_ID = 301;
	private static final int WINDOW_ID = 5181;
	private static final int CONTROL_INDEX = 0;
	private static final int IREAD_COUNT_SIZE = 4;

	private static final String PARAM_SCODE_TYPE = "scode";
	private static final String PARAM_IREAD_COUNT = "ireadcount";
	private String sCode;
	private String mIReadCount;
	private JNSNumber _sCode;
	private JNSNumber _IreadCount;

	public static final String errorCode_DSO_Name = "errorCode_DSO";
	public JNSNumber errorCode;

	private String status;
	private JNSNumber _status;

	public DSO301020_SEND() {
		initPacketHeader();
		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
		functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE);
		addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_BYTE, 1);
		addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_BYTE, 1);
	}

	/**
	 * 設定短代碼
	 * @param sCode
	 */
	public void setSCode(String sCode) {
		// Writes three parameters: a word holding the code length plus 2, the code as a fixed
		// string sized to its length, and a fixed trailing word 0x0020; for "2330" that gives the
		// prefix 6 followed by 4 string bytes.
		JNSNumber tempNumber;

		// length prefix: code length + 2
		tempNumber = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp1", tempNumber, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		// A null code throws here, after temp1 has already been registered.
		tempNumber.setJNSNumberWith(sCode.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		_sCode = new JNSNumber(new byte[sCode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_SCODE_TYPE, _sCode, JNSNumber.FORMAT.FM_FIXED_STRING,
				sCode.length());
		this.sCode = sCode;
		_sCode.setJNSNumberWith(this.sCode, JNSNumber.FORMAT.FM_FIXED_STRING);

		tempNumber = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp2", tempNumber, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		tempNumber.setJNSNumberWith(new byte[] { (byte) 0x00, (byte) 0x20 },
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * Registers a four-byte unsigned-long parameter and stores the count; a value that does not
	 * parse as an int throws NumberFormatException after the parameter has been added.
	 */
	public void setIReadCount(String count) {
		// set ireadcount JNSNumber and field
		_IreadCount = new JNSNumber(new byte[IREAD_COUNT_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_IREAD_COUNT, _IreadCount, JNSNumber.FORMAT.FM_UNSIGNED_LONG,
				IREAD_COUNT_SIZE);
		mIReadCount = count;
		_IreadCount.setJNSNumberWith(Long.valueOf(Integer.parseInt(mIReadCount)),
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

	public void setStatus(String n) {
		// Null or empty input returns before anything is registered, so neither the status
		// parameter nor the functionID change happens.
		if (TextUtils.isEmpty(n))
			return;

		// set status JNSNumber and field
		_status = new JNSNumber(4, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
		this.status = n;
		_status.setJNSNumberWith(Integer.parseInt(this.status), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		// functionID becomes 1 only when a status is supplied; a non-numeric status throws in
		// parseInt first, which leaves functionID unchanged but the status parameter already
		// added.
		functionID.setJNSNumberWith(new byte[] { 1 }, JNSNumber.FORMAT.FM_BYTE);
	}

}
