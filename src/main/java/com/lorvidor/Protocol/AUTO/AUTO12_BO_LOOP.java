/*
 * Parses one 28-byte bid/offer block in its constructor, starting at an offset the caller
 * supplies: two 5-byte TINT values, a 2-byte filler string and four big-endian ints. The position
 * just past the block is kept in mCursor and returned by getPassByte, which AUTO12 uses to
 * continue reading.
 */
package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

import java.nio.ByteBuffer;

public class AUTO12_BO_LOOP extends JPacket {

    private static final int FILLER_SIZE = 2;

    public TINT Bid;
    public TINT Offer;
    public String FILLER;

    public int BidVol;
    public int OfferVol;
    public int BidVolChange;
    public int OfferVolChange;

    /**
     * Absolute offset into data; it starts at the constructor's cursor and grows by each field's
     * width, ending at cursor + 28 (5 + 5 + 2 + 4 × 4).
     */
    private long mCursor = 0;

    public AUTO12_BO_LOOP(byte[] data, long cursor) {
        byte[] tmp;

        mCursor = cursor;

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
            Bid = new TINT(tmp);
            mCursor += 5;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 5);
            Offer = new TINT(tmp);
            mCursor += 5;
        }


        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + FILLER_SIZE);
            // A fresh holder is built for each block because this class keeps no field-level
            // holder; the filler is copied at full width with no zero scan.
            JNSNumber _FILLER = new JNSNumber(new byte[FILLER_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
            _FILLER.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            FILLER = (String)_FILLER.getValue();
            mCursor += FILLER_SIZE;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            BidVol = bb.getInt();
            mCursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            OfferVol = bb.getInt();
            mCursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            BidVolChange = bb.getInt();
            mCursor += 4;
        }

        {
            tmp = ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            OfferVolChange = bb.getInt();
            mCursor += 4;
        }
    }

    /**
     * Returns an absolute position, not a length; e.g. the first block of an AUTO12 message
     * decoded from cursor 0 starts at 74, and this returns 102.
     */
    public long getPassByte() {
        return mCursor;
    }

    public void logging() {
    }
}
