package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Request packet for service 920010.
 */
public class DSO920010_SEND extends DSO {
    /** The Constant REQUEST_KEY_SIZE. The value is fixed. 920010 */
    private static final int REQUEST_KEY_SIZE = 56;
    /** The Constant SERVICE_ID_SIZE. The value is fixed. 920010 */
    private static final int SERVICE_ID_SIZE = 10;
    /** The Constant WINDOW_ID_SIZE. The value is fixed. 920010 */
    private static final int WINDOW_ID_SIZE = 5181;
    /** The Constant CONTROL_INDEX_SIZE. The value is fixed. 920010 */
    private static final int CONTROL_INDEX_SIZE = 0;
    /** The Constant PROCESS_ID_SIZE. The value is fixed. 920010 */
    private static final int PROCESS_ID_SIZE = 920;
    /**
     * Each String field has a JNSNumber holder built by its setter; the getters return the plain
     * field.
     */
    public String svctype = null;
    public JNSNumber _svctype = null;
    public String account = null;
    public JNSNumber _account = null;
    public String subno = null;
    public JNSNumber _subno = null;
    public String fromtrddate = null;
    public JNSNumber _fromtrddate = null;
    public String totrddate = null;
    public JNSNumber _totrddate = null;
    public int ireadcount = 0;
    public JNSNumber _ireadcount = null;

