/*
 * Decodes the 620010 response. After a 20-byte prefix it reads a 4-byte total count and a 2-byte
 * entry count, then parses that many entries back to back. Each entry starts where the previous
 * one's getPassByte ended.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO620010_RECV extends JPacket {

    public int count;
    public ArrayList<DSO620010_LIST> list = new ArrayList<DSO620010_LIST>();

    /**
     * Byte right after the last entry; stays 0 if that index lies past the end of data.
     */
    private byte next;

    @Override
    public void decoding(byte[] data) {

        // 16-byte header, then 4 bytes skipped
        this.cursor = 16 + 4;

        int repeat_count;

        // Any exception is swallowed and decoding stops, leaving list with the entries parsed so
        // far.
        try {
            /* 총건수 */
            this.count = (int) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
            cursor += 4;

            /* 리스트 수 */
            repeat_count = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2;

            for(int i=0;i<repeat_count;i++){

                DSO620010_LIST tmp_list = new DSO620010_LIST(data, cursor);
                this.list.add(tmp_list);

                cursor = tmp_list.getPassByte();
            }

            next = data[(int)cursor];

        } catch (final Exception e) {

        }
    }
}
