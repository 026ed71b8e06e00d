/*
 * Builds the outgoing request for service 20 of process 340. The constructor fixes the header's
 * process, service, window and control values. Each setter wraps its value in a new JNSNumber
 * registered under a fixed name and width via addParameterWithName, so only parameters whose
 * setters are called are sent. setRequestKey touches just the header.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO340020_SEND   extends DSO
{
	/**
	 * Despite the SIZE suffix, the first four constants are header values (340, 20, 5190, 0);
	 * IREADCOUNT_SIZE and MARKETTYPE_SIZE are byte widths.
	 */
	private final static int PROCESS_ID_SIZE = 340;
    private final static int SERVICE_ID_SIZE = 20;
    private final static int WINDOW_ID_SIZE = 5190;
    private final static int CONTROL_INDEX_SIZE = 0;
    private final static int IREADCOUNT_SIZE = 4;
    private final static int MARKETTYPE_SIZE = 2;
    
    public JNSNumber _markettype;
    public JNSNumber _ireadcount;
    private JNSNumber _status;
    public int markettype;
    public int ireadcount;
    private String status;
    
	public DSO340020_SEND()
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

	/**
	 * ireadcount is sent as a 4-byte FM_LONG.
	 */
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
		// Null or empty input registers nothing. Non-numeric input makes Integer.parseInt throw
		// after the 4-byte status parameter is already registered.
		if(TextUtils.isEmpty(value)){
			return;
		}
		
		_status = new JNSNumber(IREADCOUNT_SIZE, FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName("status", _status, FORMAT.FM_UNSIGNED_LONG, IREADCOUNT_SIZE);
		status = value;
		_status.setJNSNumberWith(Integer.parseInt(status), FORMAT.FM_UNSIGNED_LONG);
    }
}
