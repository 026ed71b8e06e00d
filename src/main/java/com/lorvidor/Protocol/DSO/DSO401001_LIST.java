/*
 * Parses one index-quote record from a shared reply buffer, starting at an offset given by the
 * caller. A record is a 2-byte name length and the name, then fixed-width fields read in order as
 * 5-byte TINT values and 4-byte big-endian ints or a float. mCursor tracks the read position.
 * After the parsing constructor it holds the offset just past the record, and getPassByte hands
 * that back so the caller can parse the next one. mergeFromAuto builds a fresh record from an
 * AUTO11 update plus this record's depth fields.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO401001_LIST extends JPacket {


    /**
     * Absolute offset into the buffer given to the constructor, not relative to the record.
     */
    private long mCursor = 0;

    public String sname;

    public TINT last;

    public TINT change;

    public float rate;

    public int volume;

    public int money;

    public int bid;

    public int bidvol;

    public int offer;

    public int offervol;

    public int open;


    public int high;

    public int low;

    public int nnmua;
    public int nnban;

    public int totoffervolume;
    public int totbidvolume;

    public int offerorders;
    public int bidorders;

    public TINT bid1;
    public int bvol1;

    public TINT offer1;
    public int ovol1;

    public TINT bid2;
    public int bvol2;

    public TINT offer2;
    public int ovol2;

    public TINT bid3;
    public int bvol3;

    public TINT offer3;
    public int ovol3;

    public DSO401001_LIST() {}

    /**
     * After the name, every record has a fixed 128 bytes: two 5-byte TINTs, one float, 15 ints,
     * then three depth levels of 5+4+5+4 bytes. A 3-character name read from offset 22 therefore
     * ends at 22 + 2 + 3 + 128 = 155. Nothing is caught here, so a failure while slicing or
     * reading a short buffer reaches the caller.
     */
    public DSO401001_LIST(byte[] bytes, long passByte) {
        mCursor = passByte;
        // Read as an unsigned 16-bit char, so the length runs from 0 to 65535; it sizes both the
        // name field and the slice taken for it.
        char nameLength = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 2)).getChar();
        mCursor += 2;

        JNSNumber indexName = new JNSNumber(new byte[nameLength], JNSNumber.FORMAT.FM_FIXED_STRING);
        indexName.setJNSNumberWith(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + nameLength),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        sname = (String) indexName.getValue();
        mCursor += nameLength;

        // TINT values take 5 bytes each, one more than the int fields around them.
        byte[] last_byte = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        last = new TINT(last_byte);
        mCursor += 5;

        byte[] change_byte = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        change = new TINT(change_byte);
        mCursor += 5;

        rate = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getFloat();
        mCursor += 4;

        volume = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        money = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        bid = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        bidvol = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        offer = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        offervol = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        open = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        high = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        low = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        nnmua = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        nnban = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        totoffervolume = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        totbidvolume = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        offerorders = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        bidorders = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        // Depth levels follow in the order bid1, bvol1, offer1, ovol1, repeated for levels 2 and
        // 3.
        byte[] bid1_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        bid1 = new TINT(bid1_buffer);
        mCursor += 5;

        bvol1 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        byte[] offer1_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        offer1 = new TINT(offer1_buffer);
        mCursor += 5;

        ovol1 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        byte[] bid2_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        bid2 = new TINT(bid2_buffer);
        mCursor += 5;

        bvol2 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        byte[] offer2_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        offer2 = new TINT(offer2_buffer);
        mCursor += 5;

        ovol2 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        byte[] bid3_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        bid3 = new TINT(bid3_buffer);
        mCursor += 5;

        bvol3 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;

        byte[] offer3_buffer = ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 5);
        offer3 = new TINT(offer3_buffer);
        mCursor += 5;

        ovol3 = ByteBuffer.wrap(ByteUtils.subbytes(bytes, (int) mCursor, (int) mCursor + 4)).getInt();
        mCursor += 4;
    }

    /**
     * Meaningful only after the parsing constructor; the no-argument constructor leaves it at 0.
     */
    public long getPassByte() {
        return mCursor;
    }

    /**
     * Quote fields come from auto11, with Bid, Offer, Open, High and Low reduced to ints through
     * getValue. nnmua, nnban and the three depth levels come from this record. Object fields such
     * as last, change and bid1 are shared by reference, not copied. totoffervolume, totbidvolume,
     * offerorders and bidorders are not set and stay 0 in the result.
     */
    public DSO401001_LIST mergeFromAuto(AUTO11 auto11) {
        DSO401001_LIST list = new DSO401001_LIST();
        list.sname = auto11.ShortCode;
        list.last = auto11.Last;
        list.change = auto11.Change;
        list.rate = auto11.Rate;
        list.volume = auto11.Volume;
        list.money = auto11.Value;
        list.bid = auto11.Bid.getValue();
        list.bidvol = auto11.BidVol;
        list.offer = auto11.Offer.getValue();
        list.offervol = auto11.OfferVol;
        list.open = auto11.Open.getValue();
        list.high = auto11.High.getValue();
        list.low = auto11.Low.getValue();
        list.nnmua = nnmua;
        list.nnban = nnban;
        list.bid1 = bid1;
        list.bvol1 = bvol1;
        list.offer1 = offer1;
        list.ovol1 = ovol1;
        list.bid2 = bid2;
        list.bvol2 = bvol2;
        list.offer2 = offer2;
        list.ovol2 = ovol2;
        list.bid3 = bid3;
        list.bvol3 = bvol3;
        list.offer3 = offer3;
        list.ovol3 = ovol3;

        return list;
    }
}
