/*
 * Parses one list record from a byte array, starting at a given offset, by reading its fields in a
 * fixed sequence and advancing cursor past each one. Strings are read as a two-byte big-endian
 * length followed by that many bytes. Integers are four-byte big-endian ints, and amount is an
 * eight-byte big-endian double. After construction, getPassByte gives the absolute position just
 * past the record, which a caller can use as the offset of the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920022_LIST extends JPacket
{
    /**
     * An absolute index into the array given to the constructor, not a count relative to offset.
     */
    private long cursor;
    public int trdseqno;
    public String trddate;
    public double amount;
    public static final int DOUBLE_SIZE = 8;
    public String rcvaccname;
    public String cancelyn;
    public String mdmtp;
    public String remarks;
    public String rcvsubno;
    public String rcvaccno;
    public int trfseqno;
    public int sndseqno;
    public int rcvseqno;

    public DSO920022_LIST(byte[] bytes, long offset)
    {
        this.cursor = 0L;
        this.cursor = offset;

        // Each string field is preceded by a 2-byte length
        int trddateLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        // getChar reads the length as an unsigned 16-bit value, so it ranges from 0 to 65535 and
        // is never negative. A length of 0 gives a zero-length buffer, and the cursor moves only
        // past the two length bytes.
        JNSNumber number = new JNSNumber(new byte[trddateLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + trddateLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.trddate = ((String)number.getValue());
        this.cursor += trddateLength;

        // The read order differs from the field declaration order: trddate, trdseqno, amount, then
        // rcvaccno, rcvsubno, rcvaccname, mdmtp, cancelyn, remarks and three trailing ints.
        // Reordering these statements changes which bytes land in which field.
        this.trdseqno = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 4)).getInt();
        this.cursor += 4L;
        // The double is taken from eight big-endian bytes, matching how the send classes encode
        // amount with ByteBuffer.putDouble.
        this.amount = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 8)).getDouble();
        this.cursor += 8L;

        int rcvaccnoLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[rcvaccnoLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + rcvaccnoLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rcvaccno = ((String)number.getValue());
        this.cursor += rcvaccnoLength;

        int rcvsubnoLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[rcvsubnoLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + rcvsubnoLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rcvsubno = ((String)number.getValue());
        this.cursor += rcvsubnoLength;

        int rcvaccnameLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[rcvaccnameLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + rcvaccnameLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rcvaccname = ((String)number.getValue());
        this.cursor += rcvaccnameLength;

        int mdmtpLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[mdmtpLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + mdmtpLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.mdmtp = ((String)number.getValue());
        this.cursor += mdmtpLength;

        int cancelynLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[cancelynLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + cancelynLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.cancelyn = ((String)number.getValue());
        this.cursor += cancelynLength;

        int remarksLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;
        number = new JNSNumber(new byte[remarksLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + remarksLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.remarks = ((String)number.getValue());
        this.cursor += remarksLength;

        // The three trailing ints take 12 bytes. With every string empty, a record spans 38 bytes:
        // seven 2-byte length prefixes, four ints and one double.
        this.trfseqno = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 4)).getInt();
        this.cursor += 4L;
        this.sndseqno = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 4)).getInt();
        this.cursor += 4L;
        this.rcvseqno = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 4)).getInt();
        this.cursor += 4L;
    }

    /**
     * Returns offset plus every byte consumed. For a record at offset 20 whose trddate is 8 bytes
     * and whose other strings are empty, the result is 20 + 38 + 8 = 66.
     */
    public long getPassByte()
    {
        return this.cursor;
    }
}
