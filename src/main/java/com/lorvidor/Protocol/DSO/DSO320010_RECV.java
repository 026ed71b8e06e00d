/*
 * Decodes a 320010 response into DSO320010_LIST records, a next byte and a length-prefixed status
 * string. Unlike the JPacket-based receivers, it does not call super.decoding; it skips 16 bytes
 * from the current cursor itself before reading the body.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO320010_RECV extends DSO
{
    private ArrayList<DSO320010_LIST> list = new ArrayList<DSO320010_LIST>();
    private String TAG = "DSO320010";

    public byte getNext()
    {
        return next;
    }

    public String getStatus()
    {
        return status;
    }

    public byte next;
    public String status;

    public DSO320010_RECV()
    {
        super();
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] data)
    {
        //일단 16 넘기고
        cursor += 16;

        try
        {
            //iReadCount만큼(4byte건너뜀)
            cursor += 4;

            char tmpChar = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2; // tmpChar의 값 + 길이값차지하는 2byte건너뜀
            for (int i = 0; i < (int) tmpChar; i++)
            {
                DSO320010_LIST packet = new DSO320010_LIST(data, cursor);
                list.add(packet);
                cursor = packet.getPassByte();
            }

                next = ByteUtils.subbytes(data, (int) cursor, (int) cursor + 1)[0];
                cursor += 1; //1byte건너뜀

                // Unlike the count, this 16-bit length is followed directly by that many bytes,
                // which become the status through new String with the platform default charset.
                char tmpChar2 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
                cursor += 2; //take length of string
                byte[] temp = ByteUtils.subbytes(data, (int) cursor, (int) cursor + tmpChar2);
                status = new String(temp);

        }
        catch (Exception e)
        {

        }
    }

    public ArrayList<DSO320010_LIST> getDSO320010_LIST()
    {
        return this.list;
    }

}
