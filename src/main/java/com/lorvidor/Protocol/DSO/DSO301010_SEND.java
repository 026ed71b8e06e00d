/*
 * Builds the outgoing request for one stock code. The constructor stamps fixed header identifiers,
 * and setStkcode writes the code as a fixed-length string parameter and picks a warningFlags value
 * by code length. setRequestKey writes a caller-supplied key into the header as an unsigned word.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/*
 *
 * 최초현재가
-요청키사용
-알고있는정보를입력한다.
 */
public class DSO301010_SEND extends DSO {

    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int SERVICE_ID_SIZE = 10;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int PROCESS_ID_SIZE = 301;
    private static final int REQUEST_KEY_SIZE = 231;

    private static final String PARAM_ICORE = "stkcode";

    public String stkcode;

    public JNSNumber _stkcode;

    public DSO301010_SEND() {
        super();

        header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String str) {
        // Codes shorter than 4 characters set warningFlags to 5, all others to 6: "ABC" gives 5
        // and "ABCD" gives 6. The code's length is not otherwise limited here.
        if (str.length() < 4) {
            warningFlags.setJNSNumberWith(5, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        } else {
            warningFlags.setJNSNumberWith(6, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        }
        _stkcode = new JNSNumber(new byte[str.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // The parameter is registered with the code's character count as its length, and its value
        // is written right after.
        addParameterWithName(PARAM_ICORE, _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, str.length());
        stkcode = str;
        _stkcode.setJNSNumberWith(stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);
        setErrorCode();
    }


    /**
     * This touches only header.requestKey and is separate from setStkcode.
     */
    public void setRequestKey(int requestKey) {
        header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}
