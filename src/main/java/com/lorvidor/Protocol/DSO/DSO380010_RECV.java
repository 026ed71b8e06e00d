/*
 * Turns one fixed-layout binary quote reply into thirty-one text fields, or builds the same fields
 * from an AUTO19 record. The constructor creates a JNSNumber for each field and registers it by
 * name with the JPacket base, in the order of the struct listing. decoding calls the base decoding
 * first. It then moves the inherited cursor through the body, converts each field to text and
 * stores it in the matching String field, which the getters and setters expose. mergeFromAuto
 * copies an AUTO19's values into a new instance and takes only the date from this one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO19;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

//STRUCT {
//    [parameter(0)]      lastprice;
//    [parameter(1)]      lastchange;
//    [parameter(2)]      lastrate;
//    [parameter(3)]      volume;
//    [parameter(4)]      prevvol;
//    [parameter(5)]      money;
//    [parameter(6)]      open;
//    [parameter(7)]      high;
//    [parameter(8)]      low;
//    [parameter(9)]      cntceiling;
//    [parameter(10)]     cntup;
//    [parameter(11)]     cntsame;
//    [parameter(12)]     cntdown;
//    [parameter(13)]     cntfloor;
//    [parameter(14)]     sess1last;
//    [parameter(15)]     sess1change;
//    [parameter(16)]     sess1rate;
//    [parameter(17)]     sess1volume;
//    [parameter(18)]     sess1money;
//    [parameter(19)]     sess2last;
//    [parameter(20)]     sess2change;
//    [parameter(21)]     sess2rate;
//    [parameter(22)]     sess2volume;
//    [parameter(23)]     sess2money;
//    [parameter(24)]     sess3last;
//    [parameter(25)]     sess3change;
//    [parameter(26)]     sess3rate;
//    [parameter(27)]     sess3volume;
//    [parameter(28)]     sess3money;
//    [parameter(29)]     qdate;
//    [parameter(30)]     qtime;
//}
public class DSO380010_RECV extends JPacket{
    //Param
    private JNSNumber _lastprice, _lastchange, _lastrate, _volume, _prevvol, _money, _open, _high, _low, _cntceiling, _cntup, _cntsame, _cntdown, _cntfloor,
                      _sess1last, _sess1change, _sess1rate, _sess1volume, _sess1money, _sess2last, _sess2change, _sess2rate, _sess2volume, _sess2money,
                              _sess3last, _sess3change, _sess3rate, _sess3volume, _sess3money, _qdate, _qtime;
    /**
     * Text form of each value. On a new packet these stay null until decoding, a setter or
     * mergeFromAuto assigns them. decoding fills them in the same order as the struct listing
     * above.
     */
    private String lastprice;
    private String lastchange;
    private String lastrate;
    private String volume;
    private String prevvol;
    private String money;
    private String open;
    private String high;
    private String low;
    private String cntceiling;
    private String cntup;
    private String cntsame;
    private String cntdown;
    private String cntfloor;
    private String sess1last;
    private String sess1change;
    private String sess1rate;
    private String sess1volume;
    private String sess1money;
    private String sess2last;
    private String sess2change;
    private String sess2rate;
    private String sess2volume;
    private String sess2money;
    private String sess3last;
    private String sess3change;
    private String sess3rate;
    private String sess3volume;
    private String sess3money;
    private String qdate;
    private String qtime;
    //Datasize
    private final static int LASTPRICE_SIZE = 4;
    /**
     * The int and float fields each take exactly four bytes and are read through ByteBuffer as
     * big-endian values. Changing any size here shifts the offset of every later field in
     * decoding.
     */
    private final static int LASTCHANGE_SIZE = 4;
    private final static int LASTRATE_SIZE = 4;
    private final static int VOLUME_SIZE = 4;
    private final static int PREVVOL_SIZE = 4;
    private final static int MONEY_SIZE = 4;
    private final static int OPEN_SIZE = 4;
    private final static int HIGH_SIZE = 4;
    private final static int LOW_SIZE = 4;
    private final static int CNTCEILING_SIZE = 4;
    private final static int CNTUP_SIZE = 4;
    private final static int CNTSAME_SIZE = 4;
    private final static int CNTDOWN_SIZE = 4;
    private final static int CNTFLOOR_SIZE = 4;
    /**
     * Like lastprice, open, high and low, each session's last price is read in decoding as SIZE +
     * 1 = 5 bytes and passed to TFLOAT, not read as a plain four-byte number.
     */
    private final static int SESS1LAST_SIZE = 4;
    private final static int SESS1CHANGE_SIZE = 4;
    private final static int SESS1RATE_SIZE = 4;
    private final static int SESS1VOLUME_SIZE = 4;
    private final static int SESS1MONEY_SIZE = 4;
    private final static int SESS2LAST_SIZE = 4;
    private final static int SESS2CHANGE_SIZE = 4;
    private final static int SESS2RATE_SIZE = 4;
    private final static int SESS2VOLUME_SIZE = 4;
    private final static int SESS2MONEY_SIZE = 4;
    private final static int SESS3LAST_SIZE = 4;
    private final static int SESS3CHANGE_SIZE = 4;
    private final static int SESS3RATE_SIZE = 4;
    private final static int SESS3VOLUME_SIZE = 4;
    private final static int SESS3MONEY_SIZE = 4;
    /**
     * Date and time are 8-byte fixed strings. In decoding, each one is preceded on the wire by a
     * 2-byte gap of OFFSET_DATE_TIME.
     */
    private final static int QDATE_SIZE = 8;
    private final static int QTIME_SIZE = 8;
    //COffset
    private final static int OFFSET_DATE_TIME = 2;
    public String separater = "";
    /**
     * Tag for the info lines that decoding logs for each field. The error path in decoding logs
     * under the class's simple name instead.
     */
    private String TAG = "DSO380010";
    /**
     * Runs the base header setup, then creates one JNSNumber per field in fixed-string format,
     * then registers each one under its wire name. Only the two date/time objects are used again
     * later. Every other value is parsed straight from the received array in decoding.
     */
    public DSO380010_RECV(){
        initPacketHeader();

        _lastprice = new JNSNumber(new byte[LASTPRICE_SIZE + 1], JNSNumber.FORMAT.FM_FIXED_STRING);
        _lastchange = new JNSNumber(new byte[LASTCHANGE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _lastrate = new JNSNumber(new byte[LASTRATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _volume = new JNSNumber(new byte[VOLUME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _prevvol = new JNSNumber(new byte[PREVVOL_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _money = new JNSNumber(new byte[MONEY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _open = new JNSNumber(new byte[OPEN_SIZE + 1], JNSNumber.FORMAT.FM_FIXED_STRING);
        _high = new JNSNumber(new byte[HIGH_SIZE + 1], JNSNumber.FORMAT.FM_FIXED_STRING);
        _low = new JNSNumber(new byte[LOW_SIZE + 1], JNSNumber.FORMAT.FM_FIXED_STRING);
        _cntceiling = new JNSNumber(new byte[CNTCEILING_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _cntup = new JNSNumber(new byte[CNTUP_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _cntsame = new JNSNumber(new byte[CNTSAME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _cntdown = new JNSNumber(new byte[CNTDOWN_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _cntfloor = new JNSNumber(new byte[CNTFLOOR_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess1last = new JNSNumber(new byte[SESS1LAST_SIZE + 1], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess1change = new JNSNumber(new byte[SESS1CHANGE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess1rate = new JNSNumber(new byte[SESS1RATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess1volume = new JNSNumber(new byte[SESS1VOLUME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess1money = new JNSNumber(new byte[SESS1MONEY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess2last = new JNSNumber(new byte[SESS2LAST_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess2change = new JNSNumber(new byte[SESS2CHANGE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess2rate = new JNSNumber(new byte[SESS2RATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess2volume = new JNSNumber(new byte[SESS2VOLUME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess2money = new JNSNumber(new byte[SESS2MONEY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess3last = new JNSNumber(new byte[SESS3LAST_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess3change = new JNSNumber(new byte[SESS3CHANGE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess3rate = new JNSNumber(new byte[SESS3RATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess3volume = new JNSNumber(new byte[SESS3VOLUME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _sess3money = new JNSNumber(new byte[SESS3MONEY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        // setJNSNumberWith reloads qdate and qtime each time decoding runs, and their text is read
        // back through getValue. The other JNSNumbers are only registered with the base class.
        _qdate = new JNSNumber(new byte[QDATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _qtime = new JNSNumber(new byte[QTIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);

        // The registration order follows parameter(0) through parameter(30) of the struct listing.
        // The last argument is the byte length handed to the base class for that parameter.
        addParameterWithName("lastprice", _lastprice, JNSNumber.FORMAT.FM_FIXED_STRING, LASTPRICE_SIZE + 1);
        addParameterWithName("lastchange", _lastchange, JNSNumber.FORMAT.FM_FIXED_STRING, LASTCHANGE_SIZE);
        addParameterWithName("lastrate", _lastrate, JNSNumber.FORMAT.FM_FIXED_STRING, LASTRATE_SIZE);
        addParameterWithName("volume", _volume, JNSNumber.FORMAT.FM_FIXED_STRING, VOLUME_SIZE);
        addParameterWithName("prevvol", _prevvol, JNSNumber.FORMAT.FM_FIXED_STRING, PREVVOL_SIZE);
        addParameterWithName("money", _money, JNSNumber.FORMAT.FM_FIXED_STRING, MONEY_SIZE);
        addParameterWithName("open", _open, JNSNumber.FORMAT.FM_FIXED_STRING, OPEN_SIZE);
        addParameterWithName("high", _high, JNSNumber.FORMAT.FM_FIXED_STRING, HIGH_SIZE);
        addParameterWithName("low", _low, JNSNumber.FORMAT.FM_FIXED_STRING, LOW_SIZE);
        addParameterWithName("cntceiling", _cntceiling, JNSNumber.FORMAT.FM_FIXED_STRING, CNTCEILING_SIZE);
        addParameterWithName("cntup", _cntup, JNSNumber.FORMAT.FM_FIXED_STRING, CNTUP_SIZE);
        addParameterWithName("cntsame", _cntsame, JNSNumber.FORMAT.FM_FIXED_STRING, CNTSAME_SIZE);
        addParameterWithName("cntdown", _cntdown, JNSNumber.FORMAT.FM_FIXED_STRING, CNTDOWN_SIZE);
        addParameterWithName("cntfloor", _cntfloor, JNSNumber.FORMAT.FM_FIXED_STRING, CNTFLOOR_SIZE);
        addParameterWithName("sess1last", _sess1last, JNSNumber.FORMAT.FM_FIXED_STRING, SESS1LAST_SIZE + 1);
        addParameterWithName("sess1change", _sess1change, JNSNumber.FORMAT.FM_FIXED_STRING, SESS1CHANGE_SIZE);
        addParameterWithName("sess1rate", _sess1rate, JNSNumber.FORMAT.FM_FIXED_STRING, SESS1RATE_SIZE);
        addParameterWithName("sess1volume", _sess1volume, JNSNumber.FORMAT.FM_FIXED_STRING, SESS1VOLUME_SIZE);
        addParameterWithName("sess1money", _sess1money, JNSNumber.FORMAT.FM_FIXED_STRING, SESS1MONEY_SIZE);
        addParameterWithName("sess2last", _sess2last, JNSNumber.FORMAT.FM_FIXED_STRING, SESS2LAST_SIZE + 1);
        addParameterWithName("sess2change", _sess2change, JNSNumber.FORMAT.FM_FIXED_STRING, SESS2CHANGE_SIZE);
        addParameterWithName("sess2rate", _sess2rate, JNSNumber.FORMAT.FM_FIXED_STRING, SESS2RATE_SIZE);
        addParameterWithName("sess2volume", _sess2volume, JNSNumber.FORMAT.FM_FIXED_STRING, SESS2VOLUME_SIZE);
        addParameterWithName("sess2money", _sess2money, JNSNumber.FORMAT.FM_FIXED_STRING, SESS2MONEY_SIZE);
        addParameterWithName("sess3last", _sess3last, JNSNumber.FORMAT.FM_FIXED_STRING, SESS3LAST_SIZE + 1);
        addParameterWithName("sess3change", _sess3change, JNSNumber.FORMAT.FM_FIXED_STRING, SESS3CHANGE_SIZE);
        addParameterWithName("sess3rate", _sess3rate, JNSNumber.FORMAT.FM_FIXED_STRING, SESS3RATE_SIZE);
        addParameterWithName("sess3volume", _sess3volume, JNSNumber.FORMAT.FM_FIXED_STRING, SESS3VOLUME_SIZE);
        addParameterWithName("sess3money", _sess3money, JNSNumber.FORMAT.FM_FIXED_STRING, SESS3MONEY_SIZE);
        addParameterWithName("qdate", _qdate, JNSNumber.FORMAT.FM_FIXED_STRING, QDATE_SIZE);
        addParameterWithName("qtime", _qtime, JNSNumber.FORMAT.FM_FIXED_STRING, QTIME_SIZE);





    }

    /**
     * Parses the body of a received packet into the String fields. The base decoding runs first,
     * and the cursor inherited from JPacket moves on from wherever it leaves it. After a 4-byte
     * skip, each field is read in struct order and the cursor advances by the bytes used. The
     * layout therefore ends 147 bytes past the cursor's starting point.
     */
    @Override
    public void decoding(byte[] received){
        super.decoding(received);
        // Any exception while slicing or converting is caught below. Fields decoded before the
        // failure keep their new values. Later fields keep what they held before, which is null on
        // a new packet.
        try{
            //    lastprice;
            //    lastchange;
            //    lastrate;
            //    volume;
            //    prevvol;
            //    money;
            //    open;
            //    high;
            //    low;
            //    cntceiling;
            //    cntup;
            //    cntsame;
            //    cntdown;
            //    cntfloor;
            //    sess1last;
            //    sess1change;
            //    sess1rate;
            //    sess1volume;
            //    sess1money;
            //    sess2last;
            //    sess2change;
            //    sess2rate;
            //    sess2volume;
            //    sess2money;
            //    sess3last;
            //    sess3change;
            //    sess3rate;
            //    sess3volume;
            //    sess3money;
            //    qdate;
            //    qtime;
            //    skip the packet datatype code
            cursor += 4;
            //    lastprice;
            byte[] _lastprice_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + LASTPRICE_SIZE + 1);
            // lastprice takes 5 bytes (LASTPRICE_SIZE + 1), at offsets 4 to 8 from where the
            // cursor started, right after the skipped 4 bytes. TFLOAT turns those bytes into a
            // float, and Float.toString turns that into text.
            TFLOAT _tf = new TFLOAT(_lastprice_bytes);
            lastprice = Float.toString(_tf.getValue());
            cursor += LASTPRICE_SIZE + 1;
            //    lastchange;
            ByteBuffer bf_lastchange = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + LASTCHANGE_SIZE));
            // ByteBuffer.wrap is big-endian by default, so getFloat reads the four bytes as an
            // IEEE 754 float, most significant byte first. For example, 3F 80 00 00 gives 1.0,
            // which is stored as "1.0".
            lastchange = String.valueOf(bf_lastchange.getFloat());
            cursor += LASTCHANGE_SIZE;
            //    lastrate;
            ByteBuffer bf_lastrate = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + LASTRATE_SIZE));
            lastrate = String.valueOf(bf_lastrate.getFloat());
            cursor += LASTRATE_SIZE;
            //    volume;
            ByteBuffer bf_volume = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + VOLUME_SIZE));
            // getInt reads a signed 32-bit big-endian integer. Bytes 00 00 01 2C give 300, and FF
            // FF FF FF give -1.
            volume = String.valueOf(bf_volume.getInt());
            cursor += VOLUME_SIZE;
            //    prevvol;
            ByteBuffer bf_prevvol = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + PREVVOL_SIZE));
            prevvol = String.valueOf(bf_prevvol.getInt());
            cursor += PREVVOL_SIZE;
            //    money;
            ByteBuffer bf_money = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + MONEY_SIZE));
            // money has the range of a signed 32-bit int. A value with the top bit set comes out
            // as a negative number in the string.
            money = String.valueOf(bf_money.getInt());
            cursor += MONEY_SIZE;
            //    open;
            byte[] _open_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + OPEN_SIZE + 1);
            // A new TFLOAT is built for each five-byte field, so the reused local carries no value
            // over from lastprice. open covers offsets 29 to 33.
            _tf = new TFLOAT(_open_bytes);
            open = Float.toString(_tf.getValue());
            cursor += OPEN_SIZE + 1;
            //    high;
            byte[] _high_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + HIGH_SIZE + 1);
            _tf = new TFLOAT(_high_bytes);
            high = Float.toString(_tf.getValue());
            cursor += HIGH_SIZE + 1;
            //    low;
            byte[] _low_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + LOW_SIZE + 1);
            _tf = new TFLOAT(_low_bytes);
            low = Float.toString(_tf.getValue());
            // After low, the cursor is 44 bytes past its start. The five four-byte counters that
            // follow end at 64, where the first session block begins.
            cursor += LOW_SIZE + 1;
            //    cntceiling;
            ByteBuffer bf_cntceiling = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + CNTCEILING_SIZE));
            cntceiling = String.valueOf(bf_cntceiling.getInt());
            cursor += CNTCEILING_SIZE;
            //    cntup;
            ByteBuffer bf_cntup = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + CNTUP_SIZE));
            cntup = String.valueOf(bf_cntup.getInt());
            cursor += CNTUP_SIZE;
            //    cntsame;
            ByteBuffer bf_cntsame = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + CNTSAME_SIZE));
            cntsame = String.valueOf(bf_cntsame.getInt());
            cursor += CNTSAME_SIZE;
            //    cntdown;
            ByteBuffer bf_cntdown = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + CNTDOWN_SIZE));
            cntdown = String.valueOf(bf_cntdown.getInt());
            cursor += CNTDOWN_SIZE;
            //    cntfloor;
            ByteBuffer bf_cntfloor = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + CNTFLOOR_SIZE));
            cntfloor = String.valueOf(bf_cntfloor.getInt());
            cursor += CNTFLOOR_SIZE;
            //    sess1last;
            byte[] _sess1last_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS1LAST_SIZE + 1);
            // Each session block takes 5 + 4 × 4 = 21 bytes: last price, change, rate, volume and
            // money. The first runs from 64 to 85, the second from 85 to 106 and the third from
            // 106 to 127.
            _tf = new TFLOAT(_sess1last_bytes);
            sess1last = Float.toString(_tf.getValue());
            cursor += SESS1LAST_SIZE + 1;
            //    sess1change;
            ByteBuffer bf_sess1change = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS1CHANGE_SIZE));
            sess1change = String.valueOf(bf_sess1change.getFloat());
            cursor += SESS1CHANGE_SIZE;
            //    sess1rate;
            ByteBuffer bf_sess1rate = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS1RATE_SIZE));
            sess1rate = String.valueOf(bf_sess1rate.getFloat());
            cursor += SESS1RATE_SIZE;
            //    sess1volume;
            ByteBuffer bf_sess1volume = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS1VOLUME_SIZE));
            // Session volume and money are plain big-endian ints, while the session last price
            // goes through TFLOAT.
            sess1volume = String.valueOf(bf_sess1volume.getInt());
            cursor += SESS1VOLUME_SIZE;
            //    sess1money;
            ByteBuffer bf_sess1money = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS1MONEY_SIZE));
            sess1money = String.valueOf(bf_sess1money.getInt());
            cursor += SESS1MONEY_SIZE;
            //    sess2last;
            byte[] _sess2last_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS2LAST_SIZE + 1);
            _tf = new TFLOAT(_sess2last_bytes);
            sess2last = Float.toString(_tf.getValue());
            cursor += SESS2LAST_SIZE + 1;
            //    sess2change;
            ByteBuffer bf_sess2change = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS2CHANGE_SIZE));
            sess2change = String.valueOf(bf_sess2change.getFloat());
            cursor += SESS2CHANGE_SIZE;
            //    sess2rate;
            ByteBuffer bf_sess2rate = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS2RATE_SIZE));
            sess2rate = String.valueOf(bf_sess2rate.getFloat());
            cursor += SESS2RATE_SIZE;
            //    sess2volume;
            ByteBuffer bf_sess2volume = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS2VOLUME_SIZE));
            sess2volume = String.valueOf(bf_sess2volume.getInt());
            cursor += SESS2VOLUME_SIZE;
            //    sess2money;
            ByteBuffer bf_sess2money = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS2MONEY_SIZE));
            sess2money = String.valueOf(bf_sess2money.getInt());
            cursor += SESS2MONEY_SIZE;
            //    sess3last;
            byte[] _sess3last_bytes = ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS3LAST_SIZE + 1);
            // The third session block starts 106 bytes past the starting cursor. As with the first
            // two, its last price is read as SIZE + 1 bytes.
            _tf = new TFLOAT(_sess3last_bytes);
            sess3last = Float.toString(_tf.getValue());
            cursor += SESS3LAST_SIZE + 1;
            //    sess3change;
            ByteBuffer bf_sess3change = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS3CHANGE_SIZE));
            sess3change = String.valueOf(bf_sess3change.getFloat());
            cursor += SESS3CHANGE_SIZE;
            //    sess3rate;
            ByteBuffer bf_sess3rate = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS3RATE_SIZE));
            sess3rate = String.valueOf(bf_sess3rate.getFloat());
            cursor += SESS3RATE_SIZE;
            //    sess3volume;
            ByteBuffer bf_sess3volume = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS3VOLUME_SIZE));
            sess3volume = String.valueOf(bf_sess3volume.getInt());
            cursor += SESS3VOLUME_SIZE;
            //    sess3money;
            ByteBuffer bf_sess3money = ByteBuffer.wrap(ByteUtils.subbytes(received, (int)cursor, (int)cursor + SESS3MONEY_SIZE));
            sess3money = String.valueOf(bf_sess3money.getInt());
            cursor += SESS3MONEY_SIZE;
            //    OFFSET
            cursor += OFFSET_DATE_TIME;
            //    qdate;
            _qdate.setJNSNumberWith(ByteUtils.subbytes(received, (int)cursor, (int)cursor + QDATE_SIZE), JNSNumber.FORMAT.FM_FIXED_STRING);
            // The cast throws ClassCastException if getValue returns anything other than a String.
            // The catch below then logs it, and qdate and qtime are left unchanged.
            qdate = (String)_qdate.getValue();
            // Skips the 8 date bytes plus another 2-byte gap, so qtime runs from 139 to 147.
            cursor += QDATE_SIZE + OFFSET_DATE_TIME;
            //    qtime;
            _qtime.setJNSNumberWith(ByteUtils.subbytes(received, (int)cursor, (int)cursor + QTIME_SIZE), JNSNumber.FORMAT.FM_FIXED_STRING);
            qtime = (String)_qtime.getValue();
            cursor += QTIME_SIZE;

            // Logs every decoded field at info level under TAG. The session values are grouped by
            // kind here, not in wire order, which does not change the stored fields.
            LogUtils.logInfo(TAG, "getLastprice: " + getLastprice());
            LogUtils.logInfo(TAG, "getLastchange: " + getLastchange());
            LogUtils.logInfo(TAG, "getLastrate: " + getLastrate());
            LogUtils.logInfo(TAG, "getVolume: " + getVolume());
            LogUtils.logInfo(TAG, "getPrevvol: " + getPrevvol());
            LogUtils.logInfo(TAG, "Get money: " + getMoney());
            LogUtils.logInfo(TAG, "getOpen: " + getOpen());
            LogUtils.logInfo(TAG, "getHigh: " + getHigh());
            LogUtils.logInfo(TAG, "getLow: " + getLow());
            LogUtils.logInfo(TAG, "getCntceiling: " + getCntceiling());
            LogUtils.logInfo(TAG, "getCntup: " + getCntup());
            LogUtils.logInfo(TAG, "getCntsame: " + getCntsame());
            LogUtils.logInfo(TAG, "getCntdown: " + getCntdown());
            LogUtils.logInfo(TAG, "getCntfloor: " + getCntfloor());
            LogUtils.logInfo(TAG, "getSess1last: " + getSess1last());
            LogUtils.logInfo(TAG, "getSess1change: " + getSess1change());
            LogUtils.logInfo(TAG, "getSess1rate: " + getSess1rate());
            LogUtils.logInfo(TAG, "getSess2last: " + getSess2last());
            LogUtils.logInfo(TAG, "getSess2change: " + getSess2change());
            LogUtils.logInfo(TAG, "getSess2rate: " + getSess2rate());
            LogUtils.logInfo(TAG, "getSess3last: " + getSess3last());
            LogUtils.logInfo(TAG, "getSess3change: " + getSess3change());
            LogUtils.logInfo(TAG, "getSess3rate: " + getSess3rate());
            LogUtils.logInfo(TAG, "getSess1volume: " + getSess1volume());
            LogUtils.logInfo(TAG, "getSess1money: " + getSess1money());
            LogUtils.logInfo(TAG, "getSess2volume: " + getSess2volume());
            LogUtils.logInfo(TAG, "getSess2money: " + getSess2money());
            LogUtils.logInfo(TAG, "getSess3volume: " + getSess3volume());
            LogUtils.logInfo(TAG, "getSess3money: " + getSess3money());
            LogUtils.logInfo(TAG, "getQdate: " + getQdate());
            LogUtils.logInfo(TAG, "getQtime: " + getQtime());
        }catch (Exception e){
            // Only the exception message is logged and the method returns normally. A caller must
            // check the fields themselves to see how far decoding got.
            LogUtils.logError(DSO380010_RECV.class.getSimpleName(), "exception decode: "+ e.getMessage());
        }
    }

    /**
     * Returns the text stored by decoding, a setter or mergeFromAuto, or null if none has run.
     */
    public String getLastprice() {
        return lastprice;
    }

    /**
     * Setters store the string as given and do not check that it parses as a number. Nothing here
     * writes the value back into the registered JNSNumber.
     */
    public void setLastprice(String lastprice) {
        this.lastprice = lastprice;
    }

    public String getLastchange() {
        return lastchange;
    }

    public void setLastchange(String lastchange) {
        this.lastchange = lastchange;
    }

    public String getLastrate() {
        return lastrate;
    }

    public void setLastrate(String lastrate) {
        this.lastrate = lastrate;
    }

    /**
     * Decimal text of a signed int after decoding. After mergeFromAuto it holds String.valueOf of
     * AUTO19's Volume.
     */
    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getPrevvol() {
        return prevvol;
    }

    public void setPrevvol(String prevvol) {
        this.prevvol = prevvol;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getCntceiling() {
        return cntceiling;
    }

    public void setCntceiling(String cntceiling) {
        this.cntceiling = cntceiling;
    }

    public String getCntup() {
        return cntup;
    }

    public void setCntup(String cntup) {
        this.cntup = cntup;
    }

    public String getCntsame() {
        return cntsame;
    }

    public void setCntsame(String cntsame) {
        this.cntsame = cntsame;
    }

    public String getCntdown() {
        return cntdown;
    }

    public void setCntdown(String cntdown) {
        this.cntdown = cntdown;
    }

    public String getCntfloor() {
        return cntfloor;
    }

    public void setCntfloor(String cntfloor) {
        this.cntfloor = cntfloor;
    }

    public String getSess1last() {
        return sess1last;
    }

    public void setSess1last(String sess1last) {
        this.sess1last = sess1last;
    }

    public String getSess1change() {
        return sess1change;
    }

    public void setSess1change(String sess1change) {
        this.sess1change = sess1change;
    }

    public String getSess1rate() {
        return sess1rate;
    }

    public void setSess1rate(String sess1rate) {
        this.sess1rate = sess1rate;
    }

    public String getSess2last() {
        return sess2last;
    }

    public void setSess2last(String sess2last) {
        this.sess2last = sess2last;
    }

    public String getSess2change() {
        return sess2change;
    }

    public void setSess2change(String sess2change) {
        this.sess2change = sess2change;
    }

    public String getSess2rate() {
        return sess2rate;
    }

    public void setSess2rate(String sess2rate) {
        this.sess2rate = sess2rate;
    }

    public String getSess3last() {
        return sess3last;
    }

    public void setSess3last(String sess3last) {
        this.sess3last = sess3last;
    }

    public String getSess3change() {
        return sess3change;
    }

    public void setSess3change(String sess3change) {
        this.sess3change = sess3change;
    }

    public String getSess3rate() {
        return sess3rate;
    }

    public void setSess3rate(String sess3rate) {
        this.sess3rate = sess3rate;
    }

    public String getSess1volume() {
        return sess1volume;
    }

    public void setSess1volume(String sess1volume) {
        this.sess1volume = sess1volume;
    }

    public String getSess1money() {
        return sess1money;
    }

    public void setSess1money(String sess1money) {
        this.sess1money = sess1money;
    }

    public String getSess2volume() {
        return sess2volume;
    }

    public void setSess2volume(String sess2volume) {
        this.sess2volume = sess2volume;
    }

    public String getSess2money() {
        return sess2money;
    }

    public void setSess2money(String sess2money) {
        this.sess2money = sess2money;
    }

    public String getSess3volume() {
        return sess3volume;
    }

    public void setSess3volume(String sess3volume) {
        this.sess3volume = sess3volume;
    }

    public String getSess3money() {
        return sess3money;
    }

    public void setSess3money(String sess3money) {
        this.sess3money = sess3money;
    }

    /**
     * Holds the text from the 8 fixed-string date bytes. mergeFromAuto passes this value on to its
     * result, so the two packets share the same date string.
     */
    public String getQdate() {
        return qdate;
    }

    public void setQdate(String qdate) {
        this.qdate = qdate;
    }

    /**
     * Holds either the decoded 8-byte time string or, in a packet built by mergeFromAuto, AUTO19's
     * Time as it is.
     */
    public String getQtime() {
        return qtime;
    }

    public void setQtime(String qtime) {
        this.qtime = qtime;
    }

    /**
     * Builds a new packet and leaves this one unchanged. AUTO19's numeric members become text
     * through String.valueOf, and its TFLOAT members through getValue first. prevvol is filled
     * from Matchvol and money from Value. _auto must be non-null, or reading Last throws
     * NullPointerException. Only qdate comes from this packet, so on a packet that was never
     * decoded or given setQdate, the result's qdate is null.
     */
    public DSO380010_RECV mergeFromAuto(AUTO19 _auto){
        // The new instance goes through the full constructor, so it has its header setup and
        // parameter registrations. Its String fields are assigned directly below, not through
        // decoding.
        DSO380010_RECV result = new DSO380010_RECV();
        //    TFLOAT  last;
        result.lastprice = String.valueOf(_auto.Last.getValue());
        //    double  change;
        result.lastchange = String.valueOf(_auto.Change);
        //    float   rate;
        result.lastrate = String.valueOf(_auto.Rate);
        //    int     volume;
        result.volume = String.valueOf(_auto.Volume);
        //    int     matchvol;
        result.prevvol = String.valueOf(_auto.Matchvol);
        //    int     value;
        result.money = String.valueOf(_auto.Value);
        //    TFLOAT	open;
        result.open = String.valueOf(_auto.Open.getValue());
        //    TFLOAT	high;
        result.high = String.valueOf(_auto.High.getValue());
        //    TFLOAT	low;
        result.low = String.valueOf(_auto.Low.getValue());
        //    int     cntCeiling;
        result.cntceiling = String.valueOf(_auto.CntCeiling);
        //    int     cntUp;
        result.cntup = String.valueOf(_auto.CntUp);
        //    int     cntSame;
        result.cntsame = String.valueOf(_auto.CntSame);
        //    int     cntDown;
        result.cntdown = String.valueOf(_auto.CntDown);
        //    int     cntFloor;
        result.cntfloor = String.valueOf(_auto.CntFloor);
        //    TFLOAT  Sess1Last;
        result.sess1last = String.valueOf(_auto.Sess1Last.getValue());
        //    double  Sess1Change;
        result.sess1change = String.valueOf(_auto.Sess1Change);
        //    float   Sess1Rate;
        result.sess1rate = String.valueOf(_auto.Sess1Rate);
        //    TFLOAT  Sess2Last;
        result.sess2last = String.valueOf(_auto.Sess2Last.getValue());
        //    double  Sess2Change;
        result.sess2change = String.valueOf(_auto.Sess2Change);
        //    float   Sess2Rate;
        result.sess2rate = String.valueOf(_auto.Sess2Rate);
        //    TFLOAT  Sess3Last;
        result.sess3last = String.valueOf(_auto.Sess3Last.getValue());
        //    double  Sess3Change;
        result.sess3change = String.valueOf(_auto.Sess3Change);
        //    float   Sess3Rate;
        result.sess3rate = String.valueOf(_auto.Sess3Rate);
        //    int     Sess1Volume;
        result.sess1volume = String.valueOf(_auto.Sess1Volume);
        //    int     Sess1Money;
        result.sess1money = String.valueOf(_auto.Sess1Money);
        //    int     Sess2Volume;
        result.sess2volume = String.valueOf(_auto.Sess2Volume);
        //    int     Sess2Money;
        result.sess2money = String.valueOf(_auto.Sess2Money);
        //    int     Sess3Volume;
        result.sess3volume = String.valueOf(_auto.Sess3Volume);
        //    int     Sess3Money;
        result.sess3money = String.valueOf(_auto.Sess3Money);
        //    the date is kept from this packet
        result.qdate = qdate;
        // qtime takes AUTO19's Time with no conversion, unlike the other fields, which pass
        // through String.valueOf.
        result.qtime = _auto.Time;

        // Callers must use this returned packet. The merge is not visible through the instance it
        // was called on.
        return result;
    }
}
