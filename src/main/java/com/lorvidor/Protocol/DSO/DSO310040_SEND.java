/*
 * Builds request 310/40, window 5184, on top of DSO310010_SEND. Two optional 4-byte unsigned
 * parameters, daytype and highlowtype, are registered only when their setters receive non-empty
 * text.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;

public class DSO310040_SEND extends DSO310010_SEND {

	private static final String PARAM_DAY_TYPE = "daytype";
	private static final int DAY_TYPE_SIZE = 4;
	private static final String PARAM_HIGH_LOW_TYPE = "highlowtype";
	private static final int HIGH_LOW_TYPE_SIZE = 4;		
	
	private JNSNumber _dayType;
	private JNSNumber _sortType;
	private String mDayType;
	private String mHighLowType;

	@Override
	protected void setProcessService() {
		PROCESS_ID = 310;
		WINDOW_ID = 5184;
		SERVICE_ID = 40;
		super.setProcessService();
	}
	
	public String getDayType() {
		return mDayType;
	}

	/**
	 * A null or empty value leaves daytype out of the request. Each other call creates and
	 * registers a new parameter before the value is stored.
	 */
	public void setdayType(String dayType) {
		if (TextUtils.isEmpty(dayType))
			return;

		_dayType = new JNSNumber(new byte[DAY_TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_DAY_TYPE, _dayType, JNSNumber.FORMAT.FM_UNSIGNED_LONG, DAY_TYPE_SIZE);
		mDayType = dayType;
		
		// The text must parse as an int, e.g. "1" becomes 1L. Non-numeric text throws
		// NumberFormatException after the parameter is registered.
		_dayType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mDayType)), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}	
	
	/**
	 * Returns the value last passed to setHighLowType, or null if none was accepted.
	 */
	public String getSortType() {
		return mHighLowType;
	}

	public void setHighLowType(String sortType) {
		if (TextUtils.isEmpty(sortType))
			return;

		_sortType = new JNSNumber(new byte[HIGH_LOW_TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_HIGH_LOW_TYPE, _sortType, JNSNumber.FORMAT.FM_UNSIGNED_LONG, HIGH_LOW_TYPE_SIZE);
		mHighLowType = sortType;
		
		// The value is parsed the same way as daytype. It is sent under the name highlowtype.
		_sortType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mHighLowType)), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}	

	
	
}
