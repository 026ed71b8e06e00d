/*
 * Builds a request with fixed header values from the constructor and a single id string in the
 * body; setRequestKey and setWindowID overwrite header fields afterwards, and setWindowID replaces
 * the constructor's window value.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO401010_SEND extends DSO
{
	private static final int PROCESS_ID_SIZE = 401;

	private static final int SERVICE_ID_SIZE = 10;

	private static final int WINDOW_ID_SIZE = 5191;
	
	private static final int CONTROL_INDEX_SIZE = 0;
		
	private static final int REQUEST_KEY_SIZE	= 63;
	
	private static final String PARAM_HTSID  = "htsid";
			
	public JNSNumber 	_htsid;
	public String 	htsid	;
	
		
	public DSO401010_SEND()
	{
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
		
	}
	 

	public String getHtsid()
	{
		return htsid;
	}
	

	public void setHtsid(final String htsid)
	{
		// The inherited warningFlags gets 2 plus the id's character count as one unsigned byte,
		// e.g. 10 for an 8-character id; the id itself goes in without a prefix as a fixed string
		// of that length, and setErrorCode runs last.
		warningFlags.setJNSNumberWith(2 + htsid.length(), FORMAT.FM_UNSIGNED_BYTE);
	
		_htsid = new JNSNumber(new byte[htsid.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_HTSID, _htsid, FORMAT.FM_FIXED_STRING, htsid.length());
		
		this.htsid = htsid;
		_htsid.setJNSNumberWith(this.htsid, FORMAT.FM_FIXED_STRING);
		
		setErrorCode();
	}
	
	public void setRequestKey(int requestKey)
	{
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setWindowID(int windowId)
	{
		header.windowID.setJNSNumberWith(windowId, FORMAT.FM_UNSIGNED_WORD);
	}
	
	
}
