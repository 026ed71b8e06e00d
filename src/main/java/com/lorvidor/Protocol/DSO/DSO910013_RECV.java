/*
 * Decodes a reply carrying one message string: past the first 20 bytes it reads a 2-byte
 * big-endian length n and converts the next n bytes into msg through a fixed-string JNSNumber.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO910013_RECV extends JPacket {
    /**
     * msg starts empty, and because the catch block is empty a failed decode leaves msg as it was.
     */
    public String msg = "";

    public DSO910013_RECV() {
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] _body) {
        cursor = 16;
        try {
            cursor = cursor + 4;
            char size = ByteBuffer.wrap(ByteUtils.subbytes(_body, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;
            byte[] bAccount = new byte[size];
            JNSNumber jAccount = new JNSNumber(bAccount, FORMAT.FM_FIXED_STRING);
            jAccount.setJNSNumberWith(ByteUtils.subbytes(_body, (int) cursor, (int) cursor + size),
                    FORMAT.FM_FIXED_STRING);
            msg = (String) jAccount.getValue();
            cursor += size;
        } catch (Exception e) {

        }
    }
}
