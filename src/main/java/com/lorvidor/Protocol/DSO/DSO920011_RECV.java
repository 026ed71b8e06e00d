/*
 * Decodes a 920011 response whose body carries one length-prefixed message string, storing it in
 * msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * Response packet for service 920011.
 */
public class DSO920011_RECV extends JPacket {
    public String msg = "";

    public DSO920011_RECV() {
        initPacketHeader();
    }

    /**
     * Reads the message string from the received packet body.
     * 
     * @param kpsBytes
     *            the received packet data
     */
    @Override
    public void decoding(byte[] kpsBytes) {
        // Together with the 4 bytes skipped below, the 2-byte big-endian length sits at offsets
        // 20-21 and the text starts at 22. A length of 5 reads bytes 22-26 and leaves the cursor
        // at 27.
        cursor = 16L;

        // Exceptions are swallowed, so msg keeps its empty-string default if decoding fails before
        // the assignment.
        try {
            /* Variable parameter. */
            cursor += 4;
            byte[] size4 = ByteUtils.subbytes(kpsBytes, (int) cursor, ((int) cursor) + 2);
            ByteBuffer objByteBuffer3 = ByteBuffer.wrap(size4);
            char textSize4 = objByteBuffer3.getChar();
            cursor += 2;
            JNSNumber _msg = new JNSNumber(new byte[(int) textSize4], JNSNumber.FORMAT.FM_FIXED_STRING);
            byte[] buf4 = ByteUtils.subbytes(kpsBytes, (int) cursor, ((int) cursor) + ((int) textSize4));
            _msg.setJNSNumberWith(buf4, JNSNumber.FORMAT.FM_FIXED_STRING);
            this.msg = (String) _msg.getValue();
            cursor += textSize4;
        } catch (Exception e) {

        }
    }
}
