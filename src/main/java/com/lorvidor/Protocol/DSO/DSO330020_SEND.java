/*
 * Builds the 330020 request for one stock code. The constructor fixes the header's process,
 * service, window and control values, and setStkcode adds the code and a 2-byte suffix as body
 * parameters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO330020_SEND extends DSO {

	private static final int WINDOW_ID_SIZE = 5180;
	private static final int PROCESS_ID_SIZE = 330;
	private static final int SERVICE_ID_SIZE = 20;

	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 40;
	public String stkcode;

	// PARAMETER_ICORE
	private static final String PARAM_ICORE = "stkcode";

	public JNSNumber _stkcode;
	

	public DSO330020_SEND() {
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		this.stkcode = stkcode;
		// warningFlags gets the code length plus 2 for the suffix word; a 4-character code gives
		// 6. A null code throws NullPointerException here, before anything is registered.
		warningFlags.setJNSNumberWith(stkcode.length()+2, FORMAT.FM_UNSIGNED_BYTE);
		
		JNSNumber iStkcode = new JNSNumber(new byte[stkcode.length()], FORMAT.FM_STRING);
		addParameterWithName(PARAM_ICORE, iStkcode, FORMAT.FM_STRING, stkcode.length());
		iStkcode.setJNSNumberWith(this.stkcode, FORMAT.FM_STRING);
		
		// A 2-byte word holding 32; unlike the code holder above, its value is set before it is
		// registered.
		JNSNumber CoreSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		CoreSuffix.setJNSNumberWith(32 , FORMAT.FM_WORD);
		addParameterWithName("stkcodeSuffix", CoreSuffix , FORMAT.FM_WORD, 2);
	}


	public void setRequestKey(int requestKey){
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
}
