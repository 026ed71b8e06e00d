/*
 * Builds a request whose header carries process 930, service 10, window 5181 and control index 0,
 * and whose body comes from three setters. setType stores its length plus 2 in warningFlags and
 * registers the type bytes followed by a 2-byte word of 32. setAct_no registers a size word, the
 * bytes and the same trailing word. setIreadcount registers a 4-byte FM_LONG.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO930010_SEND extends DSO {

	private static final int PROCESS_ID_SIZE = 930;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 56;
	
	
	public String type;
	public String act_no;
	public int ireadcount;
	
	public JNSNumber _type;
	public JNSNumber _act_no;	
	public JNSNumber _ireadcount;
	
	public DSO930010_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				FORMAT.FM_UNSIGNED_BYTE);
		
	}

	
	public String getType() {
		return type;
	}

	/**
	 * With type "A" the warning flag becomes 1 + 2 = 3, and an unsigned byte keeps the sum within
	 * range only for lengths up to 253. A null type throws at length() before warningFlags or any
	 * parameter is touched.
	 */
	public void setType(String type) {

		int anInt = type.length() + 2;

		// add warning flag
		warningFlags.setJNSNumberWith(anInt, FORMAT.FM_UNSIGNED_BYTE);
		// add type
		_type = new JNSNumber(new byte[type.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("type", _type,
				FORMAT.FM_FIXED_STRING, type.length());

		// add string reference
		this.type = type;
		_type.setJNSNumberWith(this.type, FORMAT.FM_FIXED_STRING);

		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);

		this.addParameterWithName("typeSuffix", endString, FORMAT.FM_WORD,
				2);

	}

	public String getAct_no() {
		return act_no;
	}

	/**
	 * The size word holds length plus 2, so "123456" gives 8, and an empty string gives 2.
	 */
	public void setAct_no(String act_no) {
		// add size
		int anInt = act_no.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("act_noSize", size, FORMAT.FM_WORD, 2);
		// add act_no
		_act_no = new JNSNumber(new byte[act_no.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("act_no", _act_no, FORMAT.FM_FIXED_STRING,
				act_no.length());

		this.act_no = act_no;
		_act_no.setJNSNumberWith(this.act_no, FORMAT.FM_FIXED_STRING);

		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("act_noSizeSuffix", endString, FORMAT.FM_WORD, 2);
	}
	

	public int getIreadcount() {
		return ireadcount;
	}


	/**
	 * The count is encoded as a 4-byte FM_LONG and registered under the name ireadcount.
	 */
	public void setIreadcount(int ireadcount) {
		this.ireadcount = ireadcount;
		
		JNSNumber ireadcount_ = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		ireadcount_.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
		this.addParameterWithName("ireadcount", ireadcount_,  FORMAT.FM_LONG, 4);
	}


	public void setRequestKey(int aRequestKey) {

		header.requestKey.setJNSNumberWith(aRequestKey, FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * Replaces the window ID 5181 written by the constructor.
	 */
	public void setWindowID(int aWindowID) {

		header.windowID.setJNSNumberWith(aWindowID, FORMAT.FM_UNSIGNED_WORD);

	}

}
