/*
 * Decodes a reply holding a count of DSO401001_LIST records, parsing each record where the
 * previous one ended.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO401001_RECV extends JPacket {

    private ArrayList<DSO401001_LIST> list;
    private String TAG = "DSO401001";

    public DSO401001_RECV() {
        super();

        list = new ArrayList<>();

        initPacketHeader();
    }

    @Override
    public void decoding(byte[] bytes) {

        // decoding skips JPacket's own decoding and works from fixed offsets: the count sits at
        // bytes 20-21 and the first record starts at 22.
        cursor = 16;

        try {
            cursor += 4;
            char listSize = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;



            DSO401001_LIST indexItem;
            // Each record reports its end offset through getPassByte, and that offset becomes the
            // start of the next record.
            for (int i = 0; i < listSize; i++) {
                indexItem = new DSO401001_LIST(bytes, cursor);
                list.add(indexItem);
                cursor = indexItem.getPassByte();
            }
        } catch (Exception ex) {
            // On failure, only the records parsed so far are kept. The list is never cleared
            // between calls, so decoding again appends to it.
            LogUtils.logError(TAG, "exception decode: " + ex.getMessage());
        }

    }


    public ArrayList<DSO401001_LIST> getDSO401010_LIST() {
        return list;
    }
}
