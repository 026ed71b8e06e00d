/*
 * Decodes an order list response into DSO601010_LIST records, then reads one byte into next. It
 * passes the array and the following offset to DSO601010_STATUS, storing the result as
 * statusPacket.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO601010_RECV extends DSO {
    public ArrayList<DSO601010_LIST> list = new ArrayList<DSO601010_LIST>();
    public int count;
    private byte next;

    @Override
    public void decoding(byte[] recv) {

        // The cursor is assigned, not added to, so decoding starts at offset 16 regardless of its
        // earlier value.
        cursor = 16; //packet size 16byte

        try {
            cursor += 4; //skip

            //count
            this.count = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
            cursor += 4;

            //length
            //---------------------------------------------------------------------------------------------
            char len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;

            // The loop count is the 2-byte len, not count.
            for (int j=0; j<(int)len; j++) {
                DSO601010_LIST pac = new DSO601010_LIST(recv, cursor);
                this.list.add(pac);
                cursor = pac.getPassByte();
            }

            this.next = recv[(int)cursor];
            // Moving past next makes the status packet start on the following byte. A failure at
            // any earlier step is swallowed, and then this call never assigns statusPacket.
            cursor += 1;

            this.statusPacket = new DSO601010_STATUS(recv, cursor);


        } catch (Exception ex) {
        }
    }

    public byte getNext() {
        return this.next;
    }

}
