/*
 * Decodes one variable-length record of a response from a byte array, starting at an offset the
 * caller supplies and advancing a private cursor field by field. Each string field is a 2-byte
 * big-endian length followed by that many bytes, which JNSNumber turns into text in fixed-string
 * format. Each numeric field is an 8-byte big-endian double read with ByteBuffer. Fields must be
 * read in exactly the order below, because every offset depends on the sizes of all the fields
 * before it. After construction, getPassByte gives the offset just past the record, which the
 * caller uses as the start of the next one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO506002_LIST extends JPacket {
    /**
     * Byte width of each numeric field; ByteBuffer.getDouble reads exactly this many bytes as a
     * big-endian IEEE 754 double.
     */
    public static final int DOUBLE_SIZE = 8;
    /**
     * Absolute offset into the received array, not relative to the record start; it begins at the
     * constructor's argument and ends one past the last byte read.
     */
    private long cursor = 0;   //current byte pointer

    public String loantp;
    public String loannm;
    public String account;
    public String subno;
    public String loandate;
    public String mrtgdate;
    public String loanbankcd;
    public String loanbanknm;
    public String stkcode;
    public String stkname;
    public double mrtgrmnqtty;
    public double mrtgrmnamt;
    public double psblloanqtty;
    public String contractno;
    public String duedate;
    public double overdueint;

    /**
     * Any exception thrown by a read leaves this constructor unhandled; DSO506002_RECV.decoding is
     * the caller that catches it.
     */
    public DSO506002_LIST(byte[] recv, long _cursor) {
        // A char is an unsigned 16-bit value, so the length prefix ranges from 0 to 65535 and the
        // int casts never produce a negative size.
        char len; // 2 byte

        cursor = _cursor;
        // The length prefix is read in ByteBuffer's default big-endian order. Bytes 0x00 0x0A give
        // len 10, so the string occupies the next 10 bytes and the cursor moves 12 in total for
        // this field.
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        JNSNumber num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.loantp = (String)num.getValue();
        // The cursor skips len only after the value is extracted, which leaves it on the next
        // field's length prefix.
        cursor += len;

        // Every following string field repeats this prefix-then-bytes pattern; only the target
        // field differs.
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.loannm = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.account = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.subno = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.loandate = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.mrtgdate = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.loanbankcd = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.loanbanknm = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.stkcode = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.stkname = (String)num.getValue();
        cursor += len;

        // The three quantity and amount fields carry no length prefix; each takes a fixed 8 bytes
        // right after stkname's text.
        this.mrtgrmnqtty =  ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;

        this.mrtgrmnamt =  ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;

        this.psblloanqtty =  ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;

        // contractno and duedate come after the doubles, so adding or removing a double shifts
        // where these prefixes are read.
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.contractno = (String)num.getValue();
        cursor += len;

        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        //fixed
        num = new JNSNumber(new byte[(int)len], JNSNumber.FORMAT.FM_FIXED_STRING);
        num.setJNSNumberWith(ByteUtils.subbytes(recv, (int)cursor, (int)cursor + (int)len), JNSNumber.FORMAT.FM_FIXED_STRING);

        this.duedate = (String)num.getValue();
        cursor += len;

        // overdueint is the final field; the cursor ends 8 bytes past its start, which is where
        // the next record or the trailing byte begins.
        this.overdueint =  ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;
    }

    /**
     * Meaningful only after the constructor has run. It returns an absolute offset, so the caller
     * assigns it to its own cursor rather than adding it.
     */
    public long getPassByte() {
        return cursor;
    }
}
