/*
 * Decodes a reply that holds either an error or a list of rows. A one-byte result at offset 18
 * picks the path. On the error path it reads a two-byte code, a two-byte length and that many
 * bytes of message, then returns. On the success path it reads an int count and a two-byte row
 * count starting at offset 20. It builds one DSO910010_LIST per row, feeding each row's end offset
 * in as the next row's start, and then reads one trailing byte. Any exception is logged under TAG.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO910010_RECV extends JPacket {

    private String TAG = "DSO910010";
    public Integer errorCode;
    public String errormsg;
    public int count;
    public ArrayList<DSO910010_LIST> list = new ArrayList<DSO910010_LIST>();
    private byte next;

    @Override
    public void decoding(byte[] data){
        cursor = 16;

        try{
            // The result byte sits at offset 18, just after the 16-byte header and two skipped
            // bytes.
            cursor += 2;
            JNSNumber result = new JNSNumber(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 1), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

            result.getValue().toString();
            cursor += 1;

            // The comparison uses the value's string form, so any non-zero result takes the error
            // path.
            if(!result.getValue().toString().equalsIgnoreCase("0")){ //error
                errorCode = (Integer) new JNSNumber(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2), JNSNumber.FORMAT.FM_UNSIGNED_WORD).getValue();
                cursor += 2;

                // The message length is read as an unsigned two-byte value, and exactly that many
                // bytes are taken as the message.
                char errorSize = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
                cursor += 2;

                JNSNumber errorObj = new JNSNumber(new byte[errorSize], JNSNumber.FORMAT.FM_FIXED_STRING);
                errorObj.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+errorSize), JNSNumber.FORMAT.FM_FIXED_STRING);

                errormsg = (String) errorObj.getValue();
                cursor += errorSize;
                return;
            }
            else{
                errormsg = null;
            }

            // After the result byte the cursor is at 19, and resetting it to 20 skips one byte
            // before count.
            cursor = 20; //list section starts at a fixed offset

            int listCount = 0;
            count = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+4)).getInt();
            cursor += 4;
            // The row count is a separate two-byte unsigned field, read after the four-byte count.
            listCount = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+2)).getChar();
            cursor += 2;
            for ( int i = 0; i < listCount; i++ ) {
                DSO910010_LIST ll = new DSO910010_LIST(data, cursor);
                list.add(ll);
                // The next row starts where the previous row stopped parsing, so zero rows leave
                // the cursor at 26.
                cursor = ll.getPassByte();
            }

            // This is the single byte directly after the last row.
            next = data[(int)cursor];

            cursor += 1;

        }
        catch (Exception e){
            LogUtils.logError(TAG, "exception decode: " + e.getMessage());
        }

    }
}
