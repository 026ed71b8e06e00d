/*
 * Decodes a response body into DSO310070_LIST records, a next byte and a status int. After the
 * base decoding moves the shared cursor, it skips four bytes and reads a big-endian 16-bit record
 * count. Each record then parses from the cursor and reports the offset past itself through
 * getPassByte.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310070_RECV extends JPacket
{
    private ArrayList<DSO310070_LIST> list = new ArrayList<DSO310070_LIST>();

    public byte next;
    public int status;

    public DSO310070_RECV(){
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] data)
    {
        super.decoding(data);
        // Any exception ends decoding silently, leaving list, next and status with whatever was
        // read before it.
        try{
            cursor += 4; //iReadCount만큼(4byte건너뜀)
            char tmpChar = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
            cursor += 2; // tmpChar의 값 + 길이값차지하는 2byte건너뜀
            for(int i = 0; i < (int)tmpChar; i ++)
            {
                DSO310070_LIST packet = new DSO310070_LIST(data,cursor);
                list.add(packet);
                cursor = packet.getPassByte();
            }
            next = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 1)[0];
            cursor += 1; //1byte건너뜀
            status = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
        }catch(Exception e){

        }
    }

    public ArrayList<DSO310070_LIST> getDSO310070_LIST()
    {
        return this.list;
    }

}
