/*
 * Builds an outgoing request whose header is set to process 920, service 22, window 5181 and
 * control index 0. Body values are passed, each under a name, to the inherited setString, setInt
 * and setDouble helpers. Only the account, subno and remarks setters also store their value in a
 * field, so only their getters reflect what was set. The other getters return fields that no code
 * here assigns, so they give null or 0 unless a caller writes the public field directly.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO920022_SEND extends DSO
{
    /**
     * These equal the literals in the constructor, so a change must be made in both places.
     * REQUEST_KEY_SIZE is not applied to the header here.
     */
    private static final int PROCESS_ID_SIZE = 920;
    private static final int SERVICE_ID_SIZE = 22;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int REQUEST_KEY_SIZE = 56;
    public String account;
    public JNSNumber _account;
    public int seqno;
    public JNSNumber _seqno;
    public String subno;
    public JNSNumber _subno;
    public String svctype;
    public JNSNumber _svctype;
    public String bankcd;
    public JNSNumber _bankcd;
    public String transactioncd;
    public JNSNumber _transactioncd;
    public String tradetp;
    public JNSNumber _tradetp;
    public double amount;
    public JNSNumber _amount;
    public static final int DOUBLE_SIZE = 8;
    public String remarks;
    public JNSNumber _remarks;

    public DSO920022_SEND()
    {
        this.header.processID.setJNSNumberWith(920, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(22, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5181, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getAccount()
    {
        return this.account;
    }

    /**
     * Stores the plain value before handing it to setString, which is why getAccount returns it
     * afterwards.
     */
    public void setAccount(String account)
    {
        this.account = account;
        setString(account, "account");
    }

    public String getSubno()
    {
        return this.subno;
    }

    public void setSubno(String subno)
    {
        this.subno = subno;
        setString(subno, "subno");
    }

    public String getTradetp()
    {
        return this.tradetp;
    }

    public void setSndseqno(int sndseqno)
    {
        setInt(sndseqno, "sndseqno");
    }

    public String getTransactioncd()
    {
        return this.transactioncd;
    }

    /**
     * Takes a boxed Double and passes it straight to setDouble. The value is not kept in the
     * public amount field, which stays 0.
     */
    public void setAmount(Double amount)
    {
        setDouble(amount, "amount");
    }

    public int getSeqno()
    {
        return this.seqno;
    }

    /**
     * The name rcvaccount has no matching field in this class, so the value is held only by the
     * inherited setString.
     */
    public void setRcvaccount(String rcvaccount)
    {
        setString(rcvaccount, "rcvaccount");
    }

    public String getBankcd()
    {
        return this.bankcd;
    }

    public void setRcvsubno(String rcvsubno)
    {
        setString(rcvsubno, "rcvsubno");
    }

    public String getRemarks()
    {
        return this.remarks;
    }

    /**
     * Like the other int setters here, it passes the value to setInt under its name and keeps no
     * copy in a field.
     */
    public void setRcvseqno(int rcvseqno)
    {
        setInt(rcvseqno, "rcvseqno");
    }

    public String getSvctype()
    {
        return this.svctype;
    }

    public void setTrfseqno(int trfseqno)
    {
        setInt(trfseqno, "trfseqno");
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
        setString(remarks, "remarks");
    }
}
