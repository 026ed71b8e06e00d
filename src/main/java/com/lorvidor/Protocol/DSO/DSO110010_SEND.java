/*
 * Builds an outgoing request packet. The constructor stamps fixed process, service, window and
 * control-index values into the inherited header. Each setter then appends parameters through
 * addParameterWithName, so the order in which setters are called sets the order of fields in the
 * payload. setMarketType appends one unsigned word. Each string setter appends an unsigned-word
 * length followed by the fixed-length string bytes, then calls setErrorCode.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO110010_SEND extends DSO {

    /**
     * MARKETTYPE_SIZE is the byte width of every two-byte unsigned-word field built here: both the
     * market type and each string's length prefix.
     */
    private static final int MARKETTYPE_SIZE = 2;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int SERVICE_ID_SIZE = 10;
    private static final int WINDOW_ID_SIZE = 5179;
    private static final int PROCESS_ID_SIZE = 110;

    /**
     * These JNSNumber objects are the parameters registered with the packet; the plain fields
     * below keep the last raw value passed to each setter.
     */
    private JNSNumber _markettype;
    private JNSNumber _langue;
    private JNSNumber _htsid;
    private JNSNumber _status;

    private int markettype;
    private String langue;
    private String htsid;
    private String status;
    

    public DSO110010_SEND() {
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setMarketType(int value){
        // A fresh JNSNumber is built on each call, so the field always refers to the most recently
        // registered market type parameter.
        _markettype = new JNSNumber(MARKETTYPE_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("markettype", _markettype, JNSNumber.FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        markettype = value;
        _markettype.setJNSNumberWith(markettype, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setLngtp(String str) {
        int strSize = str.length();
        JNSNumber langueSize = new JNSNumber(MARKETTYPE_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("langueSize", langueSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        // The prefix counts the string plus its own two bytes: a 2-character string gives 2 + 2 =
        // 4.
        int joinValue = strSize + MARKETTYPE_SIZE;
        langueSize.setJNSNumberWith(joinValue, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        // The string parameter is sized to str.length(); a null str already fails with
        // NullPointerException at the length call above.
        _langue = new JNSNumber(strSize,JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("langue", _langue, JNSNumber.FORMAT.FM_FIXED_STRING, strSize);
        langue = str;
        _langue.setJNSNumberWith(langue, JNSNumber.FORMAT.FM_FIXED_STRING);
        setErrorCode();
    }

    public void setHTSID(String str) {
        int strSize = str.length();
        JNSNumber htsidSize = new JNSNumber(MARKETTYPE_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("htsidSize", htsidSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        // Same layout as setLngtp: a length of str.length() + 2, then the string itself. A
        // 10-character id gives a prefix of 12.
        int joinValue = strSize + MARKETTYPE_SIZE;
        htsidSize.setJNSNumberWith(joinValue, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        _htsid = new JNSNumber(strSize,JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("htsid", _htsid, JNSNumber.FORMAT.FM_FIXED_STRING, strSize);
        htsid = str;
        _htsid.setJNSNumberWith(htsid, JNSNumber.FORMAT.FM_FIXED_STRING);
        setErrorCode();
    }
    
    public void setStatus(String str) {
        int strSize = str.length();
        JNSNumber statusSize = new JNSNumber(MARKETTYPE_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("statusSize", statusSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        // Same length-plus-string pair as the other string setters; an empty status gives a prefix
        // of 2 and a zero-length string parameter.
        int joinValue = strSize + MARKETTYPE_SIZE;
        statusSize.setJNSNumberWith(joinValue, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        _status = new JNSNumber(strSize,JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("status", _status, JNSNumber.FORMAT.FM_FIXED_STRING, strSize);
        status = str;
        _status.setJNSNumberWith(status, JNSNumber.FORMAT.FM_FIXED_STRING);
        setErrorCode();
    }
}
