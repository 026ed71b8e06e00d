/*
 * Base for CNV messages: the constructor lays down the 16-byte header and then a one-byte typeID
 * and a one-byte errorCode, so subclass parameters start at offset 18. decoding reuses the header
 * parse, then reads those two bytes from offsets 16 and 17, leaving the shared cursor at 18 for
 * any subclass that reads further.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.JNSNumber;

import java.io.UnsupportedEncodingException;

public class JCNV extends JPacket {

    /* external */
    public final static String    typeID_JCNV_Name = "typeID_JCNV";
    public final static String errorCode_JCNV_Name = "errorCode_JCNV";
    
    /* internal */
    public JNSNumber typeID;
    public String errorMessage;
    public JNSNumber errorCode;
    
    public JCNV() {
        super();
        
        // Tiến hành Init
        initPacketHeader();

        //Gán vùng nhớ cho variable
        typeID    = new JNSNumber(new byte [1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorCode = new JNSNumber(new byte [1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        
        addParameterWithName(typeID_JCNV_Name, typeID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName(errorCode_JCNV_Name, errorCode, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }
    
    @Override
    public byte [] build() throws UnsupportedEncodingException {
        
        //Build byte array gắn vào buffer
        byte [] buff = super.build();
        
        return buff;
    }
    
    @Override
    public void decoding(byte [] buff) {
        
        super.decoding(buff);
        
        // Packet
        typeID.setJNSNumberWith(buff[(int) cursor++], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorCode.setJNSNumberWith(buff[(int) cursor++], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }
}
