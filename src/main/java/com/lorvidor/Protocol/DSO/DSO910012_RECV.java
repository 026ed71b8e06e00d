/*
 * Decodes a loan list reply: past the first 20 bytes it reads a 4-byte count and a 2-byte record
 * number, then that many DSO910012_LIST records laid end to end, then one trailing byte.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO910012_RECV extends JPacket {
    public int count;
    private byte next;
    public ArrayList<DSO910012_LIST> list = new ArrayList<DSO910012_LIST>();
    private String TAG = "DSO910012";

    public DSO910012_RECV() {
        super();
    }

    @Override
    public void decoding(byte[] _body) {
        cursor = 16;
        try {
            cursor = cursor + 4;
            count = ByteBuffer.wrap(ByteUtils.subbytes(_body, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;
            char size = ByteBuffer.wrap(ByteUtils.subbytes(_body, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;
            // Each record is built at the current cursor, and cursor then jumps to its
            // getPassByte, so records must be contiguous; the loop runs on size, not count.
            for (int i = 0; i < size; i++) {
                DSO910012_LIST l = new DSO910012_LIST(_body, cursor);
                list.add(l);
                cursor = l.getPassByte();
            }

            next = _body[(int) cursor];
            cursor += 1;

        } catch (Exception e) {
            LogUtils.logError(TAG, "exception decode: " + e.getMessage());
        }

    }
}
