/*
 * Decodes a list response. From offset 20 it reads a two-byte entry count and decodes that many
 * DSO301020_LIST entries back to back, passing each the cursor and taking its getPassByte result.
 * It then reads a one-byte next value and a four-byte big-endian status. Failures are logged with
 * TAG and swallowed, leaving later fields at their previous values.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO301020_RECV  extends DSO {
    private String TAG = "DSO301002";

    public byte next;

    public int status;

    /**
     * Decoding only appends to this list, so decoding twice on one instance accumulates entries.
     */
    private ArrayList<DSO301020_LIST> list = new ArrayList<DSO301020_LIST>();

    public DSO301020_RECV() {
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] incomingData) {
        cursor = 16l;
        try {
            cursor += 4;

            char dataSize = ByteBuffer.wrap(ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // With a count of 3, the second entry starts at the first entry's getPassByte offset,
            // and next is read right after the third entry.
            for (int i = 0; i < (int)dataSize; i++) {
                DSO301020_LIST data = new DSO301020_LIST(incomingData, cursor);
                list.add(data);
                cursor = data.getPassByte();
            }

            next = (byte) incomingData[(int) cursor];
            cursor += 1;

            // cursor is not advanced past status, so it stays on status's first byte.
            status = ByteBuffer.wrap(ByteUtils.subbytes(incomingData, (int) cursor, (int) cursor + 4)).getInt();


        } catch (Exception e) {
            LogUtils.logError(TAG, "exception decode: " + e.getMessage());
        }
    }

    public ArrayList<DSO301020_LIST> getDSO301002_LIST() {
        return list;
    }
    public byte getNext() {
        return next;
    }

    public int getStatus() {
        return status;
    }
}
