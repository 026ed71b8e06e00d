/*
 * Decodes one record of a loan list reply from a byte array at an absolute offset chosen by the
 * caller. Fields are read in fixed order: three length-prefixed strings, a 4-byte int, four 8-byte
 * doubles, and three more length-prefixed strings. Each string is a 2-byte big-endian length
 * followed by that many bytes, converted through a fixed-string JNSNumber. The cursor moves past
 * each field, and getPassByte reports where the record ended so the next one can be decoded from
 * there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO910012_LIST extends JPacket {
    /**
     * Byte width of each double; cursor advances by this after every getDouble.
     */
    public static final int DOUBLE_SIZE = 8;
    private String TAG = "DSO910012";
    /**
     * Absolute position in the caller's array; it hides the cursor field that JPacket provides.
     */
    private long cursor = 0;
    public String loandate; // 대출일자
    public String selldate; // 주문일자
    public String shortcode; // 종목코드
    public int sellqtty; // 주문수량
    public double adjustamt; // 정산금액
    public double loanamt; // 대출금액
    public double repaymentamt; // 상환금액
    public double nonredemptionamt; // 미상환금액
    public String status; // 상태표시
    public String bankcode; // 은행코드
    public String bankname; // 은행명

    public DSO910012_LIST(byte[] b, long index) {
        cursor = index;
        byte[] bb = null;


        // Reading the prefix as char keeps it unsigned: bytes 0x00 0x08 give 8, and a prefix of 0
        // moves the cursor by only the 2 prefix bytes.
        char num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumLoandate = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumLoandate.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        loandate = (String) jNumLoandate.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumSelldate = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumSelldate.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        selldate = (String) jNumSelldate.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumbShortcode = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumbShortcode.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        shortcode = (String) jNumbShortcode.getValue();
        cursor += num;

        // sellqtty and the four doubles after it are fixed-width and unprefixed: 4 bytes, then 8
        // bytes each.
        sellqtty = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 4)).getInt();
        cursor += 4;

        adjustamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        loanamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        repaymentamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        nonredemptionamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        // status, bankcode and bankname again carry a 2-byte length prefix.
        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumbStatus = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumbStatus.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        status = (String) jNumbStatus.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumBankcode = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumBankcode.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        bankcode = (String) jNumBankcode.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumBankname = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumBankname.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        bankname = (String) jNumBankname.getValue();
        cursor += num;

    }

    /**
     * Returns the offset after the record; e.g. from offset 26 with string lengths 8, 8, 6, 1, 3
     * and 10 the record takes 12 + 36 + 4 + 32 = 84 bytes and this returns 110.
     */
    public long getPassByte() {
        return cursor;
    }
}
