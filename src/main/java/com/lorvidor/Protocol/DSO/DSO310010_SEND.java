/*
 * Builds a 310010 request. The constructor writes process, service, window and control ids into
 * the header. Each setter appends its parameter to the packet at the moment it is called, so the
 * order of setter calls decides the field order on the wire. Setters that check for empty input
 * return without adding anything when given null or an empty string.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO310010_SEND extends DSO {

	/**
	 * Header ids written by setProcessService; the first three as unsigned words, the control
	 * index as an unsigned byte.
	 */
	protected int PROCESS_ID = 310;
	protected int WINDOW_ID = 5180;
	protected int CONTROL_INDEX = 0;
	protected int SERVICE_ID = 10;
	protected static final int BASE_DATE_SIZE = (int)8;

	private static final int MARKET_TYPE_SIZE = (int) 2;
	private static final int UD_TYPE_SIZE = (int) 4;
	private static final int IREAD_COUNT_SIZE = (int) 4;
	private static final int STATUS_SIZE = (int) 4;
	protected static final String PARAM_MARKET_TYPE = "markettype";
	protected static final String PARAM_UD_TYPE = "udtype";
	protected static final String PARAM_FROM_DATE = "fromdate";
	protected static final String PARAM_TO_DATE = "todate";
	protected static final String PARAM_IREAD_COUNT = "ireadcount";
	
	/*
	 * from date to date
	 */
	private String mFromDate;
	private String mToDate;
	private String mMarketType;
	private String mUdType;
	private String mIReadCount;
	private String status;

	private JNSNumber _marketType;
	private JNSNumber _udType;
	private JNSNumber _fromDate;
	private JNSNumber _toDate;
	private JNSNumber _IreadCount;
	private JNSNumber _status;

	protected void setProcessService() {
		this.header.processID.setJNSNumberWith(PROCESS_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID, FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX, FORMAT.FM_UNSIGNED_BYTE);
	}

	public DSO310010_SEND() {
		super();
		setProcessService();
	}

	public String getMarketType() {
		return mMarketType;
	}

	/**
	 * Parses the text as an int, such as "1" giving 1, and stores it as a 2-byte unsigned word;
	 * non-numeric text makes Integer.parseInt throw.
	 */
	public void setMarketType(String marketType) {
		if (TextUtils.isEmpty(marketType)) {
			return;
		}
		_marketType = new JNSNumber(new byte[MARKET_TYPE_SIZE], FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName(PARAM_MARKET_TYPE, _marketType, FORMAT.FM_UNSIGNED_WORD,
				MARKET_TYPE_SIZE);
		mMarketType = marketType;
		_marketType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mMarketType)), FORMAT.FM_UNSIGNED_WORD);
	}

	public String getCfType() {
		return mUdType;
	}

	/**
	 * Stores the value in mUdType and registers it under the "udtype" name as a 4-byte unsigned
	 * long.
	 */
	public void setCfType(String cfType) {
		if (TextUtils.isEmpty(cfType)) {
			return;
		}
		_udType = new JNSNumber(new byte[UD_TYPE_SIZE], FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_UD_TYPE, _udType, FORMAT.FM_UNSIGNED_LONG,
				UD_TYPE_SIZE);
		mUdType = cfType;
		_udType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mUdType)), FORMAT.FM_UNSIGNED_LONG);
	}
	
	public String getFromDate() {
		return mFromDate;
	}

	/**
	 * Appends three parameters: a 2-byte size of 2 plus the string length, so 10 for an
	 * 8-character date, then the 8-byte fixed string, then two literal bytes.
	 */
	public void setFromDate(String fromdate) {
		if (TextUtils.isEmpty(fromdate)) {
			return;
		}
		
		JNSNumber temp1 = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("fromDateSize", temp1, FORMAT.FM_UNSIGNED_WORD,
				2);
		temp1.setJNSNumberWith(2 + fromdate.length(), FORMAT.FM_UNSIGNED_WORD);
		
		_fromDate = new JNSNumber(new byte[BASE_DATE_SIZE], FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_FROM_DATE, _fromDate, FORMAT.FM_FIXED_STRING,
				BASE_DATE_SIZE);
		mFromDate = fromdate;
		_fromDate.setJNSNumberWith(mFromDate, FORMAT.FM_FIXED_STRING);
		
		JNSNumber temp2 = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp2", temp2, FORMAT.FM_UNSIGNED_WORD,
				2);
		// The trailing bytes are always 0 and 32.
		temp2.setJNSNumberWith(new byte[]{0, 32}, FORMAT.FM_UNSIGNED_WORD);
		
	}
	public String getToDate(){
		return mToDate;
	}
	
	/**
	 * Same three-part layout as setFromDate, with the trailing word registered as "temp3".
	 */
	public void setToDate(String todate){
		if (TextUtils.isEmpty(todate)) {
			return;
		}
		//size 2 byte
		JNSNumber temp1 = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("toDateSize", temp1, FORMAT.FM_UNSIGNED_WORD,
				2);
		temp1.setJNSNumberWith(2 + todate.length(), FORMAT.FM_UNSIGNED_WORD);

		_toDate = new JNSNumber(new byte[BASE_DATE_SIZE], FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_TO_DATE, _toDate, FORMAT.FM_FIXED_STRING,
				BASE_DATE_SIZE);
		mToDate = todate;
		_toDate.setJNSNumberWith(mToDate, FORMAT.FM_FIXED_STRING);

		JNSNumber temp2 = new JNSNumber(new byte[2], FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("temp3", temp2, FORMAT.FM_UNSIGNED_WORD,
				2);
		temp2.setJNSNumberWith(new byte[]{0, 32}, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public String getIReadCount(){
		return mIReadCount;
	}
	
	/**
	 * Unlike the other setters there is no empty check; a null or non-numeric string makes
	 * Integer.parseInt throw NumberFormatException after the parameter has already been
	 * registered.
	 */
	public void setIReadCount(String iReadCount){
		_IreadCount = new JNSNumber(new byte[IREAD_COUNT_SIZE], FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_IREAD_COUNT, _IreadCount, FORMAT.FM_UNSIGNED_LONG,
				IREAD_COUNT_SIZE);
		mIReadCount = iReadCount;
		_IreadCount.setJNSNumberWith(Long.valueOf(Integer.parseInt(mIReadCount)), FORMAT.FM_UNSIGNED_LONG);
	} 
	
	/**
	 * Writes the key into the header as an unsigned word rather than appending a body parameter.
	 */
	public void setRequestKey(int key){
		this.header.requestKey.setJNSNumberWith(key, FORMAT.FM_UNSIGNED_WORD);
	}
	/**
	 * Sends the parsed int as a 4-byte unsigned long appended after whatever fields were set
	 * earlier.
	 */
	public void setStatus(String status){
		if (TextUtils.isEmpty(status)) {
			return;
		}
		_status = new JNSNumber(4, FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status, FORMAT.FM_UNSIGNED_LONG,
				STATUS_SIZE);
		this.status = status;
		_status.setJNSNumberWith(Integer.parseInt(this.status), FORMAT.FM_UNSIGNED_LONG);
	}

}
