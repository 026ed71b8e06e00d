/*
 * Builds the request header for service 10 under process 100 and carries an htsid value as its
 * named parameter. The constructor fills the header fields with fixed values. setHtsid then sizes
 * the warning flags, registers the parameter and sets its value, while setRequestKey and
 * setWindowID each overwrite one header field.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 
 *         두밀 100010 전송 발신
 * 
 */
public class DSO100010_SEND extends DSO {

	private static final int PROCESS_ID_SIZE = 100;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5191;
	private static final int CONTROL_INDEX_SIZE = 0;

	private static final int REQUEST_KEY_SIZE = 63;

	private static final String PARAM_HTSID = "htsid";

	public String htsid;

	public JNSNumber _htsid;

	public DSO100010_SEND() {

		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

	}

	public String getHtsid() {
		return htsid;
	}

	/**
	 * @param htsid
	 *            the htsid to set
	 */
	public void setHtsid(String htsid) {
		// The flag value is the htsid character count plus 2, so a 10-character id gives 12; a
		// null id throws NullPointerException here, before anything is registered.
		warningFlags.setJNSNumberWith(htsid.length() + 2,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		_htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_HTSID, _htsid, JNSNumber.FORMAT.FM_FIXED_STRING,
				htsid.length());

		this.htsid = htsid;
		_htsid.setJNSNumberWith(this.htsid, JNSNumber.FORMAT.FM_FIXED_STRING);
		setErrorCode();
	}

	/**
	 * @param requestKey
	 *            the 요청키
	 */
	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * @param windowID
	 *            the 윈도우 ID
	 */
	public void setWindowID(int windowID) {
		// Replaces the window ID of 5191 set by the constructor.
		header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
