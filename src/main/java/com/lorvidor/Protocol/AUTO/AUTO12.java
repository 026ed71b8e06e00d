/*
 * Decodes one fixed-layout binary message into public fields. decoding skips a 34-byte header from
 * the inherited cursor, then reads fixed-width strings, 5-byte TINT values and big-endian 4-byte
 * ints in a set order, advancing cursor after each one. The three repeated bid/offer blocks in the
 * middle are handed to AUTO12_BO_LOOP, which parses from the current cursor and reports where it
 * stopped so decoding can resume there. The JNSNumber holders built in the constructor are reused
 * by decoding to turn raw string bytes into values. Starting from cursor c, one call consumes 202
 * bytes and ends at c + 202.
 */
package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AUTO12 extends JPacket {
    /**
     * Byte widths of the fixed-width string fields, used both to size the holders in the
     * constructor and to advance cursor in decoding; FILLER_SIZE serves both FILLER2 and FILLER3.
     */
    private static final int SHORTCODE_SIZE = 12;
    private static final int TIME_SIZE = 8;
    private static final int FILLER_SIZE = 2;
    private static final int PROJECT_OPEN_SIZE = 5;

    private static final int CONTROL_CODE_SIZE = 1;

    public String ShortCode;
    public String Time;

    public TINT Bid;
    public TINT Offer;
    public String FILLER2;

    public int BidVol;
    public int OfferVol;
    /**
     * Holds the parsed bid/offer blocks in wire order; decoding appends three entries per call and
     * never clears the list, so a second call on the same object leaves six.
     */
    public ArrayList<AUTO12_BO_LOOP> list = new ArrayList<AUTO12_BO_LOOP>();
    public int TotBidVol;
    public int TotOfferVol;
    public int TotBidVolChange;
    public int TotOfferVolChange;
    public int DiffBidOffer;
    public String ProjectOpen;
    public String ControlCode;
    public String FILLER3;

    public int TotOfferVolume;
    public int TotBidVolume;
    public int OfferOrders;
    public int BidOrders;

    /**
     * Holders for the string fields; each starts with a buffer of its field's width, is refilled
     * by setJNSNumberWith during decoding, and getValue then supplies the matching public String.
     */
    private JNSNumber _ShortCode;
    private JNSNumber _Time;
    private JNSNumber _FILLER2;
    private JNSNumber _ProjectOpen;
    private JNSNumber _ControlCode;
    private JNSNumber _FILLER3;

    /**
     * Builds one holder per string field and passes each, with its name, format and width, to
     * addParameterWithName in wire order; the int and TINT fields get no holder and are read
     * directly in decoding.
     */
    public AUTO12() {
        initPacketHeader();

        _ShortCode = new JNSNumber(new byte[SHORTCODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _Time = new JNSNumber(new byte[TIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _FILLER2 = new JNSNumber(new byte[FILLER_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _ProjectOpen = new JNSNumber(new byte[PROJECT_OPEN_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _ControlCode = new JNSNumber(new byte[CONTROL_CODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        _FILLER3 = new JNSNumber(new byte[FILLER_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);

        addParameterWithName("ShortCode", _ShortCode, JNSNumber.FORMAT.FM_FIXED_STRING, SHORTCODE_SIZE);
        addParameterWithName("Time", _Time, JNSNumber.FORMAT.FM_FIXED_STRING, TIME_SIZE);
        addParameterWithName("FILLER2", _FILLER2, JNSNumber.FORMAT.FM_FIXED_STRING, FILLER_SIZE);
        addParameterWithName("ProjectOpen", _ProjectOpen, JNSNumber.FORMAT.FM_FIXED_STRING, PROJECT_OPEN_SIZE);
        addParameterWithName("ControlCode", _ControlCode, JNSNumber.FORMAT.FM_FIXED_STRING, CONTROL_CODE_SIZE);
        addParameterWithName("FILLER3", _FILLER3, JNSNumber.FORMAT.FM_FIXED_STRING, FILLER_SIZE);

    }

    /**
     * Reads fields strictly in wire order from the inherited cursor, which is not reset here, so
     * data must hold the message starting at the current cursor. Each block copies a slice with
     * ByteUtils.subbytes and then advances cursor by the field's full width, even when a string
     * was cut short at a zero byte, so later offsets stay aligned.
     */
    @Override
    public void decoding(byte[] data) {
        // skip the packet header
        cursor += 34;

        byte[] tmp;
        {
            //ShortCode
            int offset = 0;
            // Counts bytes up to the first zero within the 12-byte field, so trailing zero padding
            // is dropped; e.g. 'A','B','C',0,... gives offset 3 and a three-byte slice. If the
            // first byte is zero, offset stays 0 and an empty slice is passed on.
            for (int i = (int) cursor; i < (cursor + SHORTCODE_SIZE); i++) {
                if (data[i] != (byte) 0) {
                    offset++;
                } else {
                    break;
                }
            }

            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + offset);
            _ShortCode.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            ShortCode = (String)_ShortCode.getValue();
            // Advances the full 12 bytes rather than by offset, because the field always occupies
            // its declared width.
            cursor += SHORTCODE_SIZE;
        }

        {
            // Time is copied at full width with no zero scan, so any padding bytes stay in the
            // slice given to the holder.
            tmp = ByteUtils.subbytes(data, (int) cursor, (int)cursor + TIME_SIZE);
            _Time.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            Time = (String)_Time.getValue();
            cursor += TIME_SIZE;
        }

        {
            // Bid and Offer take 5 bytes each and are passed raw to TINT; the same 5-byte width is
            // used for the bid and offer inside AUTO12_BO_LOOP.
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 5);
            Bid = new TINT(tmp);
            cursor += 5;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 5);
            Offer = new TINT(tmp);
            cursor += 5;
        }

        {
            tmp = ByteUtils.subbytes(data, (int) cursor, (int) cursor + FILLER_SIZE);
            _FILLER2.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            FILLER2 = (String)_FILLER2.getValue();
            cursor += FILLER_SIZE;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            // ByteBuffer.wrap defaults to big-endian, so bytes 00 00 01 2C yield 300; every int
            // field below is read the same way.
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            BidVol = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            OfferVol = bb.getInt();
            cursor += 4;
        }

        // Exactly three bid/offer blocks follow; each AUTO12_BO_LOOP consumes 28 bytes from
        // cursor, so the three together move cursor forward by 84 bytes.
        for (int i = 0; i < 3; i++ ) {
            AUTO12_BO_LOOP bd = new AUTO12_BO_LOOP(data, cursor);
            list.add(bd);

            // Assigns rather than adds, because getPassByte returns an absolute position that
            // already includes the starting offset.
            cursor = bd.getPassByte();
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotBidVol = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotOfferVol = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotBidVolChange = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotOfferVolChange = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            DiffBidOffer = bb.getInt();
            cursor += 4;

            // Same zero-terminated scan as ShortCode, over the 5-byte ProjectOpen field; it runs
            // after cursor has already moved past DiffBidOffer.
            int offset = 0;
            for (int i = (int) cursor; i < cursor + PROJECT_OPEN_SIZE; i++) {
                if (data[i] != (byte) 0) {
                    offset++;
                } else {
                    break;
                }
            }

            // When the first byte is zero, the holder is skipped and ProjectOpen becomes the empty
            // string, whereas ShortCode still passes an empty slice to its holder.
            if (offset > 0) {
                tmp = ByteUtils.subbytes(data, (int) cursor, (int) cursor + offset);
                _ProjectOpen.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
                ProjectOpen = (String) _ProjectOpen.getValue();
            }
            else {
                ProjectOpen = "";
            }
            // Steps the full 5 bytes regardless of offset; the literal equals PROJECT_OPEN_SIZE.
            cursor += 5;
        }


        {
            // ControlCode and FILLER3 are read at full width with no zero scan.
            tmp = ByteUtils.subbytes(data, (int) cursor, (int) cursor + CONTROL_CODE_SIZE);
             _ControlCode.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            ControlCode = (String)_ControlCode.getValue();
            cursor += CONTROL_CODE_SIZE;
        }


        {
            tmp = ByteUtils.subbytes(data, (int) cursor, (int) cursor + FILLER_SIZE);
            _FILLER3.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            FILLER3 = (String)_FILLER3.getValue();
            cursor += FILLER_SIZE;
        }

        {
            // Four trailing ints close the message; after BidOrders, cursor sits 202 bytes past
            // where decoding started.
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotOfferVolume = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            TotBidVolume = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            OfferOrders = bb.getInt();
            cursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            BidOrders = bb.getInt();
            cursor += 4;
        }
    }

    /**
     * Delegates to each parsed block; AUTO12_BO_LOOP.logging has an empty body, so this call
     * produces no output.
     */
    public void logging() {
        for ( int i = 0; i < list.size(); i++) {
            list.get(i).logging();
        }
    }

}
