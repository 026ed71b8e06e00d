/*
 * Holds the list count and next key of a listing reply. The two-argument constructor parses them
 * from a byte array at an offset; the no-argument constructor leaves them unset and initialises
 * the packet header instead.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920022_STATUS extends JPacket
{
    private long cursor;
    public int listcnt;
    public String nextkey;

    public DSO920022_STATUS()
    {
        this.cursor = 0L;

        initPacketHeader();
    }

    public DSO920022_STATUS(byte[] bytes, long offset)
    {
        this.cursor = 0L;
        this.cursor = offset;

        // Reads a 4-byte big-endian count, then a length-prefixed key. At offset 20 with a 10-byte
        // key, the cursor ends at 36; this cursor is private and has no getter.
        this.listcnt = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 4)).getInt();
        this.cursor += 4L;

        // The next key is preceded by a 2-byte length
        int nextkeyLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
        this.cursor += 2L;

        JNSNumber number = new JNSNumber(new byte[nextkeyLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + nextkeyLength), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.nextkey = ((String)number.getValue());
        this.cursor += nextkeyLength;
    }

    /**
     * Delegates entirely to the inherited decoding, so listcnt and nextkey are filled only by the
     * parsing constructor.
     */
    public void decoding(byte[] bytes)
    {
        super.decoding(bytes);
    }
}
