/*
 * Decodes the 700010 response. After a 20-byte prefix it reads four big-endian floats and a 2-byte
 * entry count, then that many list entries, each decoded from where the previous one ended.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO700010_RECV extends JPacket {

    public float hoIndex;
    public float hoInxChange;
    public float haIndex;
    public float haInxChange;
    public ArrayList<DSO700010_LIST> list = new ArrayList<DSO700010_LIST>();

    @Override
    public void decoding(byte[] data) {

        // 16-byte header, then 4 bytes skipped
        this.cursor = 16 + 4;

        // Read with getChar, so it is 0 to 65535. With the floats at offsets 20 to 35 it sits at
        // 36, and the first entry starts at 38.
        int repeat_count;

        // Any failure is swallowed, leaving the floats and list as far as they were decoded.
        try {
            /* hoIndex */
            this.hoIndex = (float) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getFloat();
            cursor +=  4;

            /* hoInxChange */
            this.hoInxChange = (float) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getFloat();
            cursor +=  4;

            /* haIndex */
            this.haIndex = (float) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getFloat();
            cursor +=  4;

            /* haInxChange */
            this.haInxChange = (float) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getFloat();
            cursor +=  4;

            /* LIST */
            repeat_count = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;

            for(int i=0;i<repeat_count;i++){

                DSO700010_LIST tmp_list = new DSO700010_LIST(data, cursor);
                this.list.add(tmp_list);

                cursor = tmp_list.getPassByte();
            }

        } catch (final Exception e) {
        }
    }

    /**
     * Returns the list field itself, so changes the caller makes show up in this packet.
     */
    public ArrayList<DSO700010_LIST> getDSO700010_LIST(){
        return list;
    }
}
