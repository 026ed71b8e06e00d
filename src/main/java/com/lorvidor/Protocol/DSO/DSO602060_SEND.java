/*
 * Builds a request packet with header process 602, service 60, window 5181 and control index 0,
 * and a body that the setters fill. The setters for subno, stkcode, mkttp and tradetp each hand
 * addParameterWithName three pieces: a 2-byte word of the string length plus 2, the string as a
 * fixed field, and a 2-byte word of 32. The account setter writes its length plus 2 into the
 * header's warningFlags instead of a size word. setIreadcount adds one 4-byte value. Nothing here
 * reorders the pieces, so the order of setter calls decides the order in which they are handed
 * over.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO602060_SEND extends DSO
{
	
    private final static int REQUEST_KEY_SIZE = 56;

    private final static int PROCESS_ID_SIZE = 602;
    private final static int SERVICE_ID_SIZE = 60;
    private final static int WINDOW_ID_SIZE = 5181;
    private final static int CONTROL_INDEX_SIZE = 0;

    /**
     * Plain copies of the last values passed to the setters; the getters read only these.
     */
    public String account;
    public String subno;
    public String stkcode;
    public String mkttp;
    public String tradetp;
    public int ireadcount;

    /**
     * The matching string setter replaces each of these with a new encoded object on every call.
     */
    public JNSNumber _account;
    public JNSNumber _subno;
    public JNSNumber _stkcode;
    public JNSNumber _mkttp;
    public JNSNumber _tradetp;
    public JNSNumber _ireadcount;

    public DSO602060_SEND()
    {
        // Only windowID and requestKey can change after construction, through the last two
        // methods.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
                JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        // A 5-character account gives warningFlags 7, and no size word is added for account.
        this.warningFlags.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Sized by character count, passed to addParameterWithName, then filled with the value.
        this._account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("account", this._account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
        this.account = account;
        this._account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber accountSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // This trailing word of 32 follows each string. The size words count its 2 bytes along
        // with the string.
        accountSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("accountSuffix", accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno()
    {
        return subno;
    }

    public void setSubno(String subno)
    {
        JNSNumber subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        subnoSize.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSize", subnoSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("subnoSuffix", subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getStkcode()
    {
        return stkcode;
    }

    public void setStkcode(String stkcode)
    {
        JNSNumber stkcodeSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        stkcodeSize.setJNSNumberWith(stkcode.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSize", stkcodeSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._stkcode = new JNSNumber(new byte[stkcode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("stkcode", this._stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
        this.stkcode = stkcode;
        this._stkcode.setJNSNumberWith(this.stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber stkcodeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        stkcodeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("stkcodeSuffix", stkcodeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getMkttp()
    {
        return mkttp;
    }

    public void setMkttp(String mkttp)
    {
        JNSNumber mkttpSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // A 1-character mkttp gives a size word of 3, then the string, then the word 32.
        mkttpSize.setJNSNumberWith(mkttp.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("mkttpSize", mkttpSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._mkttp = new JNSNumber(new byte[mkttp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("mkttp", this._mkttp, JNSNumber.FORMAT.FM_FIXED_STRING, mkttp.length());
        this.mkttp = mkttp;
        this._mkttp.setJNSNumberWith(this.mkttp, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber mkttpSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        mkttpSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("mkttpSuffix", mkttpSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getTradetp()
    {
        return tradetp;
    }

    public void setTradetp(String tradetp)
    {
        JNSNumber tradetpSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // An empty tradetp still adds a size word of 2, a zero-length string field and the
        // trailing 32.
        tradetpSize.setJNSNumberWith(tradetp.length() + 2, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("tradetpSize", tradetpSize, JNSNumber.FORMAT.FM_WORD, 2);

        this._tradetp = new JNSNumber(new byte[tradetp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("tradetp", this._tradetp, JNSNumber.FORMAT.FM_FIXED_STRING, tradetp.length());
        this.tradetp = tradetp;
        this._tradetp.setJNSNumberWith(this.tradetp, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber tradetpSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        tradetpSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        this.addParameterWithName("tradetpSuffix", tradetpSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount()
    {
        return ireadcount;
    }

    public void setIreadcount(int ireadcount)
    {
        this.ireadcount = ireadcount;

        // Sent as a 4-byte FM_LONG with no size word or trailing word.
        JNSNumber ireadcountTemp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        ireadcountTemp.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
        this.addParameterWithName("ireadcount", ireadcountTemp, JNSNumber.FORMAT.FM_LONG, 4);
    }

    public void setRequestKey(int RequestKey)
    {
        // Changes only the header's requestKey and adds no parameter.
        this.header.requestKey.setJNSNumberWith(RequestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID)
    {
        // Overrides the 5181 that the constructor set.
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

}
