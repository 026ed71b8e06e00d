/*
 * Decodes a 920010 response into listcnt plus a list of records. It reads a 4-byte count, then a
 * 2-byte record count, and builds that many DSO920010_LIST records back to back. It stores the
 * byte that follows the last record in next.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO920010_RECV extends JPacket {
    public int listcnt = 0;
    public ArrayList<DSO920010_LIST> list = new ArrayList<DSO920010_LIST>();
    private byte next;

    @Override
    public void decoding(byte[] kpsBytes) {
        // Skips 16 bytes here and 4 more below, so listcnt occupies offsets 20-23.
        cursor = 16L;

        // Any exception ends decoding silently, keeping whatever was read before it.
        try {
            // listcnt
            cursor += 4;
            byte[] listcntByte = ByteUtils.subbytes(kpsBytes, (int) cursor, ((int) cursor) + 4);
            ByteBuffer objByteBuffer = ByteBuffer.wrap(listcntByte);
            int listcntInt = (int) objByteBuffer.getInt();
            this.listcnt = listcntInt;
            cursor += 4;

            // list
            byte[] arraySize = ByteUtils.subbytes(kpsBytes, (int) cursor, ((int) cursor) + 2);
            ByteBuffer objArraySize = ByteBuffer.wrap(arraySize);
            char listSize = objArraySize.getChar();
            cursor += 2;

            // The loop count is the unsigned 2-byte value at offsets 24-25, not listcnt. The
            // records start at offset 26.
            for (int listIndex = 0; listIndex < listSize; listIndex++) {
                DSO920010_LIST list = new DSO920010_LIST(kpsBytes, cursor);
                this.list.add(list);
                cursor = list.getPassByte();
            }
            // next
            next = kpsBytes[(int) cursor];
        } catch (Exception e) {

        }
    }

}
