/*
 * Reads a status block from a response byte array, starting at a given offset. It reads a 2-byte
 * size, then that many bytes of text into nextdate, then a 4-byte int into listcnt. ByteBuffer
 * reads big-endian, so size bytes 00 03 mean 3 bytes of text, and the whole block spans 2 + 3 + 4
 * = 9 bytes.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602020_STATUS extends JPacket {
    public String nextdate;
    public int listcnt;
    private long cursor = 0;

    public DSO602020_STATUS() {
        initPacketHeader();
    }

    /**
     * The cursor starts at the given offset and ends just past listcnt, but no getter exposes
     * where it stopped.
     */
    public DSO602020_STATUS(byte[] result, long cursor) {

        this.cursor = cursor;
        char nextdateSize = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 2))).getChar();
        this.cursor = this.cursor + 2;

        JNSNumber nextdateTemp = new JNSNumber(new byte[nextdateSize], JNSNumber.FORMAT.FM_FIXED_STRING);
        nextdateTemp.setJNSNumberWith(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + nextdateSize)), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.nextdate = (String) nextdateTemp.getValue();
        this.cursor = this.cursor + nextdateSize;

        listcnt = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) (this.cursor), (int) (this.cursor + 4))).getInt();
        this.cursor = this.cursor + 4;

    }

    @Override
    public void decoding(byte[] result) {
        super.decoding(result);
    }
}
