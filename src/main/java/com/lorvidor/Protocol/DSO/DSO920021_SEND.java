/*
 * Builds an outgoing request whose header is set to process 920, service 21, window 5181 and
 * control index 0, with a body filled in by the setters. Each string setter passes
 * addParameterWithName three things in a fixed sequence: a length value, the string's bytes, and a
 * two-byte word holding 32. setAmount passes only eight raw bytes. The first account number is the
 * exception: its length goes into warningFlags instead of a size parameter. No setter checks for
 * null, so a null string throws NullPointerException from length() before anything is set or
 * registered.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO920021_SEND extends DSO
{
    /**
     * These values equal the literals the constructor writes into the header, so changing one
     * means changing the matching literal too. REQUEST_KEY_SIZE is not applied there; requestKey
     * is written only by setRequestKey.
     */
    private static final int PROCESS_ID_SIZE = 920;
    private static final int SERVICE_ID_SIZE = 21;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int REQUEST_KEY_SIZE = 56;
    /**
     * Each public string or double field keeps the plain value, while its underscore partner is
     * the JNSNumber handed to addParameterWithName. Every setter call builds a new partner.
     */
    public String sndaccno;
    public JNSNumber _sndaccno;
    public String sndsubno;
    public JNSNumber _sndsubno;
    public String rcvaccno;
    public JNSNumber _rcvaccno;
    public String rcvsubno;
    public JNSNumber _rcvsubno;
    public double amount;
    public JNSNumber _amount;
    public static final int DOUBLE_SIZE = 8;
    public String remarks;
    public JNSNumber _remarks;

    public DSO920021_SEND()
    {
        this.header.processID.setJNSNumberWith(920, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(21, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(5181, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    public String getSndaccno()
    {
        return this.sndaccno;
    }

    public void setSndaccno(String sndaccno)
    {
        // The size of the first parameter is carried in the warning flags
        this.warningFlags.setJNSNumberWith(Integer.valueOf(sndaccno.length() + 2), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        // The buffer is sized by the string's char count, and the same count is passed as the
        // parameter size. For "AB12", warningFlags holds 6 and the fixed string is 4 bytes.
        this._sndaccno = new JNSNumber(new byte[sndaccno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("sndaccno", this._sndaccno, JNSNumber.FORMAT.FM_FIXED_STRING, sndaccno.length());
        this.sndaccno = sndaccno;
        this._sndaccno.setJNSNumberWith(this.sndaccno, JNSNumber.FORMAT.FM_FIXED_STRING);
        // The suffix is its own two-byte FM_WORD parameter named after the field plus "Suffix", so
        // each string setter adds more than one parameter.
        JNSNumber number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("sndaccnoSuffix", number, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSndsubno()
    {
        return this.sndsubno;
    }

    public void setSndsubno(String sndsubno)
    {
        // The size word counts the string plus two; for "01" it holds 4. The extra 2 equals the
        // size of the suffix word added at the end of this setter.
        JNSNumber number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(sndsubno.length() + 2), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("sndsubnoSize", number,
                JNSNumber.FORMAT.FM_WORD, 2);
        // As in the other string setters, the parameter is registered before its value is written
        // into it, and the plain field is assigned in between.
        this._sndsubno = new JNSNumber(new byte[sndsubno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("sndsubno", this._sndsubno, JNSNumber.FORMAT.FM_FIXED_STRING, sndsubno.length());
        this.sndsubno = sndsubno;
        this._sndsubno.setJNSNumberWith(this.sndsubno, JNSNumber.FORMAT.FM_FIXED_STRING);
        number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("sndsubnoSuffix", number, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getRcvaccno()
    {
        return this.rcvaccno;
    }

    public void setRcvaccno(String rcvaccno)
    {
        // Same three-part pattern as setSndsubno: size word of length plus 2, the fixed string,
        // then the suffix word of 32.
        JNSNumber number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(rcvaccno.length() + 2), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("rcvaccnoSize", number,
                JNSNumber.FORMAT.FM_WORD, 2);
        this._rcvaccno = new JNSNumber(new byte[rcvaccno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("rcvaccno", this._rcvaccno, JNSNumber.FORMAT.FM_FIXED_STRING, rcvaccno.length());
        this.rcvaccno = rcvaccno;
        this._rcvaccno.setJNSNumberWith(this.rcvaccno, JNSNumber.FORMAT.FM_FIXED_STRING);
        number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("rcvaccnoSuffix", number, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getRcvsubno()
    {
        return this.rcvsubno;
    }

    public void setRcvsubno(String rcvsubno)
    {
        JNSNumber number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(rcvsubno.length() + 2), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("rcvsubnoSize", number,
                JNSNumber.FORMAT.FM_WORD, 2);
        this._rcvsubno = new JNSNumber(new byte[rcvsubno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("rcvsubno", this._rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING, rcvsubno.length());
        this.rcvsubno = rcvsubno;
        this._rcvsubno.setJNSNumberWith(this.rcvsubno, JNSNumber.FORMAT.FM_FIXED_STRING);
        number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("rcvsubnoSuffix", number, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public double getAmount()
    {
        return this.amount;
    }

    /**
     * ByteBuffer writes the double in its default big-endian IEEE 754 form, so 1.0 becomes 3F F0
     * 00 00 00 00 00 00. Unlike the strings, no size or suffix word is added around it.
     */
    public void setAmount(double amount)
    {
        this.amount = amount;
        this._amount = new JNSNumber(new byte[8], JNSNumber.FORMAT.FM_BYTE_ARRAY);
        byte[] bytes = new byte[8];
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.putDouble(amount);
        this._amount.setJNSNumberWith(bytes, JNSNumber.FORMAT.FM_BYTE_ARRAY);
        addParameterWithName("amount", this._amount, JNSNumber.FORMAT.FM_BYTE_ARRAY, 8);
    }

    public String getRemarks()
    {
        return this.remarks;
    }

    public void setRemarks(String remarks)
    {
        // An empty remarks string still produces three parameters: a size word of 2, a zero-length
        // fixed string and the suffix word.
        JNSNumber number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(remarks.length() + 2), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("remarksSize", number,
                JNSNumber.FORMAT.FM_WORD, 2);
        this._remarks = new JNSNumber(new byte[remarks.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("remarks", this._remarks, JNSNumber.FORMAT.FM_FIXED_STRING, remarks.length());
        this.remarks = remarks;
        this._remarks.setJNSNumberWith(this.remarks, JNSNumber.FORMAT.FM_FIXED_STRING);
        number = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        number.setJNSNumberWith(Integer.valueOf(32), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("remarksSuffix", number, JNSNumber.FORMAT.FM_WORD, 2);
    }

    /**
     * The request key is stored in the header with the unsigned-word format. Within this class
     * nothing else writes it.
     */
    public void setRequestKey(int requestKey)
    {
        this.header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    /**
     * Replaces the 5181 the constructor put in the header; the latest call wins.
     */
    public void setWindowID(int windowID)
    {
        this.header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
}
