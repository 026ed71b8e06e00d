/*
 * Decodes a list response. After a fixed prefix it reads a total count, then a 2-byte record count
 * and that many DSO602040_LIST records back to back. A one-byte flag follows, and when it is 0x01
 * a trailing status block is read. Each record is parsed from the cursor left by the one before
 * it.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO602040_RECV extends JPacket {

    private byte next;
    public int count;
    public ArrayList<DSO602040_LIST> list = new ArrayList<>();
    public DSO602040_STATUS dso_status;

    @Override
    public void decoding(byte[] result) {
        // Parsing starts at offset 16 and skips four more bytes unread. So count sits at offsets
        // 20 to 23, the record count at 24 to 25, and records begin at 26.
        cursor = 16;
        // Any exception is swallowed, leaving count, list, next and dso_status as far as decoding
        // had reached.
        try {
            cursor += 4;
            count = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (cursor), (int) (cursor + 4))).getInt();
            cursor += 4;

            char list_count = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (cursor), (int) (cursor + 2))).getChar();
            cursor += 2;

            // list_count, not count, bounds the loop. list is only ever appended to, so decoding
            // the same object twice keeps the earlier records.
            for (int i = 0; i < list_count; i++) {
                DSO602040_LIST listDSO602040 = new DSO602040_LIST(result, cursor);
                list.add(listDSO602040);
                cursor = listDSO602040.getPassByte();
            }

            next = result[(int) cursor];
            cursor += 1;

            if (next == 0x01) {
                dso_status = new DSO602040_STATUS(result, cursor);
            }
        } catch (Exception e) {

        }

    }

    public byte getNext() {
        return next;
    }

    public String getCount() {
        return (count + "");
    }

    public ArrayList<DSO602040_LIST> getListDSO602040() {
        return list;
    }

    /**
     * Returns an empty string when no status block was decoded, either because next was not 0x01
     * or because decoding stopped before it.
     */
    public String getNextDate(){
        if(dso_status != null)
            return dso_status.nextkey;
        else
            return "";
    }

    /**
     * Returns 0 under the same conditions that make getNextDate return an empty string.
     */
    public int getListCnt(){
        if(dso_status != null)
            return dso_status.listcnt;
        else
            return 0;
    }
}
