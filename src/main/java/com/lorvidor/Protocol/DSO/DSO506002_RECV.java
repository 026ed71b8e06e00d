/*
 * Decodes a list response into DSO506002_LIST records. After skipping fixed leading bytes, it
 * reads a 4-byte count and then a 2-byte record count that drives the loop. It then reads each
 * record in sequence and finally one trailing byte, which it keeps in next.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO506002_RECV extends DSO {
    public ArrayList<DSO506002_LIST> list;
    public int count;
    public byte next;

    public DSO506002_RECV() {
        super();
        list = new ArrayList<DSO506002_LIST>();
        this.initPacketHeader();
    }


    @Override
    public void decoding(byte[] recv) {
        // Offsets advance from the inherited cursor's current value, so the cursor must point at
        // the packet start when decoding is called.
        cursor += 16; //packet size 16byte

        try {
            cursor += 4; //Skip

            //count
            this.count = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+4)).getInt();
            cursor += 4;


            //length
            //---------------------------------------------------------------------------------------------
            char len = ByteBuffer.wrap(ByteUtils.subbytes(recv, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;

            // The loop runs on the 2-byte len, not on count. Any exception stops decoding
            // silently, keeping the records already added and leaving next at its previous value.
            for (int j=0; j<(int)len; j++) {
                DSO506002_LIST pac = new DSO506002_LIST(recv, cursor);
                this.list.add(pac);
                cursor = pac.getPassByte();
            }

            this.next = recv[(int)cursor];

        } catch (Exception ex) {
        }
    }

    public ArrayList<DSO506002_LIST> getDSO506002_LIST() {
        return this.list;
    }

    public byte getNext() {
        return this.next;
    }
    public int getCount() {
        return this.count;
    }
}
