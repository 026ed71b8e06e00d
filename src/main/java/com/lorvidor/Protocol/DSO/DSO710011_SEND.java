/*
 * Assembles a request whose header is set in the constructor to process 710, service 11, window
 * 5181 and control index 0. setHtsid writes the id length plus 2 into warningFlags and registers
 * the text followed by a two-byte space suffix. setSeq registers a four-byte FM_LONG.
 * setRequestKey and setWindowID write straight into header fields.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO710011_SEND extends DSO{

    private static final int PROCESS_ID_SIZE = 710;
    private static final int SERVICE_ID_SIZE = 11;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int CONTROL_INDEX_SIZE = 0;

    public JNSNumber _htsid;
    public String htsid;

    public JNSNumber _seq;
    public int seq;

    public DSO710011_SEND(){
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getHtsid() {
        return htsid;
    }

    /**
     * As an example, a 10-character htsid puts 12 into the one-byte warningFlags, so ids longer
     * than 253 characters cannot be represented.
     */
    public void setHtsid(String htsid) {
        this.warningFlags.setJNSNumberWith(htsid.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        _htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("htsid", _htsid, JNSNumber.FORMAT.FM_FIXED_STRING, htsid.length());

        this.htsid = htsid;

        this._htsid.setJNSNumberWith(this.htsid, JNSNumber.FORMAT.FM_FIXED_STRING);

        // The text is followed by a two-byte word holding 32.
        JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD); // ascii code of space
        addParameterWithName("htsidSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getSeq() {
        return seq;
    }

    /**
     * seq is encoded in four bytes as FM_LONG and registered under "seq" once the value is set.
     */
    public void setSeq(int seq) {
        _seq = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _seq.setJNSNumberWith(seq, JNSNumber.FORMAT.FM_LONG);
        this.seq = seq;

        addParameterWithName("seq", _seq, JNSNumber.FORMAT.FM_LONG, 4);
    }

    /**
     * Only values from 0 to 65535 fit the unsigned-word request key.
     */
    public void setRequestKey(int requestKey) {
        header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * This replaces the window value 5181 set in the constructor.
     */
    public void setWindowID(int windowid){
        header.windowID.setJNSNumberWith(windowid, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
