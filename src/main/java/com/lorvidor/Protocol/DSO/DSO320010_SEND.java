/*
 * Builds a 320010 request on JPacket: the constructor fills the header IDs and registers one-byte
 * serial and functionID parameters before any setter runs, and each setter then registers its own
 * named parameters. setStkCode and setStatus each add a two-byte length word ahead of the string.
 * setStatus also forces functionID to 1, overriding an earlier setFunctionId.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.*;

public class DSO320010_SEND extends JPacket
{
    private static final int CONTROL_INDEX = 0;

    private static final String PARAM_IDATE_TYPE = "idate";
    private static final String PARAM_STKCODE_TYPE = "stkcode";
    private static final String PARAM_IREAD_COUNT = "ireadcount";

    private static final int IREAD_COUNT_SIZE = 0x04;

    private static final int WINDOW_ID = 0x143D;
    public static final int PROCESS_ID = 0x0140;
    public static final int SERVICE_ID = 0x0A;

    private JNSNumber _idate ;
    private int idate;

    private JNSNumber _stkcode;
    private String stkcode;

    private JNSNumber _ireadcount;
    private String ireadcount;

    private JNSNumber _status;
    private String status;
    public JNSNumber errorCode;
    public DSO320010_SEND(){
        super();
        initPacketHeader();
        header.processID.setJNSNumberWith(PROCESS_ID, FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID, FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID, FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX, FM_UNSIGNED_BYTE);
        serial = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
        // errorCode is created as a one-byte field but, unlike serial and functionID, is not
        // registered as a parameter here.
        errorCode = new JNSNumber(new byte[1], FM_UNSIGNED_BYTE);
        this.addParameterWithName("serial_DSO", serial, FM_UNSIGNED_BYTE, 1);
        this.addParameterWithName("functionID_DSO", functionID, FM_UNSIGNED_BYTE, 1);

    }

    public void setStkCode(String stkCode)
    {
        JNSNumber temp1 = new JNSNumber(new byte[2], FM_UNSIGNED_WORD);
        this.addParameterWithName("temp1", temp1, FM_UNSIGNED_WORD, 2);
        // The length word counts its own two bytes plus the string's char count, so "ABCD" gives
        // 6.
        temp1.setJNSNumberWith(stkCode.length() + 2, FM_UNSIGNED_WORD);

        _stkcode = new JNSNumber(new byte[stkCode.length()],FM_FIXED_STRING);
        this.addParameterWithName(PARAM_STKCODE_TYPE, _stkcode, FM_FIXED_STRING, stkCode.length());
        stkcode = stkCode;
        _stkcode.setJNSNumberWith(stkcode, FM_FIXED_STRING);

        // After the code string, a further two-byte word is written from the raw bytes 0x00, 0x20.
        JNSNumber temp2 = new JNSNumber(new byte[2], FM_UNSIGNED_WORD);
        this.addParameterWithName("temp2", temp2, FM_UNSIGNED_WORD, 2);
        temp2.setJNSNumberWith(new byte[]{0x00,0x20}, FM_UNSIGNED_WORD);


    }

    public void setiDate(int iDate)
    {
        // The date goes out as a four-byte unsigned value, copied from the int as given.
        _idate = new JNSNumber(new byte[0x04], FM_UNSIGNED_LONG);
        this.addParameterWithName(PARAM_IDATE_TYPE, _idate, FM_UNSIGNED_LONG, 0x04);

        idate = iDate;
        _idate.setJNSNumberWith(idate, FM_UNSIGNED_LONG);
    }


    public void setIReadCount(String iReadCount)
    {
        _ireadcount = new JNSNumber(new byte[IREAD_COUNT_SIZE], FM_UNSIGNED_LONG);
        this.addParameterWithName(PARAM_IREAD_COUNT, _ireadcount, FM_UNSIGNED_LONG, IREAD_COUNT_SIZE);

        ireadcount = iReadCount;
        // Integer.parseInt throws NumberFormatException on a null or non-numeric count, and that
        // happens after the parameter has already been added.
        _ireadcount.setJNSNumberWith((long) Integer.parseInt(ireadcount) , FM_UNSIGNED_LONG);
    }
    @Override
    public void setFunctionId(int functionId)
    {
        functionID.setJNSNumberWith(functionId, FM_UNSIGNED_BYTE);
    }

    public void setStatus(String status)
    {


        // A null status throws at length() before any parameter is added; "OK" yields a length
        // word of 4 followed by the two-char string.
        int len = status.length();
        JNSNumber size = new JNSNumber(2, FM_UNSIGNED_WORD);
        this.addParameterWithName("statusSize",size , FM_UNSIGNED_WORD, 2);
        size.setJNSNumberWith(len+2, FM_UNSIGNED_WORD);

        _status = new JNSNumber(len,FM_FIXED_STRING);
        this.addParameterWithName("status", _status, FM_FIXED_STRING, len);
        this.status = status;
        _status.setJNSNumberWith(this.status, FM_FIXED_STRING);

        // Forces functionID to 1 whenever a status is set, replacing any value from setFunctionId.
        functionID.setJNSNumberWith(1, FM_UNSIGNED_BYTE);
    }

    public void setErrorCode()
    {
        errorCode.setJNSNumberWith(0x20, FM_UNSIGNED_WORD);
    }
}
