/*
 * Builds the request for process 999, service 1, using the same window ID and control index
 * defaults as the other senders. Its only payload is a single string.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO999001_SEND extends DSO 
{
    private static final int PROCESS_ID_SIZE = 999;
    private static final int SERVICE_ID_SIZE = 1;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
          
    public DSO999001_SEND() 
    {
        super();
        
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD); 	
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
    }
  
    /**
     * Hands data to the base class setString under the parameter name "dummy"; the encoding is
     * decided there.
     */
    public void setDummy(String data)
    {
        setString(data, "dummy");
    }
}
