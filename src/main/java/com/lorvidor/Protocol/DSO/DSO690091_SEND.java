/*
 * Builds the 690091 request. The constructor fills fixed process, service, window and
 * control-index values in the inherited header. setAcntno adds the account number as a fixed
 * string followed by a 2-byte word holding 32, and records the string length plus 2 in
 * warningFlags. setRequestKey and setWindowID each overwrite one header field.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO690091_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 690;
    private static final int SERVICE_ID_SIZE  = 91;
    /**
     * Default reply window, replaced by setWindowID if that is called afterwards.
     */
    private static final int WINDOW_ID_SIZE  = 5181;
    private static final int REQUEST_KEY_SIZE  = 56;
    private static final int CONTROL_INDEX_SIZE = 0;

    // 계좌번호
    public JNSNumber _acntno;
    public String acntno;

    public DSO690091_SEND() {
        super();

        header.processID.setJNSNumberWith(Integer.valueOf(PROCESS_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 프로세스ID
        header.serviceID.setJNSNumberWith(Integer.valueOf(SERVICE_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 서비스ID
        header.windowID.setJNSNumberWith(Integer.valueOf(WINDOW_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);        // 응답할 윈도우ID (고정)
        header.controlIndex.setJNSNumberWith(Integer.valueOf(CONTROL_INDEX_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);// ControlIndex (고정)

    }

    /**
     * @param acntno 계좌번호
     */
    public void setAcntno(String acntno) {
        // The extra 2 covers the suffix word registered below, so a 10-character acntno stores 12.
        // A null acntno throws NullPointerException here.
        warningFlags.setJNSNumberWith(Integer.valueOf(acntno.length() + 2), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        _acntno = new JNSNumber(new byte[acntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("acntno", _acntno, JNSNumber.FORMAT.FM_FIXED_STRING, acntno.length());
        this.acntno = acntno;
        _acntno.setJNSNumberWith(this.acntno, JNSNumber.FORMAT.FM_FIXED_STRING);

        final JNSNumber acntno_suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        acntno_suffix.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("acntnoSuffix", acntno_suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * @param requestKey 송신번호
     */
    public void setRequestKey(int requestKey) {
        // Only this setter writes requestKey; the constructor leaves it as the inherited header
        // holds it.
        header.requestKey.setJNSNumberWith(Integer.valueOf(requestKey), JNSNumber.FORMAT.FM_UNSIGNED_WORD);  // 메세지 고유키
    }

    /**
     * @param windowID 수신할 화면ID
     */
    public void setWindowID(int windowID) {
        header.windowID.setJNSNumberWith(Integer.valueOf(windowID), JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 수신할 화면ID
    }

}