    /**
     * Instantiates a new DSO920010_SEND.
     */
    public DSO920010_SEND() {
        // Writes the fixed header values process 920, service 10, window 5181 and control index 0;
        // setWindowID can later replace the window value.
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    /**
     * Gets the svctype.
     * 
     * @return the svctype
     */

    public String getSvctype() {
        return this.svctype;
    }

    /**
     * Set warningFlags and add the svctype parameter.
     * 
     * @param svctype
     * 
     * @see #getSvctype()
     */
    public void setSvctype(String svctype) {
        /* Set warningFlags. */
        warningFlags.setJNSNumberWith(2 + svctype.length(), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        /* Add variable parameter. */
        this._svctype = new JNSNumber(new byte[svctype.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // svctype gets no size word of its own. Instead warningFlags above holds its length plus 2
        // as an unsigned byte, e.g. "A" gives 3, so the length must stay within 253. A null
        // argument throws NullPointerException at the first length() call, before anything is
        // added.
        super.addParameterWithName("svctype", this._svctype, JNSNumber.FORMAT.FM_FIXED_STRING, svctype.length());

        /* Set svctype. */
        this.svctype = svctype;
        // The value goes into the same holder object that was just passed to addParameterWithName.
        this._svctype.setJNSNumberWith(this.svctype, JNSNumber.FORMAT.FM_FIXED_STRING);

        /* Set terminate symbol. */
        JNSNumber svctypeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Every string parameter is followed by a 2-byte word holding 32.
        svctypeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("svctypeSuffix", svctypeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Gets the account.
     * 
     * @return the account
     */

    public String getAccount() {
        return this.account;
    }

    /**
     * Add the account parameter with its size.
     * 
     * @param account
     * 
     * @see #getAccount()
     */
    public void setAccount(String account) {
        /* Add counter parameter. */
        JNSNumber accountSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // The size word is the char count plus 2, e.g. an 8-char account gives 10. Lengths use
        // String.length(), which counts UTF-16 chars. A null account throws here before any
        // parameter is added.
        accountSize.setJNSNumberWith(2 + account.length(), JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("accountSize", accountSize, JNSNumber.FORMAT.FM_WORD, 2);

        /* Add variable parameter. */
        this._account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        // The holder buffer is sized to the char count, two less than the size word.
        super.addParameterWithName("account", this._account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());

        /* Set account. */
        this.account = account;
        this._account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);

        /* Set terminate symbol. */
        JNSNumber accountSizeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        accountSizeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("accountSizeSuffix", accountSizeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Gets the subno.
     * 
     * @return the subno
     */

    public String getSubno() {
        return this.subno;
    }

    /**
     * Add the subno parameter with its size.
     * 
     * @param subno
     * 
     * @see #getSubno()
     */
    public void setSubno(String subno) {
        /* Add counter parameter. */
        JNSNumber subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same layout as account: size word, value, then the 32 suffix. A null subno throws before
        // anything is added.
        subnoSize.setJNSNumberWith(2 + subno.length(), JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("subnoSize", subnoSize, JNSNumber.FORMAT.FM_WORD, 2);

        /* Add variable parameter. */
        this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        super.addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());

        /* Set subno. */
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

        /* Set terminate symbol. */
        JNSNumber subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("subnoSuffix", subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Gets the fromtrddate.
     * 
     * @return the fromtrddate
     */

    public String getFromtrddate() {
        return this.fromtrddate;
    }

    /**
     * Add the fromtrddate parameter with its size.
     * 
     * @param fromtrddate
     * 
     * @see #getFromtrddate()
     */
    public void setFromtrddate(String fromtrddate) {
        /* Add counter parameter. */
        JNSNumber fromtrddateSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same layout as account, e.g. an 8-char date gives a size word of 10.
        fromtrddateSize.setJNSNumberWith(2 + fromtrddate.length(), JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("fromtrddateSize", fromtrddateSize, JNSNumber.FORMAT.FM_WORD, 2);

        /* Add variable parameter. */
        this._fromtrddate = new JNSNumber(new byte[fromtrddate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        super.addParameterWithName("fromtrddate", this._fromtrddate, JNSNumber.FORMAT.FM_FIXED_STRING,
                fromtrddate.length());

        /* Set fromtrddate. */
        this.fromtrddate = fromtrddate;
        this._fromtrddate.setJNSNumberWith(this.fromtrddate, JNSNumber.FORMAT.FM_FIXED_STRING);

        /* Set terminate symbol. */
        JNSNumber fromtrddateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        fromtrddateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("fromtrddateSuffix", fromtrddateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Gets the totrddate.
     * 
     * @return the totrddate
     */

    public String getTotrddate() {
        return this.totrddate;
    }

    /**
     * Add the totrddate parameter with its size.
     * 
     * @param totrddate
     * 
     * @see #getTotrddate()
     */
    public void setTotrddate(String totrddate) {
        /* Add counter parameter. */
        JNSNumber totrddateSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // Same layout as account. Each setter call creates fresh holders and adds them; nothing
        // here removes those added earlier.
        totrddateSize.setJNSNumberWith(2 + totrddate.length(), JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("totrddateSize", totrddateSize, JNSNumber.FORMAT.FM_WORD, 2);

        /* Add variable parameter. */
        this._totrddate = new JNSNumber(new byte[totrddate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        super.addParameterWithName("totrddate", this._totrddate, JNSNumber.FORMAT.FM_FIXED_STRING, totrddate.length());

        /* Set totrddate. */
        this.totrddate = totrddate;
        this._totrddate.setJNSNumberWith(this.totrddate, JNSNumber.FORMAT.FM_FIXED_STRING);

        /* Set terminate symbol. */
        JNSNumber totrddateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        totrddateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        super.addParameterWithName("totrddateSuffix", totrddateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * Gets the ireadcount.
     * 
     * @return the ireadcount
     */

    public int getIreadcount() {
        return this.ireadcount;
    }

    /**
     * Add the ireadcount parameter.
     * 
     * @param ireadcount
     * 
     * @see #getIreadcount()
     */
    public void setIreadcount(int ireadcount) {
        /* Set ireadcount. */
        this.ireadcount = ireadcount;

        /* Add fixed parameter. */
        JNSNumber ireadcountNumber = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        // ireadcount is a fixed 4-byte FM_LONG with no size word or suffix.
        ireadcountNumber.setJNSNumberWith(this.ireadcount, JNSNumber.FORMAT.FM_LONG);
        super.addParameterWithName("ireadcount", ireadcountNumber, JNSNumber.FORMAT.FM_LONG, 4);
    }

    /**
     * Sets the 거래요청키<br>
     * .
     * 
     * @param requestKey
     *            the new 거래요청키<br>
     */
    public void setRequestKey(int requestKey) {
        // Written into the header as an unsigned word.
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * Sets the 고유메시지번호<br>
     * .
     * 
     * @param windowID
     *            the new 고유메시지번호<br>
     */
    public void setWindowID(int windowID) {
        // Replaces the 5181 set by the constructor.
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
