/*
 * Decodes one record of a list reply from a byte array, starting at an absolute offset given by
 * the caller. The constructor reads fields in wire order: three length-prefixed strings, a 4-byte
 * int, five 8-byte doubles, then three more length-prefixed strings. Each string is a 2-byte
 * length followed by that many bytes, turned into text through a fixed-string JNSNumber. The
 * private cursor moves past every field, and getPassByte hands back the end offset so the caller
 * can decode the next record from there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO910011_LIST extends JPacket {
    /**
     * Width in bytes of each double field; the cursor advances by it after every getDouble.
     */
    public static final int DOUBLE_SIZE = 8;
    /**
     * Absolute offset into the caller's array, not relative to this record; it hides the cursor
     * field that JPacket provides.
     */
    private long cursor = 0;
    public String selldate; // 주문일자
    public String stldate; // 결제일자
    public String shortcode; // 종목코드
    public int sellqtty; // 주문수량
    public double sellamt; // 주문금액
    public double trdcommision; // 매매수수료
    public double tax; // 제세금
    public double adjustamt; // 정산금액
    public double loanpsnlamt; // 대출가능금액
    public String bankcode; // 은행코드
    public String bankname; // 은행명
    public String ordertype; // 주문유형

    public DSO910011_LIST(byte[] b, long index) {
        cursor = index;
        byte[] bb = null;

        // char is an unsigned 16-bit value read big-endian (the ByteBuffer default), so bytes 0x00
        // 0x08 give a length of 8 and lengths range from 0 to 65535.
        char num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumSelldate = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        // The string bytes run from cursor to cursor+num; for num 8 starting at offset 22 that is
        // 22 up to 30, after which cursor becomes 30.
        jNumSelldate.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        selldate = (String) jNumSelldate.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumStldate = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumStldate.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        stldate = (String) jNumStldate.getValue();
        cursor += num;

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumShortcode = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumShortcode.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        shortcode = (String) jNumShortcode.getValue();
        cursor += num;

        // sellqtty is a 4-byte big-endian signed int with no length prefix, and the doubles that
        // follow are unprefixed too.
        sellqtty = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 4)).getInt();
        cursor += 4;

        sellamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        trdcommision = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        tax = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        adjustamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        loanpsnlamt = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 8)).getDouble();
        cursor += DOUBLE_SIZE;

        // The last three strings use the same 2-byte length prefix as the first three.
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

        num = ByteBuffer.wrap(ByteUtils.subbytes(b, (int) cursor, (int) cursor + 2)).getChar();
        cursor += 2;
        bb = new byte[num];
        JNSNumber jNumOrderType = new JNSNumber(bb, FORMAT.FM_FIXED_STRING);
        jNumOrderType.setJNSNumberWith(ByteUtils.subbytes(b, (int) cursor, (int) cursor + num), FORMAT.FM_FIXED_STRING);
        ordertype = (String) jNumOrderType.getValue();
        cursor += num;
    }

    /**
     * Returns the offset just past the record; e.g. starting at 26 with string lengths 8, 8, 6, 3,
     * 10 and 2 the record spans 12 + 37 + 4 + 40 = 93 bytes and this returns 119.
     */
    public long getPassByte() {
        return cursor;
    }
}
