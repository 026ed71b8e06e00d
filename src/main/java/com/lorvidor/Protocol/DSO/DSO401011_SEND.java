/*
 * Builds a request whose body carries an id string and a list of group records already serialized
 * by DSO401011_LIST. The constructor fixes the header values, setHtsid and setDSO401011_LIST fill
 * the body, and setRequestKey and setWindowID can overwrite header fields later.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

public class DSO401011_SEND extends DSO
{
	private static final int PROCESS_ID_SIZE = 401;

	private static final int SERVICE_ID_SIZE = 11;

	private static final int WINDOW_ID_SIZE = 5207;
	
	private static final int CONTROL_INDEX_SIZE = 0;
		
	private static final int REQUEST_KEY_SIZE	= 43 + 195; 
	
	private static final String PARAM_HTSID  = "htsid";
			
	public JNSNumber 	_htsid;
	public String 	htsid	;
	
		
	public DSO401011_SEND()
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
		// Same scheme as the single-list request: 2 plus the id's character count goes into
		// warningFlags as one unsigned byte before the id string.
		warningFlags.setJNSNumberWith(2 + htsid.length(), FORMAT.FM_UNSIGNED_BYTE);
	
		_htsid = new JNSNumber(new byte[htsid.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName(PARAM_HTSID, _htsid, FORMAT.FM_FIXED_STRING, htsid.length());
		
		this.htsid = htsid;
		_htsid.setJNSNumberWith(this.htsid, FORMAT.FM_FIXED_STRING);
		
		setErrorCode();
	}
	
	
	public void setDSO401011_LIST(ArrayList<DSO401011_LIST> list)
	{
		JNSNumber jnslist = new JNSNumber(2, FORMAT.FM_UNSIGNED_WORD);
		addParameterWithName("listSize", jnslist, FORMAT.FM_UNSIGNED_WORD, 2);
		// The count word holds the number of records, e.g. 0 for an empty list, after which no
		// items follow.
		jnslist.setJNSNumberWith(list.size(), FORMAT.FM_UNSIGNED_WORD);
		
		for(int i=0; i < list.size(); i++)
		{
			// Each record is built in full first so its byte length can size the parameter; a null
			// result from getDecodeSendByte makes data.length throw NullPointerException.
			final byte[] data = list.get(i).getDecodeSendByte();
			jnslist = new JNSNumber(data.length,FORMAT.FM_BYTE_ARRAY);
			addParameterWithName("itemDSO401011" + i, jnslist, FORMAT.FM_BYTE_ARRAY, data.length);
			jnslist.setJNSNumberWith(data,FORMAT.FM_BYTE_ARRAY);
		}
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
