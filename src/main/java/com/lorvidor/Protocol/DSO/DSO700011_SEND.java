/*
 * Builds an outgoing request for process 700, service 11: the constructor fixes the header and two
 * setters fill the body. setHtsid registers the id text and a trailer of 32, and puts a length
 * flag into warningFlags. setSeq registers the content number as four bytes.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO700011_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 700;
    private static final int SERVICE_ID_SIZE = 11;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;            //Control (x=0)
    private static final int REQUEST_KEY_SIZE = 56;

    public String htsid;                                        // HTSID (유저 아이디)
    public int seq;                                             // 내용번호
    public JNSNumber _htsid;
    public JNSNumber _seq;

    public String getHtsid() {
        return htsid;
    }

    /**
     * As in the 700010 request, the length goes into warningFlags as 2 plus the character count
     * ("user01" gives 8) instead of into a size word. The trailer is always 32. A null id throws
     * at length().
     */
    public void setHtsid(String htsid) {
        int _htsidLength = 32;
        // Field Set
        warningFlags.setJNSNumberWith(2 + htsid.length(),JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        _htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("htsid",_htsid,JNSNumber.FORMAT.FM_FIXED_STRING,htsid.length());
        this.htsid = htsid;
        _htsid.setJNSNumberWith(this.htsid, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber _htsidtmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _htsidtmp.setJNSNumberWith(_htsidLength, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("htsidSuffix",_htsidtmp,JNSNumber.FORMAT.FM_WORD,2);
    }

    public int getSeq() {return seq;}

    /**
     * Every call creates a new four-byte FM_LONG and registers it again.
     */
    public void setSeq(int seq){
        this.seq = seq;
        _seq = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _seq.setJNSNumberWith(seq, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("seq", _seq, JNSNumber.FORMAT.FM_LONG,4);
    }

    /**
     * The header window id stays 5181 unless setWindowID replaces it. The request key is written
     * only by setRequestKey.
     */
    public DSO700011_SEND(){
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 서비스 아이디
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);        // 윈도 아이디
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);// Control (x=0)
    }
    /**
     * The key is written as an unsigned two-byte word, so only values from 0 to 65535 fit.
     */
    public void setRequestKey(int key){
        header.requestKey.setJNSNumberWith(key,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
    public void setWindowID(int widinfo){
        header.windowID.setJNSNumberWith(widinfo,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
