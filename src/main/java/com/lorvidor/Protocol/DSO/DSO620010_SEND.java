/*
 * Builds the 620010 request. The constructor stamps fixed process, service, window and
 * control-index values into the inherited header, and the setters register body parameters.
 * setAccount adds the account as a fixed string followed by a 2-byte word of 32, and records its
 * size in warningFlags. setSubno adds a 2-byte length, the value, and the same 32 suffix. The
 * public String fields mirror the last values passed in.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO620010_SEND extends DSO {

    private static final int PROCESS_ID_SIZE = 620;
    private static final int SERVICE_ID_SIZE  = 10;
    /**
     * Default reply window; setWindowID replaces it when called after construction.
     */
    private static final int WINDOW_ID_SIZE  = 5181;
    private static final int REQUEST_KEY_SIZE  = 56;
    private static final int CONTROL_INDEX_SIZE = 0;

    // 계좌번호
    public JNSNumber _account;
    public String account;
    // 잔고구분
    public JNSNumber _subno;
    public String subno;

    public DSO620010_SEND(){
        super();

        header.processID.setJNSNumberWith(Integer.valueOf(PROCESS_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);     // 프로세스ID
        header.serviceID.setJNSNumberWith(Integer.valueOf(SERVICE_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 서비스ID
        header.windowID.setJNSNumberWith(Integer.valueOf(WINDOW_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);        // 응답할 윈도우ID (고정)
        header.controlIndex.setJNSNumberWith(Integer.valueOf(CONTROL_INDEX_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);// ControlIndex (고정)
    }

    /**
     * @return String 계좌번호
     */
    public String getAccount() {
        return account;
    }

    /**
     * @param account 계좌번호
     */
    public void setAccount(String account) {
        // The +2 counts the 2-byte suffix registered below, so an 8-character account stores 10. A
        // null account throws NullPointerException here, before anything is registered.
        warningFlags.setJNSNumberWith(Integer.valueOf(account.length() + 2), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        // The holder is sized from the string length, matching the fixed-string length passed on
        // the next line.
        _account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
        this.account = account;
        _account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);

        final JNSNumber account_suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        account_suffix.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("accountSuffix", account_suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * @return String 잔고구분
     */
    public String getSubno() {
        return subno;
    }

    /**
     * @param subno 잔고구분
     */
    public void setSubno(String subno) {
        final JNSNumber subno_length = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Unlike the account, the subno size goes into the body as its own word, again counting
        // the 2-byte suffix: a subno of "01" yields 4.
        subno_length.setJNSNumberWith(Integer.valueOf(subno.length() + 2), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("subnoSize", subno_length, JNSNumber.FORMAT.FM_WORD, 2);

        _subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        _subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

        final JNSNumber subno_suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        subno_suffix.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("subnoSuffix", subno_suffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * @param requestKey 송신번호
     */
    public void setRequestKey(int requestKey) {
        header.requestKey.setJNSNumberWith(Integer.valueOf(requestKey), JNSNumber.FORMAT.FM_UNSIGNED_WORD);  // 메세지 고유키
    }

    /**
     * @param windowID 수신할 화면ID
     */
    public void setWindowID(int windowID) {
        header.windowID.setJNSNumberWith(Integer.valueOf(windowID), JNSNumber.FORMAT.FM_UNSIGNED_WORD);      // 수신할 화면ID
    }


}
