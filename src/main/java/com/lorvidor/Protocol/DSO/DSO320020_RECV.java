/*
 * Decodes a 320020 response the same way as the 310070 receiver. After the base decoding it skips
 * four bytes, reads a big-endian 16-bit count, and parses that many DSO320020_LIST records by
 * chaining getPassByte into the cursor. It then reads a next byte and a four-byte status int.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO320020_RECV extends JPacket
{
    private ArrayList<DSO320020_LIST> list = new ArrayList<DSO320020_LIST>();
    private String TAG = "DSO320020";


    public byte next;
    public int status;

    public DSO320020_RECV(){
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] data)
    {
        super.decoding(data);
        // Any exception stops decoding silently, leaving the fields and list as far as they got.
        try{
            cursor += 4; //iReadCount만큼(4byte건너뜀)

            char tmpChar = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2; // tmpChar의 값 + 길이값차지하는 2byte건너뜀
            for(int i = 0; i < (int)tmpChar; i ++)
            {
                DSO320020_LIST packet = new DSO320020_LIST(data,cursor);
                list.add(packet);
                cursor = packet.getPassByte();
            }

            next = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 1)[0];
            cursor += 1; //1byte건너뜀
            status = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
        }catch(Exception e){

        }
    }

    public ArrayList<DSO320020_LIST> getDSO320020_LIST()
    {
        return this.list;
    }

}
