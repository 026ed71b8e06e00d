/*
 * Builds request 310/30, window 5180, on top of DSO310010_SEND, adding an optional 4-byte unsigned
 * cftype parameter.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;

public class DSO310030_SEND extends DSO310010_SEND {

	private static final String PARAM_CF_TYPE = "cftype";
	private static final int CF_TYPE_SIZE = 4;	
	
	private JNSNumber _cfType;
	private String mcfType;
	
	@Override
	protected void setProcessService() {
		PROCESS_ID = 310;
		WINDOW_ID = 5180;
		SERVICE_ID = 30;
		super.setProcessService();
	}
	
	@Override
	public String getCfType() {
		return mcfType;
	}

	@Override
	public void setCfType(String cfType) {
		// A null or empty value registers nothing, so the request is sent without cftype.
		if (TextUtils.isEmpty(cfType))
			return;

		_cfType = new JNSNumber(new byte[CF_TYPE_SIZE], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_CF_TYPE, _cfType, JNSNumber.FORMAT.FM_UNSIGNED_LONG, CF_TYPE_SIZE);
		mcfType = cfType;
		
		// The text must parse as an int, e.g. "2" becomes 2L; otherwise NumberFormatException is
		// thrown after the parameter is already registered.
		_cfType.setJNSNumberWith(Long.valueOf(Integer.parseInt(mcfType)), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
	}
}
