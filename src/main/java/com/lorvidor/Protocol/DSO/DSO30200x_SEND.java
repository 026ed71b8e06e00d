/*
 * Builds an outgoing request for process 302 on window 5181, taking the service ID from the
 * constructor argument so that one class serves several message types. Setters register parameters
 * for a short code, a base date, a price type, a read count and a status through
 * addParameterWithName. Each call adds new parameters, so the order of setter calls sets the order
 * of the parameters. The getters return only the stored strings.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO30200x_SEND extends DSO {

	public static final int PROCESS_ID = 302;
	private static final int WINDOW_ID = 5181;
	private static final int CONTROL_INDEX = 0;

	private static final String PARAM_SHORT_CODE_TYPE = "shortcode";
	private static final String PARAM_BASE_DATE = "basedate";
	private static final String PARAM_Price_Type = "pricetype";
	private static final String PARAM_IREAD_COUNT = "ireadcount";

	private static final int IREAD_COUNT_SIZE = 4;
	private static final int BASE_DATE_SIZE = 8;
	private static final int STATUS_SIZE = 4;

	private String mShortCode;
	private String mBaseDate;
	private String mPricetype;
	private String mIReadCount;
	private String status;

	private JNSNumber _shortCode;
	private JNSNumber _baseDate;
	private JNSNumber _pricetype;
	private JNSNumber _IreadCount;
	private JNSNumber _status;

	public DSO30200x_SEND(int msgType) {
		header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD); // 0x012e
		header.serviceID.setJNSNumberWith(msgType, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}


	public String getShortCode() {
		return mShortCode;
	}

	public void setShortCode(String shortCode) {
		// warning flag depends on the code length
		if (shortCode.length() < 4) {
			// Codes shorter than four characters set warningFlags to 5, and codes of four or more
			// set it to 6; for "2330" the flag is 6.
			warningFlags.setJNSNumberWith(5,
					JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		} else {
			warningFlags.setJNSNumberWith(6,
					JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		}

		// set shortcode JNSNumber and field
		_shortCode = new JNSNumber(new byte[shortCode.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_SHORT_CODE_TYPE, _shortCode,
				JNSNumber.FORMAT.FM_FIXED_STRING, shortCode.length());
		mShortCode = shortCode;
		// The fixed-string buffer is sized from the code's character count before the value is
		// written into it.
		_shortCode.setJNSNumberWith(mShortCode, JNSNumber.FORMAT.FM_FIXED_STRING);

		setErrorCode();
	}

	public String getBaseDate() {
		return mBaseDate;
	}

	public void setBaseDate(String baseDate) {
		// Writes three parameters: a fixed word 0x000a, an 8-byte fixed-string date, then a fixed
		// word 0x0020. The first word, 10, equals BASE_DATE_SIZE plus 2, the same length-plus-2
		// form that DSO301020_SEND computes from its code.
		JNSNumber tempNumber;

		// just for setting length
		tempNumber = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp1", tempNumber, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		tempNumber.setJNSNumberWith(new byte[] { (byte) 0x00, (byte) (0x0a) },
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		// set baseDate JNSNumber and field
		_baseDate = new JNSNumber(new byte[BASE_DATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_BASE_DATE, _baseDate, JNSNumber.FORMAT.FM_FIXED_STRING,
				BASE_DATE_SIZE);
		mBaseDate = baseDate;
		_baseDate.setJNSNumberWith(mBaseDate, JNSNumber.FORMAT.FM_FIXED_STRING);

		// just for setting length
		tempNumber = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp2", tempNumber, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
		tempNumber.setJNSNumberWith(new byte[] { (byte) 0x00, (byte) (0x20) },
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);

	}

	public void setPricetype(String n) {
		// set pricetype JNSNumber and field
		_pricetype = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_Price_Type, _pricetype, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
		mPricetype = n;
		// The string must parse as an int; the value is widened to long and written into 4 bytes,
		// and a non-numeric value throws after the parameter is registered.
		_pricetype.setJNSNumberWith(Long.valueOf(Integer.parseInt(mPricetype)),
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}


	public String getIReadCount() {
		return mIReadCount;
	}

	/**
	 * Follows the same parse rule as setPricetype: a non-numeric count throws after the four-byte
	 * parameter has been added.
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
		// Null or empty input returns without registering a status; unlike DSO301020_SEND, a
		// supplied status leaves functionID untouched.
		if (TextUtils.isEmpty(n))
			return;

		// set status JNSNumber and field
		_status = new JNSNumber(STATUS_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status, JNSNumber.FORMAT.FM_UNSIGNED_LONG, STATUS_SIZE);
		this.status = n;
		_status.setJNSNumberWith(Integer.parseInt(this.status), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

}
