/*
 * Builds a request packet whose header the constructor fixes to process 602, service 40, window
 * 5181 and control index 0, and whose body the setters fill. Each string setter other than the
 * account setter passes three pieces to addParameterWithName in turn: a 2-byte word holding the
 * string length plus 2, the string itself as a fixed-length field, and a 2-byte word holding 32.
 * The account setter puts its length plus 2 into the header's warningFlags instead of a size word.
 * setIreadcount adds a single 4-byte value with no size word or trailing word. Nothing in the
 * class reorders the pieces, so whichever setter runs first has its pieces handed over first.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO602040_SEND extends DSO {

    private final static int REQUEST_KEY_SIZE = 56;

    private final static int PROCESS_ID_SIZE = 602;
    private final static int SERVICE_ID_SIZE = 40;
    private final static int WINDOW_ID_SIZE = 5181;
    private final static int CONTROL_INDEX_SIZE = 0;

    /**
     * Plain fields keep the last value given to each setter. The getters return these and never
     * read the encoded JNSNumber forms.
     */
    public String account;
    public String subno;
    public String password;
    public String date;
    public String stkcode;
    public int ireadcount;


    /**
     * The matching string setter replaces each of these with a new encoded object on every call.
     */
    public JNSNumber _account;
    public JNSNumber _subno;
    public JNSNumber _password;
    public JNSNumber _date;
    public JNSNumber _stkcode;
    public JNSNumber _ireadcount;

    public DSO602040_SEND() {
        // The four header values are written once here. Only windowID and requestKey can change
        // later, through the last two methods of the class.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        // Account gets no size word of its own. Its length plus 2 goes into warningFlags as an
        // unsigned byte, so an 8-character account gives 10.
        this.warningFlags.setJNSNumberWith(account.length() + 2,
                JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // The field is sized by character count and passed to addParameterWithName before its
        // value is written into the same object.
        this._account = new JNSNumber(new byte[account.length()],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("account", this._account,
                JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
        this.account = account;
        this._account.setJNSNumberWith(this.account,
                JNSNumber.FORMAT.FM_FIXED_STRING);

        // Every string field ends with this 2-byte word of 32. The size words elsewhere include
        // it, since their value is the string length plus these 2 bytes.
        JNSNumber accountSuffix = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        accountSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", accountSuffix,
                JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno() {
        return subno;
    }

    public void setSubno(String subno) {

        JNSNumber subnoSize = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        // For subno "01" the size word holds 4, followed by the 2-character string and the
        // trailing word 32.
        subnoSize.setJNSNumberWith(subno.length() + 2,
                JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSize", subnoSize,
                JNSNumber.FORMAT.FM_WORD, 2);

        this._subno = new JNSNumber(new byte[subno.length()],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", this._subno,
                JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno,
                JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber subnoSuffix = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", subnoSuffix,
                JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {

        JNSNumber passwordSize = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        // Same three-piece layout as subno: size word, string, trailing word. A 6-character
        // password gives a size of 8.
        passwordSize.setJNSNumberWith(password.length() + 2,
                JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("passwordSize", passwordSize,
                JNSNumber.FORMAT.FM_WORD, 2);

        this._password = new JNSNumber(new byte[password.length()],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("password", this._password,
                JNSNumber.FORMAT.FM_FIXED_STRING, password.length());
        this.password = password;
        this._password.setJNSNumberWith(this.password,
                JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber passwordSuffix = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        passwordSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("passwordSuffix", passwordSuffix,
                JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {

        JNSNumber dateSize = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        // An empty date still adds a size word of 2, a zero-length string field and the trailing
        // 32.
        dateSize
                .setJNSNumberWith(date.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("dateSize", dateSize,
                JNSNumber.FORMAT.FM_WORD, 2);

        this._date = new JNSNumber(new byte[date.length()],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("date", this._date,
                JNSNumber.FORMAT.FM_FIXED_STRING, date.length());
        this.date = date;
        this._date.setJNSNumberWith(this.date, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber dateSuffix = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        dateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("dateSuffix", dateSuffix,
                JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getStkcode() {
        return stkcode;
    }

    public void setStkcode(String stkcode) {

        JNSNumber stkcodeSize = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        stkcodeSize.setJNSNumberWith(stkcode.length() + 2,
                JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSize", stkcodeSize,
                JNSNumber.FORMAT.FM_WORD, 2);

        this._stkcode = new JNSNumber(new byte[stkcode.length()],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("stkcode", this._stkcode,
                JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
        this.stkcode = stkcode;
        this._stkcode.setJNSNumberWith(this.stkcode,
                JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber stkcodeSuffix = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_WORD);
        stkcodeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSuffix", stkcodeSuffix,
                JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount() {
        return ireadcount;
    }

    public void setIreadcount(int ireadcount) {
        this.ireadcount = ireadcount;

        // The count is sent as a 4-byte FM_LONG with no size word or trailing word, unlike the
        // string fields.
        JNSNumber ireadcountTemp = new JNSNumber(new byte[4],
                JNSNumber.FORMAT.FM_LONG);
        ireadcountTemp
                .setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("ireadcount", ireadcountTemp,
                JNSNumber.FORMAT.FM_LONG, 4);
    }

    public void setRequestKey(int RequestKey) {

        // Only the header's requestKey changes here; no body parameter is added.
        this.header.requestKey.setJNSNumberWith(RequestKey,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID) {

        // Replaces the window ID 5181 that the constructor set.
        this.header.windowID.setJNSNumberWith(windowID,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
