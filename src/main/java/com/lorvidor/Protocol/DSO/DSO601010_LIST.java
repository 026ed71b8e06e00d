/*
 * Decodes one order record from a received byte array, starting at a caller-supplied offset and
 * moving a private cursor through the fields in fixed wire order. Each text field is a 2-byte
 * big-endian length followed by that many bytes, which become a String in the platform's default
 * charset. Numeric fields are 4-byte big-endian ints, except mthamt, which is an 8-byte double. No
 * field carries its own offset, so each read depends on every earlier length, and reordering or
 * adding a field changes all later positions. getPassByte then returns the end offset so the
 * caller can decode the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO601010_LIST extends JPacket {
    /**
     * Width of the one double field, mthamt; all other numbers are read as 4-byte ints.
     */
    public static final int DOUBLE_SIZE = 8;
    /**
     * Holds an absolute index into recv, starting at the constructor's argument.
     */
    private long cursor = 0;   //current byte pointer

    public String orddt;
    public String ordtm;
    public String stkcd;
    public String sellbuytp;
    public String ordtp;
    public int ordqty;
    public int topqty;
    public int ordpri;
    public int mthqty;
    public int stoppri;
    public int mthpri;
    public double mthamt;
    public int unmthqty;
    public String modcantp;
    public int modcanqty;
    public String ordstat;
    public String acntno;
    public String subno;
    public int ordno;
    public int orgordno;
    public String usrid;
    public String mdmtp;

    /**
     * Any exception from a read leaves this constructor; DSO601010_RECV.decoding wraps its calls
     * in a catch that ignores it.
     */
    public DSO601010_LIST(byte[] recv, long _cursor) {
        // The prefix is read as an unsigned char, so it ranges from 0 to 65535; in cursor+len it
        // is widened to int.
        char len; // 2 byte
        byte[] buf;


        cursor = _cursor;
        //------------------------------------------------------------------------------orddt
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        // new String(byte[]) uses the default charset, so any non-ASCII text decodes according to
        // the platform setting.
        this.orddt = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------ordtm
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.ordtm = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------stkcd
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.stkcd = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------sellbuytp
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.sellbuytp = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------ordtp
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.ordtp = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------ordqty
        this.ordqty = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------topqty
        this.topqty = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------ordpri
        this.ordpri = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------mthqty
        this.mthqty = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------stoppri
        this.stoppri = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------mthpri
        this.mthpri = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------mthamt
        this.mthamt = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;

        //------------------------------------------------------------------------------unmthqty
        this.unmthqty = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------modcantp
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.modcantp = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------modcanqty
        this.modcanqty = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------ordstat
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.ordstat = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------acntno
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.acntno = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------subno
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.subno = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------ordno
        this.ordno = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------orgordno
        this.orgordno = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
        cursor += 4;

        //------------------------------------------------------------------------------usrid
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.usrid = new String(buf);
        cursor += len;

        //------------------------------------------------------------------------------mdmtp
        len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
        cursor += 2;

        buf = ByteUtils.subbytes(recv, (int)cursor, (int)cursor+len);
        this.mdmtp = new String(buf);
        // After mdmtp, the cursor is one past the record's last byte.
        cursor += len;
    }

    /**
     * Returns an absolute offset, so the caller assigns it rather than adding it.
     */
    public long getPassByte() {
        return cursor;
    }
}
