/*
 * Builds an outgoing request: the constructor writes fixed process, service, window and control
 * values into the header, and the setters fill the body. Each setter creates a JNSNumber,
 * registers it with the inherited addParameterWithName, then writes the value into that same
 * object. The three string setters each register a 2-byte length word, then a fixed string of the
 * argument's character count, and end with the inherited setErrorCode.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO401005_SEND extends DSO
{
	/**
	 * This and the next three constants, despite the _SIZE suffix, are the header values the
	 * constructor writes; all go in as unsigned words except the control index, which is one
	 * unsigned byte.
	 */
	private static final int PROCESS_ID_SIZE = 401;

	private static final int SERVICE_ID_SIZE = 5;

	private static final int WINDOW_ID_SIZE = 0x143B;

	private static final int CONTROL_INDEX_SIZE = 0;

	private static final int MARKETTYPE_SIZE = 2;

	private JNSNumber 	_markettype;
	private int 	markettype	; 
	
	private JNSNumber 	_langue;
	private String 	langue	; 
	
	private JNSNumber 	_htsid;
	private String 	htsid	; 
	
	private JNSNumber 	_status;
	private String 	status	; 
	
	

	public DSO401005_SEND()
	{
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}
	 
	public void setMarketType(int markettype)
	{
		// The market type is a fixed 2-byte unsigned word with no length prefix, unlike the string
		// fields below.
		_markettype = new JNSNumber(MARKETTYPE_SIZE, FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("markettype", _markettype, FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
		this.markettype = markettype;
		_markettype.setJNSNumberWith(this.markettype, FORMAT.FM_UNSIGNED_WORD);
		
		
	}
	
	public void setLangue(String langue)
	{
		// The length word counts itself: for "KOR" size is 3, so 5 is written, followed by 3 bytes
		// of string. A null argument throws NullPointerException here before anything is
		// registered.
		final int size = langue.length();
		final JNSNumber jnsSize = new JNSNumber(2, FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("langueSize", jnsSize, FORMAT.FM_UNSIGNED_WORD, 2);
		jnsSize.setJNSNumberWith(2 + size, FORMAT.FM_UNSIGNED_WORD);

		_langue = new JNSNumber(size,FORMAT.FM_FIXED_STRING);
		addParameterWithName("langue", _langue, FORMAT.FM_FIXED_STRING, size);
		this.langue = langue;
		_langue.setJNSNumberWith(this.langue, FORMAT.FM_FIXED_STRING);
		setErrorCode();
	}
	
	public void setHTSID(String htsid)
	{
		final int size = htsid.length();
		final JNSNumber jnsSize = new JNSNumber(2, FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("htsidSize", jnsSize, FORMAT.FM_UNSIGNED_WORD, 2);
		jnsSize.setJNSNumberWith(2 + size, FORMAT.FM_UNSIGNED_WORD);

		_htsid = new JNSNumber(size,FORMAT.FM_FIXED_STRING);
		addParameterWithName("htsid", _htsid, FORMAT.FM_FIXED_STRING, size);
		this.htsid = htsid;
		_htsid.setJNSNumberWith(this.htsid, FORMAT.FM_FIXED_STRING);
		setErrorCode();
	}
	
	public void setStatus(String status)
	{
		final int size = status.length();
		final JNSNumber jnsSize = new JNSNumber(2, FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("statusSize", jnsSize, FORMAT.FM_UNSIGNED_WORD, 2);
		jnsSize.setJNSNumberWith(2 + size, FORMAT.FM_UNSIGNED_WORD);

		_status = new JNSNumber(size,FORMAT.FM_FIXED_STRING);
		addParameterWithName("status", _status, FORMAT.FM_FIXED_STRING, size);
		this.status = status;
		_status.setJNSNumberWith(this.status, FORMAT.FM_FIXED_STRING);
		setErrorCode();
	}
	
	
}
