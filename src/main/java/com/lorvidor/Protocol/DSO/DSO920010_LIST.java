/*
 * Decodes one record of a 920010 response list from a byte array, starting at a given offset. The
 * constructor reads fifteen fields in a fixed order: twelve strings, each preceded by a 2-byte
 * length, two 4-byte integers after the first string, and an 8-byte double after the eighth
 * string. A single cursor moves past each field in turn. getPassByte then reports where the record
 * ends, so the caller can start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * The constructor assigns every public field exactly once, so the initial null and zero values are
 * replaced before it returns.
 */
public class DSO920010_LIST extends JPacket {
    public String trddate = null;
    public int seqno = 0;
    public int trdseqno = 0;
    public String rsvdate = null;
    public String trdtp = null;
    public String bankcd = null;
    public String banknm = null;
    public String bankacntno = null;
    public String transactioncd = null;
    public String transactionnm = null;
    public double amount = 0;
    public String approval = null;
    public String approvaldt = null;
    public String cancelyn = null;
    public String remarks = null;

    /**
     * Absolute offset into the buffer given to the constructor. It starts at the record's offset
     * and ends on the first byte after remarks. It is a long but is cast to int for every slice.
     */
    private long cursor = 0;

    /**
     * Width in bytes of the big-endian double read for amount.
     */
    public static final int DOUBLE_SIZE = 8;

