/*
 * Builds a 310020 request on top of the 310010 request. It sets the request's process, window and
 * service IDs, and adds day-type and sort-type parameters, each sent as a 4-byte unsigned long
 * parsed from decimal text.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;

public class DSO310020_SEND extends DSO310010_SEND {
	
	private static final int DAY_TYPE_SIZE = 4;
	private static final int SORT_TYPE_SIZE = 4;
	
	private static final String PARAM_DAY_TYPE = "daytype";
	private static final String PARAM_SORT_TYPE = "sorttype";
	
	private JNSNumber _dayType;
	private JNSNumber _sortType;
	
	/**
	 * 기준일 구분
	 */
	private String mDayType;
	
	/**
	 * 정렬 구분
	 */
	private String mSortType;
	
	@Override
	protected void setProcessService() {
		// The three IDs are assigned before the parent method is called, so the parent's version
		// runs with this request's values already set.
		PROCESS_ID = 0x0136;
		WINDOW_ID = 0x143E;
		SERVICE_ID = 0x14;
		
		super.setProcessService();
	}

	public String getDayType() {
		return mDayType;
	}

	public void setdayType(String dayType) {
		// Each call creates and registers a new holder, then stores the text; "3" is sent as 3L.
		// Integer.parseInt throws NumberFormatException for non-numeric text or null, and this
		// happens after registration.
		_dayType = new JNSNumber(new byte[DAY_TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		this.addParameterWithName(PARAM_DAY_TYPE, _dayType, JNSNumber.FORMAT.FM_UNSIGNED_LONG, DAY_TYPE_SIZE);
		this.mDayType = dayType;
		_dayType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mDayType)),JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

	public String getSortType() {
		return mSortType;
	}

	public void setSortType(String sortType) {
		// Works like setdayType but for the sort type, so "2" is sent as 2L.
		_sortType = new JNSNumber(new byte[SORT_TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		this.addParameterWithName(PARAM_SORT_TYPE, _sortType, JNSNumber.FORMAT.FM_UNSIGNED_LONG, SORT_TYPE_SIZE);
		this.mSortType = sortType;
		_sortType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mSortType)),JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}

}
