/*
 * Decodes one entry of the 700010 response list, starting at the offset given to the constructor.
 * The layout is a 4-byte big-endian int, then five strings, each preceded by a 2-byte unsigned
 * length. The constructor walks a private cursor across these in order. getPassByte returns the
 * offset just past the entry, so the caller can decode the next one from there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO700010_LIST extends JPacket {

    /**
     * Separate from the inherited cursor; only the constructor argument and getPassByte connect it
     * to the receiving packet's offset.
     */
    private long cursor = 0;
    public final static int DOUBLE_SIZE = 8;

    public int seq;
    public String date;
    public String time;
    public String title;
    public String writer;
    public String type;

    /**
     * Worked size: with date 8, time 6, title 20, writer 4 and type 1 bytes, the entry spans 4 +
     * 5×2 + 39 = 53 bytes, so starting at 38 the cursor ends at 91. Exceptions from a short buffer
     * are not caught here and reach the caller.
     */
    public DSO700010_LIST(byte[] data, long x) {
        cursor = x;

        /* seq */
        seq = (int) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
        cursor +=  4;

        char charLen;
        byte[] temp;

        /* date */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        // A zero prefix moves the cursor by the 2 prefix bytes only.
        temp = new byte[charLen];
        JNSNumber dateString = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        dateString.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        date = (String) dateString.getValue();
        cursor += charLen;

        /* time */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];
        JNSNumber timeString = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        timeString.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        time = (String) timeString.getValue();
        cursor += charLen;

        /* title */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];
        JNSNumber titleString = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        titleString.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        title = (String) titleString.getValue();
        cursor += charLen;

        /* writer */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];
        JNSNumber writerString = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        writerString.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        writer = (String) writerString.getValue();
        cursor += charLen;

        /* type */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];
        JNSNumber typeString = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        typeString.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        type = (String) typeString.getValue();
        cursor += charLen;
    }

    /**
     * Absolute end offset, not a length: 91 in the trace above.
     */
    public long getPassByte(){
        return this.cursor;
    }
}
