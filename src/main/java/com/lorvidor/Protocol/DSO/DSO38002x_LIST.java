/*
 * Decodes one row of a price history list, whose layout depends on the dailyList flag passed to
 * the constructor. The constructor creates JNSNumber holders and registers them by name, adding
 * cntday only for non-daily rows. decoding reads the fields straight from the byte array at fixed
 * offsets counted from 0, writing into _date only among the holders. It fills the String fields
 * and records in bufer how many bytes the row took, which getSize returns so a caller can step to
 * the next row.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO38002x_LIST extends JPacket {

    private static final String TAG = DSO38002x_LIST.class.getSimpleName();

	/**
	 * DATE_SIZE, CNTDAY_SIZE and the change, rate, volume and money widths fix the offsets
	 * decoding uses; the price fields use a literal width of 5.
	 */
	protected final static int DATE_SIZE = 8;
    protected final static int CNTDAY_SIZE = 4;
    protected final static int LAST_SIZE = 4;
    protected final static int CHANGE_SIZE = 4;
    protected final static int CHANGE_RATE_SIZE = 4;
    protected final static int VOLUME_SIZE = 4;
    protected final static int MONEY_SIZE = 4;
    protected final static int OPEN_SIZE = 4;
    protected final static int HIGH_SIZE = 4;
    protected final static int LOW_SIZE = 4;
    /**
     * Bytes consumed by decoding; it stays at its previous value, 0 initially, unless decoding
     * reaches the line that assigns it.
     */
    private int bufer = 0;
    /**
     * Set from the constructor argument; decoding branches on it both for cntday and for where
     * last sits.
     */
    protected boolean mIsDailyList = true;

    /**
     * Created at field initialisation, so it exists for both row kinds.
     */
    protected JNSNumber _date = new JNSNumber(new Byte[DATE_SIZE], FORMAT.FM_FIXED_STRING);
    protected JNSNumber _cntday;
    protected JNSNumber _last;
    protected JNSNumber _change;
    protected JNSNumber _changerate;
    protected JNSNumber _volume;
    protected JNSNumber _money;
    protected JNSNumber _open;
    protected JNSNumber _high;
    protected JNSNumber _low;
    
    protected String date;
    protected String cntday;
    protected String last;
    protected String change;
    protected String changerate;
    protected String volume;
    protected String money;
    protected String open;
    protected String high;
    protected String low;
    
    /**
     * These registrations do not set where decoding reads, since decoding computes its own offsets
     * from the start of the array it is given.
     */
    public DSO38002x_LIST(boolean dailyList) {
        if(!dailyList){
            _cntday = new JNSNumber(new Byte[CNTDAY_SIZE], FORMAT.FM_FIXED_STRING);
        }
        // price values (last, open, high, low) are 5-byte TFLOAT values
        _last = new JNSNumber(new Byte[5], FORMAT.FM_FIXED_STRING);
        _change = new JNSNumber(new Byte[CHANGE_SIZE], FORMAT.FM_FIXED_STRING);
        _changerate = new JNSNumber(new Byte[CHANGE_RATE_SIZE], FORMAT.FM_FIXED_STRING);
        _volume = new JNSNumber(new Byte[VOLUME_SIZE], FORMAT.FM_FIXED_STRING);
        _money = new JNSNumber(new Byte[MONEY_SIZE], FORMAT.FM_FIXED_STRING);
        _open = new JNSNumber(new Byte[5], FORMAT.FM_FIXED_STRING);
        _high = new JNSNumber(new Byte[5], FORMAT.FM_FIXED_STRING);
        _low = new JNSNumber(new Byte[5], FORMAT.FM_FIXED_STRING);

        addParameterWithName("date", _date, FORMAT.FM_FIXED_STRING, DATE_SIZE);
        if(!dailyList){
            addParameterWithName("cntday", _cntday, FORMAT.FM_FIXED_STRING, CNTDAY_SIZE);
        }
        addParameterWithName("last", _last, FORMAT.FM_FIXED_STRING, 5);
        addParameterWithName("change", _change, FORMAT.FM_FIXED_STRING, CHANGE_SIZE);
        addParameterWithName("changerate", _changerate, FORMAT.FM_FIXED_STRING, CHANGE_RATE_SIZE);
        addParameterWithName("volume", _volume, FORMAT.FM_FIXED_STRING, VOLUME_SIZE);
        addParameterWithName("money", _money, FORMAT.FM_FIXED_STRING, MONEY_SIZE);
        addParameterWithName("open", _open, FORMAT.FM_FIXED_STRING, 5);
        addParameterWithName("high", _high, FORMAT.FM_FIXED_STRING, 5);
        addParameterWithName("low", _low, FORMAT.FM_FIXED_STRING, 5);

        mIsDailyList = dailyList;
    }
    public void decoding(byte[] data)
    {
        try{
            // indexSize ends as the offset of the change field: 12 for non-daily rows (8+4), and
            // 13 for daily rows once last has been read (8+5).
            int indexSize = 0;
            _date.setJNSNumberWith(ByteUtils.subbytes(data, 0, DATE_SIZE), FORMAT.FM_FIXED_STRING);
            this.date = (String)_date.getValue();

            if(!mIsDailyList){
                // cntday is a 4-byte big-endian int at offset 8, kept as its decimal text.
                cntday = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, DATE_SIZE, DATE_SIZE+CNTDAY_SIZE)).getInt());
                indexSize = DATE_SIZE + CNTDAY_SIZE;
            }else{
                indexSize = DATE_SIZE;
            }
            // daily lists carry the last price before the change fields
            if(mIsDailyList){
                byte[] tmp = ByteUtils.subbytes(data, indexSize, indexSize+5);
                last = Float.toString(new TFLOAT(tmp).getValue());
                indexSize = indexSize+5;
            }
            // change and changerate are 4-byte big-endian floats, volume and money 4-byte ints,
            // read consecutively. Daily offsets are 13, 17, 21 and 25; non-daily offsets are 12,
            // 16, 20 and 24.
            change = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, indexSize, indexSize+CHANGE_SIZE)).getFloat());
            changerate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, indexSize+CHANGE_SIZE, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE)).getFloat());
            volume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE)).getInt());
            money = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE)).getInt());
            // open, high and low are consecutive 5-byte slices, each passed to TFLOAT. Their daily
            // offsets are 29, 34 and 39, and their non-daily offsets are 28, 33 and 38.
            byte[] tmp = ByteUtils.subbytes(data, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5);
            open = Float.toString(new TFLOAT(tmp).getValue());
            tmp = ByteUtils.subbytes(data, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5+5);
            high = Float.toString(new TFLOAT(tmp).getValue());
            tmp = ByteUtils.subbytes(data, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5+5, indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5+5+5);
            low = Float.toString(new TFLOAT(tmp).getValue());

            // bufer marks the end of low. For daily rows this is 13+16+15=44, which is final; for
            // non-daily rows it is 12+16+15=43, before last's 5 bytes are added.
            bufer = indexSize+CHANGE_SIZE+CHANGE_RATE_SIZE+VOLUME_SIZE+MONEY_SIZE+5+5+5;

            // other lists carry the last price after the low price
            if( !mIsDailyList ) {
                tmp = ByteUtils.subbytes(data, bufer, bufer+5);
                last = Float.toString(new TFLOAT(tmp).getValue());
                bufer = bufer+5;
            }
        }catch (Exception ex){
            // Any failure is logged and swallowed. Fields read before it keep their new values,
            // the rest keep their old ones, and bufer keeps whatever it last held.
            LogUtils.logError(TAG, "exception decode: "+ex.getMessage());
        }


    }

    /**
     * Returns bufer as computed in decoding: 44 for daily lists, 48 for others, and 0 before any
     * successful decode.
     */
    public int getSize() {
        return bufer;
    }
    public String getDate() {return date;}
    public String getCntday() {
        return cntday;
    }
    public String getLast() {
        return last;
    }
    public String getChange() {
        return change;
    }
    public String getChangerate() {
        return changerate;
    }
    public String getVolume() {
        return volume;
    }
    public String getMoney() {
        return money;
    }
    public String getOpen() {
        return open;
    }
    public String getHigh() {
        return high;
    }
    public String getLow() {
        return low;
    }
}
