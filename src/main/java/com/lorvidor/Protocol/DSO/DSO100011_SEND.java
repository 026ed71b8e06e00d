/*
 * Builds the request header for service 11 under process 100 and carries an htsid parameter plus a
 * list of serialized group blocks. The constructor sets fixed header values, and setHtsid adds the
 * id parameter. setDSO100011_LIST adds a count word and then one byte-array parameter per
 * DSO100011_LIST, each produced by that item's getDecodeSendByte. Parameters reach
 * addParameterWithName in the order these setters are called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

/**
 * 
 *         두밀 100011 전송 발신
 * 
 */
public class DSO100011_SEND extends DSO {

	private static final int PROCESS_ID_SIZE = 100;
	private static final int SERVICE_ID_SIZE = 11;
	private static final int WINDOW_ID_SIZE = 5207;
	private static final int CONTROL_INDEX_SIZE = 0;

	private static final int REQUEST_KEY_SIZE = 238;

	private static final String PARAM_HTSID = "htsid";

	public String htsid;

	public JNSNumber _htsid;

	/** CONSTRUCOTR */
	public DSO100011_SEND() {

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
		// As in the service 10 request, the flag is the character count plus 2, and the parameter
		// length counts characters rather than encoded bytes.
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
	 * protocol instruments bind
	 * 
	 * @param list
	 */
	public void setDSO100011_LIST(ArrayList<DSO100011_LIST> list) {

		JNSNumber listSize = new JNSNumber(2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("listSize", listSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		// The value is the number of groups, not a byte size; an empty list still adds the count
		// word with value 0 and no items.
		listSize.setJNSNumberWith(list.size(), JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		for (int i = 0; i < list.size(); i++) {
			// Each group is first built into its own bytes, so its array length is known here and
			// sizes the byte-array parameter that wraps it.
			byte[] item = list.get(i).getDecodeSendByte();
			JNSNumber itemDSO100011 = new JNSNumber(item.length,
					JNSNumber.FORMAT.FM_BYTE_ARRAY);
			addParameterWithName("itemDSO100011" + i, itemDSO100011,
					JNSNumber.FORMAT.FM_BYTE_ARRAY, item.length);
			itemDSO100011.setJNSNumberWith(item, JNSNumber.FORMAT.FM_BYTE_ARRAY);

		}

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
		// Replaces the window ID of 5207 set by the constructor.
		header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
