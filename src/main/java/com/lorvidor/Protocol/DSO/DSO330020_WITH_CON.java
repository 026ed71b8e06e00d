/*
 * Decodes one block of a received byte array into seven public fields, starting at an offset the
 * caller supplies and reading the fields strictly in their wire order. Six of the fields are
 * strings, each stored as a two-byte big-endian unsigned length followed by that many bytes. The
 * issue price is a four-byte big-endian int placed between the dividend rate and the apply period.
 * After construction, getPassByte gives the absolute offset just past the block, so a caller can
 * decode the next block from there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO330020_WITH_CON extends JPacket {
    /**
     * Absolute offset into the source array; it starts at the constructor's cursor argument and
     * ends just past the last field read.
     */
    private long mCursor = 0;

    public String basedate;
    public String baserate;
    public String dividrate;
    public int issueprice;
    public String applyperiod;
    public String transferperiod;
    public String rcpdate;


    public DSO330020_WITH_CON(byte[] object, long cursor) {
        this.mCursor = cursor;

        char isLen;
        JNSNumber isNumber;

        // 배정기준일
        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        // With the cursor at 12 and a length of 8, bytes 12 to 19 become the string and the cursor
        // then moves to 20.
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.basedate = (String) isNumber.getValue();
        mCursor+= isLen;

        // 배정비율
        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.baserate = (String) isNumber.getValue();
        mCursor+= isLen;

        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.dividrate = (String) isNumber.getValue();
        mCursor+= isLen;

        // 발행가
        this.issueprice = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        // 청약기간
        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.applyperiod = (String) isNumber.getValue();
        mCursor+= isLen;

        // 납입기간
        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.transferperiod = (String) isNumber.getValue();
        mCursor+= isLen;

        // 주금납입일
        isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
        isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rcpdate = (String) isNumber.getValue();
        mCursor+= isLen;
    }

    /**
     * Returns the absolute offset, not the number of bytes consumed; subtract the starting cursor
     * to get the size of the block.
     */
    public long getPassByte() {
        return mCursor;
    }
}
