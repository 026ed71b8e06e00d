/*
 * Decodes one order record from a response byte array, walking a cursor from the offset passed in
 * through fields in a fixed order. Text fields are a 2-byte big-endian unsigned length followed by
 * that many bytes, decoded with the platform default charset. Numeric fields are 4-byte big-endian
 * ints with no prefix. After construction, getPassByte gives the offset just past the last byte
 * read, which the caller uses as the start of the next record. The read order in the constructor
 * is the wire order, so adding or moving a field shifts every later read.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602040_LIST extends JPacket{
    /**
     * Absolute offset into the response array. It is held as a long but cast to int for each read,
     * so offsets must fit in an int.
     */
    private long cursor = 0;
    /**
     * Text fields stay null and numeric fields stay 0 until the constructor reaches them.
     */
    public String ordtm, stkcd, sellbuytp, ordtpnm, ordstat, sessnm, bnhcd, usrid, mdmtp, ordtp, bnkcode;
    public int ordqty, topqty, ordpri, stoppri, unmthqty, ordno, orgordno;
    public final static int DOUBLE_SIZE = 8;

    public DSO602040_LIST(byte[] result, long cursor){
        // Any exception while reading is caught and ignored. Fields not yet reached keep their
        // defaults, and the cursor stays at the offset reached when the failure happened, so the
        // caller continues from there.
        try {
            this.cursor = cursor;
            // getChar reads the length as an unsigned 16-bit value from 0 to 65535. Prefix bytes
            // 00 06 give 6, moving the cursor 2 + 6 = 8 bytes past the start of ordtm.
            char ordtmSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] ordtmTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + ordtmSize));
            this.ordtm = new String(ordtmTemp);
            this.cursor = this.cursor + ordtmSize;

            char stkcdSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] stkcdTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + stkcdSize));
            this.stkcd = new String(stkcdTemp);
            this.cursor = this.cursor + stkcdSize;

            char sellbuytpSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] sellbuytpTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + sellbuytpSize));
            this.sellbuytp = new String(sellbuytpTemp);
            this.cursor = this.cursor + sellbuytpSize;

            char ordtpnmSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] ordtpnmTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + ordtpnmSize));
            this.ordtpnm = new String(ordtpnmTemp);
            this.cursor = this.cursor + ordtpnmSize;

            // Five consecutive 4-byte ints follow the four text fields, moving the cursor 20 bytes
            // in total.
            this.ordqty = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;
            this.topqty = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;
            this.ordpri = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;
            this.stoppri = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;
            this.unmthqty = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;

            // Three more length-prefixed text fields follow the ints, each read the same way as
            // ordtm.
            char ordstatSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] ordstatTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + ordstatSize));
            this.ordstat = new String(ordstatTemp);
            this.cursor = this.cursor + ordstatSize;

            char sessnmSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] sessnmTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + sessnmSize));
            this.sessnm = new String(sessnmTemp);
            this.cursor = this.cursor + sessnmSize;

            char bnhcdSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] bnhcdTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + bnhcdSize));
            this.bnhcd = new String(bnhcdTemp);
            this.cursor = this.cursor + bnhcdSize;

            // Two 4-byte ints sit between the text groups, 8 bytes in all.
            this.ordno = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;
            this.orgordno = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
            this.cursor = this.cursor + 4;

            // The last four fields are again length-prefixed text.
            char usridSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] usridTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + usridSize));
            this.usrid = new String(usridTemp);
            this.cursor = this.cursor + usridSize;

            char mdmtpSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] mdmtpTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + mdmtpSize));
            this.mdmtp = new String(mdmtpTemp);
            this.cursor = this.cursor + mdmtpSize;

            char ordtpSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] ordtpTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + ordtpSize));
            this.ordtp = new String(ordtpTemp);
            this.cursor = this.cursor + ordtpSize;

            // bnkcode is the final field, so after it the cursor points at whatever follows this
            // record in the array.
            char bnkcodeSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
            this.cursor = this.cursor + 2;
            byte[] bnkcodeTemp = ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + bnkcodeSize));
            this.bnkcode = new String(bnkcodeTemp);
            this.cursor = this.cursor + bnkcodeSize;
        } catch (Exception e){

        }
    }

    /**
     * Returns the offset after this record, or the point where parsing stopped if an exception
     * ended it.
     */
    public long getPassByte(){
        return cursor;
    }
}
