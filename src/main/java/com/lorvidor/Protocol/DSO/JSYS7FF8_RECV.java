/*
 * Decodes a reply whose body after the header is a 3-byte text CT followed by two 4-byte unsigned
 * numbers, index and Port. decoding lets the parent read the header, then copies each body slice
 * at the cursor into its encoded field. It mirrors each value into the matching public field and
 * moves the cursor 11 bytes in all.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class JSYS7FF8_RECV extends JPacket {
    private JNSNumber _CT;	//string-FM_FIXED_STRING
    public String CT;
    private JNSNumber _index; //integer-FM_UNSIGNED_LONG
    public long index;
    private JNSNumber _Port; //integer-FM_UNSIGNED_LONG
    public long Port;

    public JSYS7FF8_RECV(){
        super();
        this.initPacketHeader();
        _CT = new JNSNumber(new byte[3],JNSNumber.FORMAT.FM_FIXED_STRING);
        _index = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        _Port = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        addParameterWithName("CT", _CT, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
        addParameterWithName("index", _index, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        addParameterWithName("Port", _Port, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);

    }
    @Override
    public void decoding(byte[] data) {

        super.decoding(data);

        _CT.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int) cursor + 3), JNSNumber.FORMAT.FM_FIXED_STRING);
        // No trim is applied here, unlike JSYS7FF8.decoding.
        CT = (String) _CT.getValue();
        cursor += 3;

        // There is no try block, so exceptions from these reads reach the caller instead of being
        // printed.
        _index.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        index = (Long) _index.getValue();
        cursor += 4;

        _Port.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        Port = (Long) _Port.getValue();
        cursor += 4;

    }
}