    /**
     * Reads the record at buffer[off]. The fields must be read in exactly this order, because each
     * read starts where the previous one stopped. Example: with off 26 and an 8-byte trddate, the
     * length is read from bytes 26-27, the text from 28-35 and seqno from 36-39.
     */
    public DSO920010_LIST(byte[] buffer, long off) {
        cursor = off;

        // trddate
        byte[] size0 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer0 = ByteBuffer.wrap(size0);
        // The 2-byte prefix is read as a char, so it is an unsigned big-endian length from 0 to
        // 65535. A value of 8 means the next 8 bytes are the text.
        char textSize0 = objByteBuffer0.getChar();
        cursor += 2;
        // The JNSNumber is sized to the prefix, then filled in fixed-string format from the slice
        // below, and getValue yields the String.
        JNSNumber trddateNumber = new JNSNumber(new byte[(int) textSize0], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] trddateByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize0));
        trddateNumber.setJNSNumberWith(trddateByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.trddate = (String) trddateNumber.getValue();
        // Skips the text bytes so the cursor lands on seqno; a wrong prefix would shift every
        // later field.
        cursor += textSize0;

        // seqno
        byte[] seqnoByte = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 4);
        ByteBuffer objByteBuffer1 = ByteBuffer.wrap(seqnoByte);
        // ByteBuffer reads the four bytes big-endian as a signed int.
        int seqnoInt = (int) objByteBuffer1.getInt();
        this.seqno = seqnoInt;
        cursor += 4;

        // trdseqno
        byte[] trdseqnoByte = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 4);
        ByteBuffer objByteBuffer2 = ByteBuffer.wrap(trdseqnoByte);
        int trdseqnoInt = (int) objByteBuffer2.getInt();
        this.trdseqno = trdseqnoInt;
        cursor += 4;

        // rsvdate
        byte[] size1 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer3 = ByteBuffer.wrap(size1);
        // Uses the same length-then-text pattern as trddate, and every later string field repeats
        // it with its own prefix.
        char textSize1 = objByteBuffer3.getChar();
        cursor += 2;
        JNSNumber rsvdateNumber = new JNSNumber(new byte[(int) textSize1], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] rsvdateByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize1));
        rsvdateNumber.setJNSNumberWith(rsvdateByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rsvdate = (String) rsvdateNumber.getValue();
        cursor += textSize1;

        // trdtp
        byte[] size2 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer4 = ByteBuffer.wrap(size2);
        char textSize2 = objByteBuffer4.getChar();
        cursor += 2;
        JNSNumber trdtpNumber = new JNSNumber(new byte[(int) textSize2], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] trdtpByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize2));
        trdtpNumber.setJNSNumberWith(trdtpByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.trdtp = (String) trdtpNumber.getValue();
        cursor += textSize2;

        // bankcd
        byte[] size3 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer5 = ByteBuffer.wrap(size3);
        char textSize3 = objByteBuffer5.getChar();
        cursor += 2;
        JNSNumber bankcdNumber = new JNSNumber(new byte[(int) textSize3], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] bankcdByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize3));
        bankcdNumber.setJNSNumberWith(bankcdByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.bankcd = (String) bankcdNumber.getValue();
        cursor += textSize3;

        // banknm
        byte[] size4 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer6 = ByteBuffer.wrap(size4);
        char textSize4 = objByteBuffer6.getChar();
        cursor += 2;
        JNSNumber banknmNumber = new JNSNumber(new byte[(int) textSize4], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] banknmByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize4));
        banknmNumber.setJNSNumberWith(banknmByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.banknm = (String) banknmNumber.getValue();
        cursor += textSize4;

        // bankacntno
        byte[] size5 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer7 = ByteBuffer.wrap(size5);
        char textSize5 = objByteBuffer7.getChar();
        cursor += 2;
        JNSNumber bankacntnoNumber = new JNSNumber(new byte[(int) textSize5], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] bankacntnoByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize5));
        bankacntnoNumber.setJNSNumberWith(bankacntnoByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.bankacntno = (String) bankacntnoNumber.getValue();
        cursor += textSize5;

        // transactioncd
        byte[] size6 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer8 = ByteBuffer.wrap(size6);
        char textSize6 = objByteBuffer8.getChar();
        cursor += 2;
        JNSNumber transactioncdNumber = new JNSNumber(new byte[(int) textSize6], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] transactioncdByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize6));
        transactioncdNumber.setJNSNumberWith(transactioncdByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.transactioncd = (String) transactioncdNumber.getValue();
        cursor += textSize6;

        // transactionnm
        byte[] size7 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer9 = ByteBuffer.wrap(size7);
        char textSize7 = objByteBuffer9.getChar();
        cursor += 2;
        JNSNumber transactionnmNumber = new JNSNumber(new byte[(int) textSize7], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] transactionnmByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize7));
        transactionnmNumber.setJNSNumberWith(transactionnmByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.transactionnm = (String) transactionnmNumber.getValue();
        cursor += textSize7;

        // amount
        byte[] amountByte = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) DOUBLE_SIZE));
        ByteBuffer objByteBuffer10 = ByteBuffer.wrap(amountByte);
        // The eight bytes are read as a big-endian IEEE 754 double, with no length prefix, unlike
        // the strings around it.
        double amountInt = (double) objByteBuffer10.getDouble();
        this.amount = amountInt;
        // Advances by the fixed 8 bytes, so the cursor sits on the approval length prefix.
        cursor += DOUBLE_SIZE;

        // approval
        byte[] size8 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer11 = ByteBuffer.wrap(size8);
        char textSize8 = objByteBuffer11.getChar();
        cursor += 2;
        JNSNumber approvalNumber = new JNSNumber(new byte[(int) textSize8], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] approvalByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize8));
        approvalNumber.setJNSNumberWith(approvalByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.approval = (String) approvalNumber.getValue();
        cursor += textSize8;

        // approvaldt
        byte[] size9 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer12 = ByteBuffer.wrap(size9);
        char textSize9 = objByteBuffer12.getChar();
        cursor += 2;
        JNSNumber approvaldtNumber = new JNSNumber(new byte[(int) textSize9], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] approvaldtByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize9));
        approvaldtNumber.setJNSNumberWith(approvaldtByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.approvaldt = (String) approvaldtNumber.getValue();
        cursor += textSize9;

        // cancelyn
        byte[] size10 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer13 = ByteBuffer.wrap(size10);
        char textSize10 = objByteBuffer13.getChar();
        cursor += 2;
        JNSNumber cancelynNumber = new JNSNumber(new byte[(int) textSize10], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] cancelynByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize10));
        cancelynNumber.setJNSNumberWith(cancelynByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.cancelyn = (String) cancelynNumber.getValue();
        cursor += textSize10;

        // remarks
        byte[] size11 = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + 2);
        ByteBuffer objByteBuffer14 = ByteBuffer.wrap(size11);
        char textSize11 = objByteBuffer14.getChar();
        cursor += 2;
        JNSNumber remarksNumber = new JNSNumber(new byte[(int) textSize11], JNSNumber.FORMAT.FM_FIXED_STRING);
        byte[] remarksByteArray = ByteUtils.subbytes(buffer, (int) cursor, ((int) cursor) + ((int) textSize11));
        remarksNumber.setJNSNumberWith(remarksByteArray, JNSNumber.FORMAT.FM_FIXED_STRING);
        this.remarks = (String) remarksNumber.getValue();
        // After remarks, the cursor holds the record's end offset, which getPassByte reports.
        cursor += textSize11;
    }

    /**
     * Returns the absolute offset just past this record, not the number of bytes consumed. With
     * off 26 and a 60-byte record it returns 86. DSO920010_RECV uses this value as the start of
     * the next record.
     */
    public long getPassByte() {
        return cursor;
    }
}
