/*
 * Decodes a response body into a list of DSO330030_LIST entries, passing each entry's end offset
 * on as the start of the next, then reads one trailing byte into next. The whole pass runs only
 * when byte 19 of the array is zero.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO330030_RECV extends DSO {

    public ArrayList<DSO330030_LIST> mList = new ArrayList<DSO330030_LIST>();
    public int count;
    public byte next;


    @Override
    public void decoding(byte[] object) {
        // Fixed starting offset; the inherited cursor is reset here instead of being taken from an
        // earlier header decode.
        cursor = 16;

        try {
            // 조회건수 (skipped)
            cursor += 4;

            if (object[19] == 0) {
                char cnt = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) cursor, (int) cursor + 2)).getChar();
                cursor += 2;            // byte 단위

                for(int i = 0; i< cnt; i++) {
                    DSO330030_LIST element = new DSO330030_LIST(object, cursor);

                    mList.add(element);
                    cursor = element.getPassByte();
                }
                next = object[(int) cursor];
                cursor++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
