/*
 * Decodes one bid/offer entry from a shared buffer starting at a given offset. It reads a TINT and
 * two ints for the bid side, then the same for the offer side, through JPacket's getters.
 * getmCursor reports where the entry ended, so the caller can start the next read there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO301010_B_LOOP extends JPacket{
    private int mCursor = (int) 0;

    public TINT bid;
    public int bVol;
    public int bVolChg;

    public TINT offer;
    public int oVol;
    public int oVolChg;

    public DSO301010_B_LOOP(byte[] incomingData, int cursor){
        mCursor = cursor;
        setArrayByte(incomingData, mCursor);

        bid = getTINT();
        bVol = getInt();
        bVolChg = getInt();

        offer = getTINT();
        oVol = getInt();
        oVolChg = getInt();

        mCursor = getCursor();
    }

    public long getmCursor() {
        return mCursor;
    }
}
