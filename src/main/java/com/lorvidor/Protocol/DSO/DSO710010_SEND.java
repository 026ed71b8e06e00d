/*
 * Assembles an outgoing request. The constructor stamps the header with process 710, service 10,
 * window 5186 and control index 0. Each setter then stores its Java value in a public field and
 * registers named JNSNumber parameters through the inherited addParameterWithName. String setters
 * other than setHtsid register three parameters: a two-byte size word, the fixed-length text and a
 * two-byte suffix holding a space. Numeric setters register a single four-byte FM_LONG, and
 * setHtsid also writes a length into the inherited warningFlags.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO710010_SEND extends DSO{

    /**
     * The constructor copies these four constants into the header's processID, serviceID, windowID
     * and controlIndex fields.
     */
    private static final int PROCESS_ID_SIZE = 710;
    private static final int SERVICE_ID_SIZE = 10;
    private static final int WINDOW_ID_SIZE = 5186;
    private static final int CONTROL_INDEX_SIZE = 0;


    /**
     * Each underscore field holds the encoded JNSNumber for the plain field that follows it, and
     * the matching setter replaces it with a new object on every call.
     */
    public JNSNumber _htsid;

    public String htsid;

    public JNSNumber _idate;
    public String idate;

    public JNSNumber _scode;
    public String scode;

    public JNSNumber _conttp;
    public int conttp;

    public JNSNumber _detltp;
    public int detltp;

    public JNSNumber _keyword;
    public String keyword;

    public JNSNumber _ireadcount;
    public int ireadcount;

    /**
     * super() runs first because header is inherited from DSO, and the header fields are written
     * after it.
     */
    public DSO710010_SEND(){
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
     * The one-byte warningFlags header field receives the id length plus 2, so a 6-character htsid
     * gives 8. An unsigned byte tops out at 255, so the id must stay at or under 253 characters.
     * Unlike the other string setters, no size word is placed before this text.
     */
    public void setHtsid(String htsid) {
        this.warningFlags.setJNSNumberWith(htsid.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // The fixed-string buffer is sized to htsid.length() and registered under "htsid", and the
        // text is written into the same object a few steps later.
        _htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("htsid", _htsid, JNSNumber.FORMAT.FM_FIXED_STRING, htsid.length());

        this.htsid = htsid;

        this._htsid.setJNSNumberWith(this.htsid, JNSNumber.FORMAT.FM_FIXED_STRING);

        // Every string setter in this class closes its value with this same two-byte FM_WORD
        // suffix.
        JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD); // ascii code of space
        addParameterWithName("htsidSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getIdate() {
        return idate;
    }

    public void setIdate(String idate) {

        // The size word is the text length plus 2, where the 2 matches the two-byte suffix
        // appended at the end of this setter. An 8-character idate therefore gives 10.
        JNSNumber ds = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        ds.setJNSNumberWith(2+idate.length(), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("idateSize", ds, JNSNumber.FORMAT.FM_WORD, 2);

        _idate = new JNSNumber(new byte[idate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("idate", _idate, JNSNumber.FORMAT.FM_FIXED_STRING, idate.length());

        this.idate = idate;

        this._idate.setJNSNumberWith(this.idate, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD); // ascii code of space
        addParameterWithName("idateSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {

        // The same layout as setIdate applies: a size word of length plus 2, then the text, then
        // the space suffix, so a 4-character scode writes a size of 6.
        JNSNumber ds = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        ds.setJNSNumberWith(2+scode.length(), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("scodeSize", ds, JNSNumber.FORMAT.FM_WORD, 2);

        _scode = new JNSNumber(new byte[scode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("scode", _scode, JNSNumber.FORMAT.FM_FIXED_STRING, scode.length());

        this.scode = scode;

        this._scode.setJNSNumberWith(this.scode, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD); // ascii code of space
        addParameterWithName("scodeSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getConttp() {
        return conttp;
    }

    public void setConttp(int conttp) {
        // conttp is encoded as a four-byte FM_LONG, and the parameter is registered only after the
        // value has been written into it.
        _conttp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _conttp.setJNSNumberWith(conttp, JNSNumber.FORMAT.FM_LONG);
        this.conttp = conttp;

        addParameterWithName("conttp", _conttp, JNSNumber.FORMAT.FM_LONG, 4);
    }

    public int getDetltp() {
        return detltp;
    }

    public void setDetltp(int detltp) {
        // detltp follows the conttp pattern as a four-byte FM_LONG.
        _detltp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _detltp.setJNSNumberWith(detltp, JNSNumber.FORMAT.FM_LONG);
        this.detltp = detltp;

        addParameterWithName("detltp", _detltp, JNSNumber.FORMAT.FM_LONG, 4);
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {

        // The keyword is framed like idate and scode, with a size word of length plus 2 placed
        // ahead of the text and the space suffix.
        JNSNumber ds = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        ds.setJNSNumberWith(2+keyword.length(), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("keywordSize", ds, JNSNumber.FORMAT.FM_WORD, 2);

        _keyword = new JNSNumber(new byte[keyword.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("keyword", _keyword, JNSNumber.FORMAT.FM_FIXED_STRING, keyword.length());

        this.keyword = keyword;

        this._keyword.setJNSNumberWith(this.keyword, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD); // ascii code of space
        addParameterWithName("keywordSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount() {
        return ireadcount;
    }

    public void setIreadcount(int ireadcount) {
        // ireadcount is encoded as a four-byte FM_LONG, like the other int setters.
        _ireadcount = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _ireadcount.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
        this.ireadcount = ireadcount;

        addParameterWithName("ireadcount", _ireadcount, JNSNumber.FORMAT.FM_LONG, 4);
    }

    /**
     * The method takes an int, but the header field is an unsigned word, so only 0 through 65535
     * fit.
     */
    public void setRequestKey(int requestKey) {
        header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * This replaces the window value 5186 that the constructor set.
     */
    public void setWindowID(int windowid){
        header.windowID.setJNSNumberWith(windowid, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
