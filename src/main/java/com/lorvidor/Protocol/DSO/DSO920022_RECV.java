/*
 * Decodes a reply holding one length-prefixed text message, placed after the first 20 bytes of the
 * array, into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920022_RECV extends JPacket
{
    public String msg = "";

    public DSO920022_RECV()
    {
        initPacketHeader();
    }

    /**
     * The cursor is reset to 16 on each call, so decoding the same instance twice reads from the
     * same place. If any step throws, the exception is discarded and msg keeps its earlier value,
     * which is the empty string on a new instance.
     */
    public void decoding(byte[] bytes)
    {
        this.cursor = 16L;
        try
        {
            // The message starts after the first 20 bytes, preceded by a 2-byte length
            this.cursor += 4L;

            int msgLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + 2)).getChar();
            this.cursor += 2L;

            JNSNumber number = new JNSNumber(new byte[msgLength], JNSNumber.FORMAT.FM_FIXED_STRING);
            number.setJNSNumberWith(ByteUtils.subbytes(bytes, (int)this.cursor, (int)this.cursor + msgLength), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.msg = ((String)number.getValue());
            this.cursor += msgLength;
        }
        catch (Exception e)
        {
        }
    }
}
