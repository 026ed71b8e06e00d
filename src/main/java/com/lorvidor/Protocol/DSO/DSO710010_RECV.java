/*
 * Decodes a list reply into DSO710010_LIST records. decoding skips 20 leading bytes and reads a
 * two-byte record count. It then builds that many records, each starting where the previous
 * record's getPassByte left the cursor.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO710010_RECV extends JPacket {


    public ArrayList<DSO710010_LIST> list;

    private String TAG = "DSO710010";

    /**
     * decoding appends to this list without clearing it, so a second call adds to the records from
     * the first.
     */
    public DSO710010_RECV(){
        this.list = new ArrayList<DSO710010_LIST>();
    }

    @Override
    public void decoding(byte[] data) {
        this.cursor = 16;

        try {
            // 부분토큰번호
            this.cursor += 4;

            // 자료수
            char ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;

            for (int i = 0; i < (int) ch; i++) {
                DSO710010_LIST dso = new DSO710010_LIST(data, this.cursor);
                this.list.add(dso);
                this.cursor = dso.getPassByte();
            }

        }catch(Exception e){
            // Records decoded before the failure stay in the list. A count of 0 leaves the list
            // empty without any error.
            LogUtils.logError(TAG,"exception decode: "+e.getMessage());
        }

    }

    public ArrayList<DSO710010_LIST> getDSO710010_LIST(){
        return this.list;
    }

}
