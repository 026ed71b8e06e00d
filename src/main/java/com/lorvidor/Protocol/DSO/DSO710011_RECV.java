/*
 * Decodes a reply into public fields: one int seq, followed by eight strings in a fixed order
 * (idate, time, scode, writer, provider, title, attach, contents). Each string carries a two-byte
 * length prefix. A single cursor walks the buffer and advances by the width of each field, so
 * every read position depends on all the earlier lengths. If a read throws, for example on a
 * buffer that ends early, decoding stops and the fields after it keep their earlier values.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO710011_RECV extends JPacket{

    public int seq;
    public String idate;
    public String time;
    public String scode;
    public String writer;
    public String provider;
    public String title;
    public String attach;
    public String contents;

    @Override
    public void decoding(byte[] data) {
        // The first 16 bytes are skipped as the packet header.
        cursor = 16;

        try{
            // Four more bytes are skipped, so seq is read from offsets 20 to 23.
            cursor += 4;

            // ByteBuffer reads big-endian by default, so the bytes 00 00 00 05 give seq 5.
            seq = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+4)).getInt();
            cursor += 4;

            char objSize;
            // getChar reads the two-byte prefix as an unsigned value from 0 to 65535, so 00 0A
            // means 10 bytes follow. The first prefix sits at offsets 24 and 25.
            objSize = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;

            // A zero length gives an empty buffer and leaves the cursor where it is.
            JNSNumber obj = new JNSNumber(new byte[objSize], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize), JNSNumber.FORMAT.FM_FIXED_STRING);

            idate = (String) obj.getValue();
            // The cursor moves past the text, so the next length prefix starts right after it.
            // With an 8-byte idate starting at offset 26, the time prefix is at 34.
            cursor += objSize;

            // time, scode, writer, provider, title, attach and contents repeat the same
            // prefix-then-text step. Each one starts where the previous field ended.
            char objSize2 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj2 = new JNSNumber(new byte[objSize2], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj2.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize2), JNSNumber.FORMAT.FM_FIXED_STRING);

            time = (String) obj2.getValue();
            cursor += objSize2;

            char objSize3 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj3 = new JNSNumber(new byte[objSize3], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj3.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize3), JNSNumber.FORMAT.FM_FIXED_STRING);

            scode = (String) obj3.getValue();
            cursor += objSize3;

            char objSize4 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj4 = new JNSNumber(new byte[objSize4], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj4.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize4), JNSNumber.FORMAT.FM_FIXED_STRING);

            writer = (String) obj4.getValue();
            cursor += objSize4;

            char objSize5 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj5 = new JNSNumber(new byte[objSize5], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj5.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize5), JNSNumber.FORMAT.FM_FIXED_STRING);

            provider = (String) obj5.getValue();
            cursor += objSize5;

            char objSize6 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj6 = new JNSNumber(new byte[objSize6], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj6.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize6), JNSNumber.FORMAT.FM_FIXED_STRING);

            title = (String) obj6.getValue();
            cursor += objSize6;

            char objSize7 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj7 = new JNSNumber(new byte[objSize7], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj7.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize7), JNSNumber.FORMAT.FM_FIXED_STRING);

            attach = (String) obj7.getValue();
            cursor += objSize7;

            char objSize8 = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            JNSNumber obj8 = new JNSNumber(new byte[objSize8], JNSNumber.FORMAT.FM_FIXED_STRING);
            obj8.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+objSize8), JNSNumber.FORMAT.FM_FIXED_STRING);

            // contents is the last field read, and nothing in the buffer after it is examined.
            contents = (String) obj8.getValue();
            cursor += objSize8;

        } catch (Exception ex){

        }
    }
}
