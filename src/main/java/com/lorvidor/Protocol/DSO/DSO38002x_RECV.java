/*
 * Decodes a reply packet into text fields and a list of DSO38002x_LIST items. decoding lets DSO
 * parse the common part first. decodeContent then continues from the inherited cursor through two
 * blocks, each a 4-byte float followed by an 8-byte fixed string. After them come a 2-byte item
 * count, the fixed-size items, one next byte and a 4-byte status. The floats and the status are
 * kept as their String forms, so callers read text rather than numbers.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO38002x_RECV extends DSO {


    /**
     * Byte widths of the reply fields. decodeContent uses HIGH_250_SIZE as a skip before the first
     * float, and each DAY size as the length of its day string.
     */
    protected static final int HIGH_250_SIZE = 4;
    protected static final int DAY_HIGH_250_SIZE = 8;
    protected static final int LOW_250_SIZE = 4;
    protected static final int DAY_LOW_250_SIZE = 8;
    protected static final int NEXT_SIZE = 1;
    protected static final int STATUS_SIZE = 4;

    protected String high_250;
    protected String high_250_day;
    protected String low_250;
    protected String low_250_day;
    public byte next;
    public String status;
    /**
     * Filled by decodeContent and never cleared there, so decoding a second buffer into the same
     * object appends to the items already held.
     */
    private ArrayList<DSO38002x_LIST> listDSO380020 = null;
    private String TAG = DSO38002x_RECV.class.getSimpleName();

    /**
     * Passed to each DSO38002x_LIST built while decoding, so the item size used to slice the
     * buffer comes from an item of the same kind.
     */
    protected boolean mIsDailyList = true;

    protected JNSNumber _high_250;
    protected JNSNumber _high_250_day;
    protected JNSNumber _low_250;
    protected JNSNumber _low_250_day;
    protected JNSNumber _next;
    private JNSNumber _status;

    /**
     * Registers each field with its name, format and width; of these, decodeContent reads back
     * only the two day-string numbers, through _high_250_day and _low_250_day.
     */
    public DSO38002x_RECV(boolean isDailyList) {
        initPacketHeader();

        _high_250 = new JNSNumber(new Byte[HIGH_250_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _high_250_day = new JNSNumber(new Byte[DAY_HIGH_250_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _low_250 = new JNSNumber(new Byte[LOW_250_SIZE], JNSNumber.FORMAT.FM_DOUBLE);
        _low_250_day = new JNSNumber(new Byte[DAY_LOW_250_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _next = new JNSNumber(new Byte[NEXT_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);

        this.addParameterWithName("high_250", _high_250, JNSNumber.FORMAT.FM_FIXED_STRING, HIGH_250_SIZE);
        this.addParameterWithName("high_250_day", _high_250_day, JNSNumber.FORMAT.FM_FIXED_STRING, DAY_HIGH_250_SIZE);
        this.addParameterWithName("low_250", _low_250, JNSNumber.FORMAT.FM_DOUBLE, LOW_250_SIZE);
        this.addParameterWithName("low_250_day", _low_250_day, JNSNumber.FORMAT.FM_FIXED_STRING, DAY_LOW_250_SIZE);
        _status = new JNSNumber(new byte[STATUS_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        this.addParameterWithName("status", _status, JNSNumber.FORMAT.FM_FIXED_STRING, STATUS_SIZE);
        listDSO380020 = new ArrayList<>();

        this.addParameterWithName("next", _next, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, NEXT_SIZE);

        mIsDailyList = isDailyList;
    }



    @Override
    public void decoding(byte[] bytes) {
        // decodeContent continues from whatever cursor the base decoding leaves, so it must run
        // second.
        super.decoding(bytes);

        decodeContent(bytes);
    }


    protected void decodeContent(byte[] bytes) {

        try {

            // Skips four bytes, then reads the next four as a big-endian float, which is
            // ByteBuffer's default; String.valueOf turns 12.5f into "12.5".
            cursor += HIGH_250_SIZE;
            high_250 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4)).getFloat());

            // Moves past the 4-byte float and two more bytes, so the day string starts 6 bytes
            // after the float.
            cursor += 6;

            _high_250_day.setJNSNumberWith(
                    ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + DAY_HIGH_250_SIZE),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            high_250_day = (String) _high_250_day.getValue();

            cursor += DAY_HIGH_250_SIZE;
            low_250 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4)).getFloat());

            // Same 6-byte step as after the first float: four for the float, two skipped.
            cursor += 6;

            _low_250_day.setJNSNumberWith(
                    ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + DAY_LOW_250_SIZE),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            low_250_day = (String) _low_250_day.getValue();

            cursor += DAY_LOW_250_SIZE;
            // getChar reads two bytes as an unsigned 16-bit value, so the count runs from 0 to
            // 65535 and is never negative.
            char listSize = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 2)).getChar();

            // Steps over the 2-byte count and two further bytes to reach the first item.
            cursor += 4;

            int accumulateSize = 0;
            // items are separated by 2 bytes; the cursor ends right after the last item
            int listEnd = (int) cursor;

            DSO38002x_LIST list;
            for (int i = 0; i < listSize; i++) {
                list = new DSO38002x_LIST(mIsDailyList);
                accumulateSize = (int) list.accumulateSize;
                // Item i spans from cursor + s*i + 2*i up to listEnd, where s is the item size;
                // with s = 20 and cursor = 100, items lie at 100-120, 122-142 and 144-164, leaving
                // listEnd at 164.
                listEnd = (int) cursor + accumulateSize * (i + 1) + 2 * i;
                list.decoding(ByteUtils.subbytes(bytes, (int) cursor + accumulateSize * i + 2 * i, listEnd));
                listDSO380020.add(list);
            }
            // With a zero count the loop never runs and listEnd still equals cursor, so next is
            // read right after the count block.
            cursor = listEnd;



            next = bytes[(int) cursor];
            cursor += NEXT_SIZE;
            LogUtils.logInfo(TAG, "next: " + getNext());

            // Status is a signed big-endian 4-byte int, kept as its decimal text.
            status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) cursor, (int) cursor + 4)).getInt());
            LogUtils.logDebug(TAG, "status: " + status);

        } catch (Exception ex) {

            // Any failure, such as a buffer shorter than the offsets need, is only logged; values
            // decoded before it keep their new contents and later fields keep their old ones.
            LogUtils.logError(DSO38002x_RECV.class.getSimpleName(), "exception decode: " + ex.getMessage());
        }
    }


    public String getHigh_250() {
        return high_250;
    }

    public void setHigh_250(String high_250) {
        this.high_250 = high_250;
    }

    public String getHigh_250_day() {
        return high_250_day;
    }

    public void setHigh_250_day(String high_250_day) {
        this.high_250_day = high_250_day;
    }

    public String getLow_250() {
        return low_250;
    }

    public void setLow_250(String low_250) {
        this.low_250 = low_250;
    }

    public String getLow_250_day() {
        return low_250_day;
    }

    public void setLow_250_day(String low_250_day) {
        this.low_250_day = low_250_day;
    }

    public byte getNext() {
        return next;
    }

    public ArrayList<DSO38002x_LIST> getListDSO380020() {
        return listDSO380020;
    }

    public void setListDSO380020(ArrayList<DSO38002x_LIST> listDSO380020) {
        this.listDSO380020 = listDSO380020;
    }

    public String getStatus() {
        return status;
    }
}
