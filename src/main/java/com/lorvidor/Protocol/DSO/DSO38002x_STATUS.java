/*
 * Packet with one registered 10-byte fixed-string parameter named bdate. decoding only delegates
 * to JPacket, and bDate changes only through its setter, never from _bDate.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO38002x_STATUS extends JPacket {
    private static final int SIZE_BDATE = 10;
    private JNSNumber _bDate;
    private String bDate;

    public DSO38002x_STATUS() {
        super();
        initPacketHeader();

        _bDate = new JNSNumber(new Byte[SIZE_BDATE],
                JNSNumber.FORMAT.FM_FIXED_STRING);

        addParameterWithName("bdate", _bDate,
                JNSNumber.FORMAT.FM_FIXED_STRING, SIZE_BDATE);
    }

    @Override
    public void decoding(byte[] bytes) {
        super.decoding(bytes);
    }



    public String getbDate() {
        return bDate;
    }

    public void setbDate(String bDate) {
        this.bDate = bDate;
    }
}
