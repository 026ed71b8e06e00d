/*
 * Builds an outgoing request packet. The constructor stamps the inherited header with fixed
 * process, service, window and control values. Each setter wraps its value in a new JNSNumber and
 * registers it through addParameterWithName under a fixed name and byte width, so a parameter is
 * present only if its setter is called. setRequestKey writes only the header's request key.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO340010_SEND  extends DSO 
{
	/**
	 * Despite the SIZE suffix, the first four constants are header values (process 340, service
	 * 10, window 5188, control 0); the last three are byte widths.
	 */
	private final static int PROCESS_ID_SIZE = 340;
    private final static int SERVICE_ID_SIZE = 10;
    private final static int WINDOW_ID_SIZE = 5188;
    private final static int CONTROL_INDEX_SIZE = 0;
    private final static int IREADCOUNT_SIZE = 4;
    private final static int MARKETTYPE_SIZE = 2;
    private final static int DAYTYPE_SIZE = 4;
    
    public JNSNumber _markettype;
    public JNSNumber _ireadcount;
    private JNSNumber _status;
    public int markettype;
    public int ireadcount;
    private String status;
    
	public DSO340010_SEND()
    {
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
    }
	
	public void setMarketType(int value)
    {
		// Setting the market type also resets the warning flags to 0.
		warningFlags.setJNSNumberWith(0, FORMAT.FM_UNSIGNED_BYTE);
        markettype = value;
        _markettype = new JNSNumber(new byte[MARKETTYPE_SIZE], FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("markettype", _markettype, FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        _markettype.setJNSNumberWith(markettype, FORMAT.FM_UNSIGNED_WORD);
    }

	public void setIreadCount(int value)
    {
        ireadcount = value;
        _ireadcount = new JNSNumber(new byte[IREADCOUNT_SIZE], FORMAT.FM_LONG);
        addParameterWithName("ireadcount", _ireadcount, FORMAT.FM_LONG, IREADCOUNT_SIZE);
        _ireadcount.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
	}
	
	 public void setRequestKey(int value)
	    {
	        header.requestKey.setJNSNumberWith(value, FORMAT.FM_UNSIGNED_WORD);
	    }
	
	public void setStatus(String value)
    {
		// A null or empty value leaves status unregistered. Otherwise the text must parse as an
		// int, and Integer.parseInt throws NumberFormatException only after the status parameter
		// has already been registered.
		if(TextUtils.isEmpty(value)){
			return;
		}
		
		_status = new JNSNumber(DAYTYPE_SIZE, FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status, FORMAT.FM_UNSIGNED_LONG, IREADCOUNT_SIZE);
		status = value;
		_status.setJNSNumberWith(Integer.parseInt(status), FORMAT.FM_UNSIGNED_LONG);
    }
}
