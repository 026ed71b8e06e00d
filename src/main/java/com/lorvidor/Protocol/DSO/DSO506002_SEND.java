/*
 * Builds the request for process 506, service 2. The constructor fills fixed header identifiers,
 * and each setter stores the plain value and registers one or more JNSNumber parameters by name.
 * Strings are sent as fixed-length bytes, each followed by a 2-byte word holding 32. subno and
 * passwd are preceded by a 2-byte size word, while the account's size is written into warningFlags
 * instead. Each setter registers its parameters at the moment it is called, so the order of setter
 * calls decides the order of registration.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO506002_SEND extends DSO{
    /**
     * These values are written into the header fields by the constructor; the window value can
     * later be replaced through setWindowID.
     */
    private static final int PROCESS_ID_SIZE = 506;
    private static final int SERVICE_ID_SIZE = 2;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int REQUEST_KEY_SIZE = 56;


    public String account;
    public String subno;
    public String passwd;
    public int ireadcount;

    public JNSNumber _account;
    public JNSNumber _subno;
    public JNSNumber _passwd;
    public JNSNumber _ireadcount;

    public DSO506002_SEND() {
        super();

        this.header.processID.setJNSNumberWith(new Integer(PROCESS_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(new Integer(SERVICE_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(new Integer(WINDOW_ID_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(new Integer(CONTROL_INDEX_SIZE), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getAccount() { return this.account; }
    public void setAccount(String account) {
        // The account length plus 2 is written into warningFlags as an unsigned byte, so a
        // 10-character account gives 12. A null account throws at length() before anything is
        // registered.
        this.warningFlags.setJNSNumberWith(new Integer(account.length() + 2), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        //fixed
        this._account = new JNSNumber(new byte[account.length()] , JNSNumber.FORMAT.FM_FIXED_STRING);
        // The parameter is registered before its value is set; the same JNSNumber object is filled
        // two lines later.
        this.addParameterWithName("account", this._account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());

        this.account = account;
        this._account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);
        // The suffix is a separate 2-byte parameter holding 32 that follows the text; each string
        // setter here appends one.
        JNSNumber accountSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        accountSuffix.setJNSNumberWith(new Integer(32), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno() { return this.subno; }
    public void setSubno(String subno) {

        JNSNumber subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // The size word is the length plus 2, so subno "01" gives 4. It is registered before the
        // text, which places it ahead of the text.
        subnoSize.setJNSNumberWith(new Integer(subno.length() + 2), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSize", subnoSize, JNSNumber.FORMAT.FM_WORD, 2);


        //fixed
        this._subno = new JNSNumber(new byte[subno.length()] , JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());

        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        subnoSuffix.setJNSNumberWith(new Integer(32), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getPasswd() { return this.passwd; }
    public void setPasswd(String passwd) {

        JNSNumber passwdSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same layout as subno: a size word of length plus 2, then the fixed text, then a word
        // holding 32.
        passwdSize.setJNSNumberWith(new Integer(passwd.length() + 2), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("passwdSize", passwdSize, JNSNumber.FORMAT.FM_WORD, 2);

        //fixed
        this._passwd = new JNSNumber(new byte[passwd.length()] , JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("passwd", this._passwd, JNSNumber.FORMAT.FM_FIXED_STRING, passwd.length());

        this.passwd = passwd;
        this._passwd.setJNSNumberWith(this.passwd, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber passwdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        passwdSuffix.setJNSNumberWith(new Integer(32), JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("passwdSuffix", passwdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount() { return this.ireadcount; }
    public void setIreadcount(int ireadcount) {
        this.ireadcount = ireadcount;
        // Unlike the string setters, this is a single 4-byte FM_LONG parameter with no size word
        // or suffix.
        this._ireadcount = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        this._ireadcount.setJNSNumberWith(new Integer(ireadcount), JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("ireadcount", this._ireadcount, JNSNumber.FORMAT.FM_LONG, 4);
    }

    //header
    public void setRequestKey(int rkey) { this.header.requestKey.setJNSNumberWith(new Integer(rkey), JNSNumber.FORMAT.FM_UNSIGNED_WORD); }
    /**
     * Replaces the window identifier set in the constructor; like setRequestKey, it writes an
     * unsigned word into the header.
     */
    public void setWindowID(int windowID) { this.header.windowID.setJNSNumberWith(new Integer(windowID), JNSNumber.FORMAT.FM_UNSIGNED_WORD); }
}
