/*
 * Builds a request. The constructor writes fixed process, service, window and control index values
 * into the inherited header. Each setter stores its argument in a public field and registers a
 * named parameter with addParameterWithName. The code string uses FM_STRING sized to the code's
 * own length, and each numeric setter adds a four-byte FM_LONG value.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO330030_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 330;
    private static final int SERVICE_ID_SIZE = 30;
    private static final int WINDOW_ID_SIZE = 5186;
    private static final int CONTROL_INDEX_SIZE = 0;

    public String sCode;        // 종목코드
    public int iSect;           // 공모주식수시작
    public int mSect;           // 공모주식수처리
    public int sSect;           // 단축코드처리
    public int ireadcnt;        // 조회건수

    public DSO330030_SEND() {
        super();
        // These header values are the same for every instance; only the request key varies,
        // through setRequestKey.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public void setRequestKey(int serial) {
        this.header.requestKey.setJNSNumberWith(serial, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setSCode(String sCode) {
        this.sCode = sCode;
        // warningFlags is set to the byte count of the two parameters added below: the code's
        // length plus the two-byte suffix word, so a six-character code gives 8.
        warningFlags.setJNSNumberWith(sCode.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        JNSNumber mStrNum = new JNSNumber(new byte[sCode.length()], JNSNumber.FORMAT.FM_STRING);
        addParameterWithName("sCode", mStrNum, JNSNumber.FORMAT.FM_STRING , sCode.length());
        mStrNum.setJNSNumberWith(this.sCode, JNSNumber.FORMAT.FM_STRING);

        // A fixed two-byte word holding 32 always follows the code parameter.
        JNSNumber mNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        mNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("sCodeSuffix", mNum, JNSNumber.FORMAT.FM_WORD , 2);
    }

    public void setISect(int iSect) {
        this.iSect = iSect;
        JNSNumber mStrNum = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("iSect", mStrNum, JNSNumber.FORMAT.FM_LONG , 4);
        mStrNum.setJNSNumberWith(this.iSect, JNSNumber.FORMAT.FM_LONG);
    }

    public void setMSect(int mSect) {
        this.mSect = mSect;
        JNSNumber mStrNum = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("mSect", mStrNum, JNSNumber.FORMAT.FM_LONG , 4);
        mStrNum.setJNSNumberWith(this.mSect, JNSNumber.FORMAT.FM_LONG);
    }

    public void setSSect(int sSect) {
        this.sSect = sSect;
        JNSNumber mStrNum = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("sSect", mStrNum, JNSNumber.FORMAT.FM_LONG , 4);
        mStrNum.setJNSNumberWith(this.sSect, JNSNumber.FORMAT.FM_LONG);
    }

    /**
     * Follows the same pattern as the other numeric setters: one four-byte FM_LONG parameter named
     * after the field.
     */
    public void setIreadcnt(int ireadcnt) {
        this.ireadcnt = ireadcnt;
        JNSNumber mStrNum = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("ireadcnt", mStrNum, JNSNumber.FORMAT.FM_LONG , 4);
        mStrNum.setJNSNumberWith(this.ireadcnt, JNSNumber.FORMAT.FM_LONG);
    }
}
