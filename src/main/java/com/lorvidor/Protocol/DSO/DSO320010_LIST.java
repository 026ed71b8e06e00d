/*
 * Parses one record of a 320010 response starting at a given byte offset, storing each field and
 * tracking the running offset in mCursor. DSO320010_RECV builds these in a loop and reads
 * getPassByte to continue from where the record ended. The byte widths consumed here must match
 * the wire layout exactly, or every later record shifts.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;

import java.nio.ByteBuffer;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.*;

public class DSO320010_LIST
{
    public String date;
    public int chgholdvol;
    public float buyablerate;
    public int buyablevol;
    public int totbuyablevol;
    public TINT last;
    public TINT change;
    public float changerate;
    public int volume;
    public int forbuy;
    public int forsell;
    private long mCursor = 0;

    /**
     * Returns the offset just past this record: with an 8-byte date, a record starting at 100
     * returns 152 (2 + 8 + 4×4 + 5 + 5 + 4×4 = 52 bytes).
     */
    public long getPassByte()
    {
        return this.mCursor;
    }

    public DSO320010_LIST(byte[] data, long cursor)
    {
        mCursor = cursor;

        // This is the big-endian unsigned 16-bit length of the date string that follows; it counts
        // only the string bytes, not itself.
        char paramChar = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 2)).getChar();
        mCursor += 2;    //length byte

            //char* string
            JNSNumber temp = new JNSNumber(new byte[(int)paramChar], FM_FIXED_STRING);
            temp.setJNSNumberWith(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + (((int) paramChar))), FM_FIXED_STRING);
            date = (String) temp.getValue();
            mCursor += paramChar;


        //int chgholdvol
        chgholdvol = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getInt();
        mCursor += 4;


            //float
            buyablerate = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat();
            mCursor += 4;


        //float
        buyablevol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat());
        mCursor += 4;


        //float totbuyablevol
        totbuyablevol = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat());
        mCursor += 4;


        //TINT
        byte[] temp2 = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
        last = new TINT(temp2); // TINT
        mCursor += 5;

        //TINT
        byte[] temp3 = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
        change = new TINT(temp3); // TINT
        mCursor += 5;

        //float
        changerate = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat();
        mCursor += 4;


        //float volume
        volume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat());
        mCursor += 4;


        //float forbuy
        forbuy = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat());
        mCursor += 4;


        //float forsell
        forsell = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes(data,(int)mCursor,(int)mCursor + 4)).getFloat());
        mCursor += 4;


    }
}
