/*
 * Builds a request packet carrying one fixed-width string parameter named iCode, whose byte width
 * the caller picks on each call. The constructor stamps fixed process, service, window and control
 * header values. setICode sets the warning flags from that width, registers the parameter, stores
 * and writes the text, then calls setErrorCode.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO380010_SEND extends DSO
{
	private final static int PROCESS_ID_SIZE = 380;
    private final static int SERVICE_ID_SIZE = 10;
    private final static int WINDOW_ID_SIZE = 5180;
    private final static int CONTROL_INDEX_SIZE = 0;
    private final static int REQUEST_KEY_SIZE = 30;
    private final static String PARAM_ICORE = "iCode";
    public JNSNumber _iCode;
    public String iCode;
    public DSO380010_SEND()
    {

        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
    }
    public String getICode() {
		return iCode;
	}
    public void setICode(String value,int SIZE)
    {
    	// A width below 4 sets warning flag 5 and anything else sets 6; for example, SIZE 3 gives
    	// 5 and SIZE 6 gives 6. A negative SIZE throws NegativeArraySizeException after the flag
    	// is already set.
    	if(SIZE<4){
    		warningFlags.setJNSNumberWith(5, FORMAT.FM_UNSIGNED_BYTE);
		}else{
			warningFlags.setJNSNumberWith(6, FORMAT.FM_UNSIGNED_BYTE);
		}
        _iCode = new JNSNumber(new byte[SIZE], FORMAT.FM_FIXED_STRING);
        addParameterWithName(PARAM_ICORE, _iCode, FORMAT.FM_FIXED_STRING, SIZE);
        iCode = value;
        _iCode.setJNSNumberWith(iCode, FORMAT.FM_FIXED_STRING);
        setErrorCode();
    }
    
    public void setRequestKey(int value)
    {
        header.requestKey.setJNSNumberWith(value, FORMAT.FM_UNSIGNED_WORD);
    }
}
