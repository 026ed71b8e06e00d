/*
 * Builds the request for the 310050 service. It sets the process, window and service identifiers
 * and can add day-type and sort-type parameters as four-byte unsigned values.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

public class DSO310050_SEND extends DSO310010_SEND {

	private static final int PROCESS_ID_SIZE = 310;
	private static final int WINDOW_ID_SIZE = 5186;
	private static final int SERVICE_ID_SIZE = 50;

	private static final String PARAM_SORT_TYPE = "udtype";
	private static final int UD_TYPE_SIZE = 4;

	private static final String PARAM_DAY_TYPE = "daytype";
	private static final int DAY_TYPE_SIZE = 4;

	private JNSNumber _udType;
	private String mUdType;

	private JNSNumber _dayType;
	private String mDayType;

	/**
	 * These constants hold the identifiers themselves, not byte counts. They are assigned before
	 * super.setProcessService() runs, so that call sees 310, 5186 and 50.
	 */
	@Override
	protected void setProcessService() {
		PROCESS_ID = PROCESS_ID_SIZE;
		WINDOW_ID = WINDOW_ID_SIZE;
		SERVICE_ID = SERVICE_ID_SIZE;
		super.setProcessService();
	}

	public String getDayType() {
		return mDayType;
	}

	/**
	 * Each call creates and registers a new parameter, stores type, and then fills the parameter
	 * with Integer.parseInt(type). A non-numeric or null type throws NumberFormatException after
	 * mDayType has already been set. setUdType follows the same steps.
	 */
	public void setdayType(String type) {
		_dayType = new JNSNumber(new byte[DAY_TYPE_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_DAY_TYPE, _dayType, JNSNumber.FORMAT.FM_UNSIGNED_LONG,
				DAY_TYPE_SIZE);
		this.mDayType = type;
		_dayType.setJNSNumberWith((long) Integer.parseInt(mDayType),
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

	public String getUdType() {
		return mUdType;
	}

	public void setUdType(String type) {
		_udType = new JNSNumber(new byte[UD_TYPE_SIZE],
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_SORT_TYPE, _udType, JNSNumber.FORMAT.FM_UNSIGNED_LONG,
				UD_TYPE_SIZE);
		this.mUdType = type;
		_udType.setJNSNumberWith((long) Integer.parseInt(mUdType),
				JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

}
