/*
 * Decodes a response packet into a list of DSO41000123_DATA_LIST records, each made of seven
 * 4-byte big-endian integers turned into strings. The constructor resets the header and registers
 * seven named 4-byte fields in the same order that decoding reads them. Decoding lets the base
 * class run, skips 6 bytes, and then reads 28-byte records until the buffer ends. Each record is
 * logged and stored in dataList.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 해외선물종목 정보
 */
public class DSO410002_RECV extends JPacket {

    /**
     * Seven 4-byte fields give a 7 × 4 = 28-byte record. Decoding advances the cursor by these
     * sizes after each read.
     */
    private static final int DATE_SIZE  = 4;
    private static final int OPEN_SIZE  = 4;
    private static final int HIGH_SIZE  = 4;
    private static final int LOW_SIZE   = 4;
    private static final int LAST_SIZE  = 4;
    private static final int VOLUME_SIZE  = 4;
    private static final int MONEY_SIZE   = 4;

    private JNSNumber _date;
    private JNSNumber _open;
    private JNSNumber _high;
    private JNSNumber _low;
    private JNSNumber _last;
    private JNSNumber _volume;
    private JNSNumber _money;

    /**
     * Replaced by a new list on each decoding call and null before the first call. This decoder
     * never assigns rgttype or rgtrate on the shared record type.
     */
    public ArrayList<DSO41000123_DATA_LIST> dataList;
    /**
     * Overwritten per record, so once decoding finishes they keep the last record's values.
     */
    private String date;
    private String open;
    private String high;
    private String low;
    private String last;
    private String volume;
    private String money;

    public DSO410002_RECV() {
        initPacketHeader();

        _date = new JNSNumber(new byte[DATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _open = new JNSNumber(new byte[OPEN_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _high = new JNSNumber(new byte[HIGH_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _low = new JNSNumber(new byte[LOW_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _last = new JNSNumber(new byte[LAST_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _volume = new JNSNumber(new byte[VOLUME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _money = new JNSNumber(new byte[MONEY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);

        addParameterWithName("date",_date,JNSNumber.FORMAT.FM_FIXED_STRING, DATE_SIZE  );
        addParameterWithName("open",_open,JNSNumber.FORMAT.FM_FIXED_STRING, OPEN_SIZE  );
        addParameterWithName("high",_high,JNSNumber.FORMAT.FM_FIXED_STRING, HIGH_SIZE  );
        addParameterWithName("low",_low,JNSNumber.FORMAT.FM_FIXED_STRING, LOW_SIZE  );
        addParameterWithName("last",_last,JNSNumber.FORMAT.FM_FIXED_STRING, LAST_SIZE  );
        addParameterWithName("volume",_volume,JNSNumber.FORMAT.FM_FIXED_STRING, VOLUME_SIZE  );
        addParameterWithName("money",_money,JNSNumber.FORMAT.FM_FIXED_STRING, MONEY_SIZE  );
    }

    @Override
    public void decoding(byte[] buffer) {
        // The cursor continues from where the base class decoding leaves it, and 6 further bytes
        // are skipped.
        super.decoding(buffer);

        // 헤더 뒤 6바이트는 건너뛴다.
        cursor += 6;

        try {
            dataList = new ArrayList<DSO41000123_DATA_LIST>();

            // For example, 56 bytes after the skip give two records and leave cursor at
            // buffer.length. A short tail that makes a read throw is handled by the catch below.
            while (cursor < buffer.length)
            {
                DSO41000123_DATA_LIST data = new DSO41000123_DATA_LIST();

                // date
                byte[] dateByte = ByteUtils.subbytes(buffer, (int)cursor, (int)cursor+4);
                // wrap reads big-endian, so bytes 00 00 01 00 give 256 and the string "256".
                ByteBuffer bb =ByteBuffer.wrap(dateByte);
                date = String.valueOf(bb.getInt());
                cursor += DATE_SIZE;
                data.date = date;

                // open
                byte[] openByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb1 =ByteBuffer.wrap(openByte);
                open = String.valueOf(bb1.getInt());
                cursor += OPEN_SIZE;
                data.open = open;

                // high
                byte[] highByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb2 =ByteBuffer.wrap(highByte);
                high = String.valueOf(bb2.getInt());
                cursor += HIGH_SIZE;
                data.high = high;

                // low
                byte[] lowByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb3 =ByteBuffer.wrap(lowByte);
                low = String.valueOf(bb3.getInt());
                cursor += LOW_SIZE;
                data.low = low;

                // last
                byte[] lastByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb4 =ByteBuffer.wrap(lastByte);
                last = String.valueOf(bb4.getInt());
                cursor += LAST_SIZE;
                data.last = last;

                // volume
                byte[] volumeByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb5 =ByteBuffer.wrap(volumeByte);
                volume = String.valueOf(bb5.getInt());
                cursor += VOLUME_SIZE;
                data.volume = volume;

                // money
                byte[] moneyByte = ByteUtils.subbytes(buffer, (int)cursor, (int) cursor+4);
                ByteBuffer bb6 =ByteBuffer.wrap(moneyByte);
                money = String.valueOf(bb6.getInt());
                cursor += MONEY_SIZE;
                data.money = money;

                // Logged as soon as it is decoded, then appended.
                data.Logging();
                dataList.add(data);
            }

        } catch (Exception e) {
            // Exceptions end decoding silently. Records already added stay in dataList, and no
            // error reaches the caller.
            return;
        }

    }

}
