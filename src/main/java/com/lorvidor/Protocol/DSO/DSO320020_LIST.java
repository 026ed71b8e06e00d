/*
 * Parses one record of a 320020 response from a byte offset, keeping its own running offset in
 * mCursor rather than the cursor inherited from JPacket. DSO320020_RECV creates these in sequence
 * and resumes at getPassByte, so each field width consumed here must match the layout or all
 * following records misalign. Unlike DSO320010_LIST, the counts here are read directly as
 * big-endian ints.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.*;

public class DSO320020_LIST extends JPacket
{
    public String stkcode;
    public String stkname;
    public TINT last;
    public TINT change;
    public float changerate;
    public int volume;
    public int chgholdvol;
    public float buyablerate;
    public int buyablevol;
    public int totbuyablevol;
    public int forbuy;
    public int forsell;
    private long mCursor = 0;

    /**
     * Returns the offset just past the record: each string's two-byte length and the string
     * itself, then 42 fixed bytes (two five-byte TINTs and eight four-byte fields). A 6-byte code
     * and 10-byte name starting at 0 give 62.
     */
    public long getPassByte()
    {
        return this.mCursor;
    }

    public DSO320020_LIST(byte[] data, long cursor)
    {
        mCursor = cursor;

        // This is the big-endian unsigned 16-bit length of the code string; it counts only the
        // string bytes.
        char paramChar = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 2)).getChar();
        mCursor += 2;    //length byte

        //char* string
        JNSNumber temp = new JNSNumber(new byte[(int)paramChar], FM_FIXED_STRING);
        temp.setJNSNumberWith(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + (((int) paramChar))), FM_FIXED_STRING);
        stkcode = (String) temp.getValue();
        mCursor += paramChar;

        // The same paramChar variable is reused for the name's length, so the code's length is no
        // longer available after this.
        paramChar = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 2)).getChar();
        mCursor += 2;    //length byte

        //char* string
        JNSNumber temp2 = new JNSNumber(new byte[(int)paramChar], FM_FIXED_STRING);
        temp2.setJNSNumberWith(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + (((int) paramChar))), FM_FIXED_STRING);
        stkname = (String) temp2.getValue();
        mCursor += paramChar;

        //TINT
        byte[] temp3 = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
        last = new TINT(temp3); // TINT
        mCursor += 5;

        //TINT
        byte[] temp4 = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
        change = new TINT(temp4); // TINT
        mCursor += 5;

        //float
        changerate = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat();
        mCursor += 4;


        //int volume
        volume = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;


        //int chgholdvol
        chgholdvol = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;

        //float buyablerate
        buyablerate = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat();

        mCursor += 4;

        //int buyablevol
        buyablevol = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;

        //int totbuyablevol
        totbuyablevol = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;

        //int forbuy
        forbuy = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;

        //int forsell
        forsell = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();

        mCursor += 4;
    }
}
