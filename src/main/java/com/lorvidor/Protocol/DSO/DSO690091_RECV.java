/*
 * Decodes the 690091 response, which carries one length-prefixed string after a 20-byte prefix,
 * and stores it in mobile.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO690091_RECV extends JPacket {

    /**
     * Stays empty if decoding fails, because any exception below is swallowed.
     */
    public String mobile = "";

    public DSO690091_RECV(){
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] data) {

        // 16-byte header, then 4 bytes skipped
        cursor =  16 + 4;

        char last;
        byte[] temp;

        try {
            // Two-byte big-endian unsigned length, so the string takes the next 0 to 65535 bytes.
            last  =  (char) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;

            temp = new byte[last];

            JNSNumber account = new JNSNumber(temp,JNSNumber.FORMAT.FM_FIXED_STRING);
            account.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + last), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.mobile = (String) account.getValue();
            cursor += last;
        } catch (final Exception e) {
        }
    }

}
