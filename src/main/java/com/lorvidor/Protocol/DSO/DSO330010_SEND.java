/*
 * Builds the 330010 request. The constructor writes fixed process, service, window and control
 * values into the header. Each setter creates a JNSNumber holder, registers it under a name with
 * its format and byte size through addParameterWithName, and then writes the value into it.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO330010_SEND extends DSO {

	private static final int WINDOW_ID_SIZE = 5182;
	private static final int PROCESS_ID_SIZE = 330;
	private static final int SERVICE_ID_SIZE = 10;

	private static final int CONTROL_INDEX_SIZE = 0;
	
	private static final int MARKETTYPE_SIZE = 2;
	private static final int IREADCOUNT_SIZE = 4;
	private static final int STATUS_SIZE = 4;
	
	public int markettype;
	public int ireadcount;
	private String status;

	public JNSNumber _markettype, _ireadcount;
	private JNSNumber _status;
	
	public DSO330010_SEND() {
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}

	public void setMarketType(int type) {
		warningFlags.setJNSNumberWith(0, FORMAT.FM_UNSIGNED_BYTE);
		this.markettype = type;
		// A 2-byte unsigned word holder; it is registered first, and the market type is written
		// into the same object afterwards.
		_markettype =  new JNSNumber(new byte[MARKETTYPE_SIZE],FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("markettype", _markettype,	FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
		_markettype.setJNSNumberWith(this.markettype, FORMAT.FM_UNSIGNED_WORD);
	}
	public void setIreadCount(int count){
		this.ireadcount = count;
		// The read count goes out as a 4-byte FM_LONG.
		_ireadcount = new JNSNumber(new byte[IREADCOUNT_SIZE], FORMAT.FM_LONG);
		addParameterWithName("ireadcount", _ireadcount, FORMAT.FM_LONG, IREADCOUNT_SIZE);
		_ireadcount.setJNSNumberWith(this.ireadcount, FORMAT.FM_LONG);
	}

	public void setRequestKey(int requestKey){
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setStatus(String status){
		// Null or empty text adds no status parameter at all.
		if (TextUtils.isEmpty(status)){
			return;
		}
		// The parameter is registered and this.status is set before parsing. A non-numeric string
		// therefore makes Integer.parseInt throw NumberFormatException after the 4-byte parameter
		// has been added.
		_status =  new JNSNumber(STATUS_SIZE,FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status,	FORMAT.FM_UNSIGNED_LONG, STATUS_SIZE);
		this.status = status;
		_status.setJNSNumberWith(Integer.parseInt(this.status), FORMAT.FM_UNSIGNED_LONG);
	}
}
