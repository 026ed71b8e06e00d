/*
 * Decodes one high/low entry (an int and a string, twice) from a shared buffer at a given offset.
 * getmCursor reports the offset after the entry, so the caller can continue from there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO301010_HL_YEAR extends JPacket{
    public static final int DSO301010_HL_YEAR_SIZE = 32;

    private int mCursor = (int) 0;

    public int high;
    public String highday;
    public int low;
    public String lowday;

    public DSO301010_HL_YEAR(byte[] incomingData, int cursor){
        mCursor = cursor;
        setArrayByte(incomingData, mCursor);

        high = getInt();
        highday = getString();
        low= getInt();
        lowday = getString();
        // The end offset comes from how far the getters advanced, so the entry's length follows
        // the two strings' lengths.
        mCursor = getCursor();
    }

    public long getmCursor() {
        return mCursor;
    }
}
