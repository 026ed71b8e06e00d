/*
 * Lays out a packet as the 16-byte header followed by a one-byte serial, function ID, error flags
 * and warning flags, in that order. It declares its own serial, functionID and errorCode fields,
 * which hide the same-named JPacket fields, and overriding setFunctionId and setErrorCode makes
 * those calls act on these fields rather than the JPacket ones. The error code stays out of the
 * layout until setErrorCode appends it as a two-byte word, which grows the packet from 20 to 22
 * bytes.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Util.LogUtils;

import java.io.UnsupportedEncodingException;

public class DSO extends JPacket {

    public final static String serial_DSO_Name = "serial_DSO";
    public final static String functionID_DSO_Name = "functionID_DSO";
    public final static String errorCode_DSO_Name = "errorCode_DSO";
    public final static String errorFlags_DSO_Name = "errorFlags_DSO";
    public final static String warningFlags_DSO_Name = "warningFlags_DSO";
    
    /* Internal Value */
    public JNSNumber serial;

    public JNSNumber functionID;
    public JNSNumber errorCode;
    public JNSNumber errorFlags;
    public JNSNumber warningFlags;

    public String statusClass;
    public String nextKeyValue;
    public String errorMessage;
    public JPacket statusPacket;

    public static final int SIZE = 1;

    public DSO() {
        super();

        LogUtils.logInfo("JPacket", "at class: " + this.getClass().getSimpleName());

        // Tiến hành Init
        initPacketHeader();

        //Gán vùng nhớ cho variable
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorFlags = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        warningFlags = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Add
        addParameterWithName(serial_DSO_Name, this.serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName(functionID_DSO_Name, this.functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName(errorFlags_DSO_Name, this.errorFlags, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName(warningFlags_DSO_Name, this.warningFlags, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }

    @Override
    public void setErrorCode() {
        // The error code lands after every parameter registered so far; calling this twice lists
        // the name twice, and build then writes it twice.
        addParameterWithName(errorCode_DSO_Name, this.errorCode, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);

        this.errorCode.setJNSNumberWith(32, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    @Override
    public void setFunctionId(int id) {
        this.functionID.setJNSNumberWith(id, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    @Override
    public byte[] build() throws UnsupportedEncodingException {

        //Build byte array gắn vào buffer
        byte [] buff = super.build();

        //Lấy độ dài
        this.header.size.setJNSNumberWith(buff.length + 16, JNSNumber.FORMAT.FM_UNSIGNED_LONG);

        return buff;
    }

    @Override
    public void decoding(byte[] buff)
    {
        super.decoding(buff);
    }

    public JPacket getStatusPacket() {
        return statusPacket;
    }

    public void setStatusPacket(JPacket statusPacket) {
        this.statusPacket = statusPacket;
    }

}
