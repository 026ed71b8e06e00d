/*
 * Builds a request packet whose header carries process 410, service 1 and window 5181. The
 * constructor writes these fixed header values and the warning flags; the body is assembled only
 * by the setters. Each setter creates its field, registers it with addParameterWithName and then
 * writes the value into it. Because nothing is registered in the constructor, which body fields
 * are added and the sequence they are registered in both depend on which setters the caller
 * invokes and in what order. setClas and setCode also append fixed 1-byte filler after their
 * strings.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 해외선물종목 봉차트 요청
 */
public class DSO410001_SEND extends DSO {

    /**
     * The first four constants are values written into the header by the constructor; the others
     * give byte widths of body fields.
     */
    private static final int PROCESS_ID_SIZE    = 410;
    private static final int SERVICE_ID_SIZE    = 1;
    private static final int WINDOW_ID_SIZE     = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int REQUEST_KEY_SIZE   = 240;
    private static final int CLAS_SIZE          = 2;
    private static final int CODE_SIZE          = 3;
    private static final int STARTDATE_SIZE     = 4;
    private static final int ENDDATE_SIZE       = 4;
    private static final int IREADCOUNT_SIZE    = 4;
    private static final int CHARTTYPE_SIZE     = 4;

    /**
     * Each String or int field keeps the raw value last passed to its setter. The paired JNSNumber
     * is the encoded field registered with the packet.
     */
    private String clas;
    private JNSNumber _clas;

    // 종목 코드
    private String code;
    private JNSNumber _code;

    // 시작일자
    private int startdate;
    private JNSNumber _startdate;

    // 종료일자
    private int enddate;
    private JNSNumber _enddate;

    // 조회 개수
    private int ireadcount;
    private JNSNumber _ireadcount;

    // CharType
    private int chart_type;
    private JNSNumber _chart_type;

    /**
     * processID, serviceID and windowID are written as unsigned words and controlIndex as one
     * unsigned byte. warningFlags is set to 4, also as an unsigned byte.
     */
    public DSO410001_SEND() {

        // 고정 값이므로 하드 코딩.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.warningFlags.setJNSNumberWith(4, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    /**
     * Adds 6 body bytes: the 2-byte fixed-string class followed by filler bytes 0x00, 0x20, 0x00
     * and 0x05, in that order.
     */
    public void setClas(String clas)
    {
        // The JNSNumber is created and registered before it is filled, so the registered object is
        // the one that ends up holding the value.
        this._clas = new JNSNumber(CLAS_SIZE, JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("clas", this._clas, JNSNumber.FORMAT.FM_FIXED_STRING, CLAS_SIZE);
        // setter section...
        this.clas = clas;
        this._clas.setJNSNumberWith(this.clas, JNSNumber.FORMAT.FM_FIXED_STRING);

        // padding only stages the four constant filler values. Each value gets a fresh 1-byte
        // JNSNumber registered under temp1 to temp4.
        int padding[] = new int[4];
        JNSNumber _dummy = null;

        // 1 번째 dummy 1 Byte - 고정 0x00
        padding[0] = 0;
        _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        addParameterWithName("temp1", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        _dummy.setJNSNumberWith(padding[0], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // 2 번째 dummy 1 Byte - 고정 0x20
        padding[1] = 32;
        _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        addParameterWithName("temp2", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        _dummy.setJNSNumberWith(padding[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // 3 번째 dummy 1 Byte - 고정 0x0
        padding[2] = 0;
        _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        addParameterWithName("temp3", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        _dummy.setJNSNumberWith(padding[2], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // 4 번째 dummy 1 Byte - 고정 0x5
        padding[3] = 5;
        _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        addParameterWithName("temp4", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        _dummy.setJNSNumberWith(padding[3], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }

    /**
     * The code field's width follows the input length rather than CODE_SIZE. A null code fails at
     * code.length() before anything is registered.
     */
    public void setCode(String code)
    {
        this._code = new JNSNumber(code.length(), JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("code", this._code, JNSNumber.FORMAT.FM_FIXED_STRING, code.length());
        // setter section...
        this.code = code;
        this._code.setJNSNumberWith(this.code, JNSNumber.FORMAT.FM_FIXED_STRING);

        int padding[] = new int[2];
        JNSNumber _dummy = null;

        // Only a 3-character code gets the extra 0x00 before the shared 0x20, giving 3 + 1 + 1 = 5
        // bytes. A 4-character code gets only 0x20, also 5 bytes, and a 2-character code totals 3
        // bytes.
        if( code.length() == 3 )
        {
            //  1 번째 dummy 1 Byte - 고정 0x0
            padding[0] = 0;
            _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
            addParameterWithName("temp1", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
            _dummy.setJNSNumberWith(padding[0], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        }

        // dummy 1 Byte - 고정 0x20
        padding[1] = 32;
        _dummy = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        addParameterWithName("temp2", _dummy, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        _dummy.setJNSNumberWith(padding[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }


    /**
     * @param startdate 시작일자
     */
    public void setStartDate(int startdate)
    {
        // Start date, end date, read count and chart type are each sent as a 4-byte FM_LONG
        // holding the int argument as given. No range check, and no check that the start date
        // precedes the end date, is done here.
        this._startdate = new JNSNumber(STARTDATE_SIZE, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("startdate", this._startdate, JNSNumber.FORMAT.FM_LONG, STARTDATE_SIZE);
        // setter section...
        this.startdate = startdate;
        this._startdate.setJNSNumberWith(this.startdate, JNSNumber.FORMAT.FM_LONG);

    }


    /**
     * @param enddate 종료일자
     */
    public void setEndDate(int enddate)
    {
        this._enddate = new JNSNumber(ENDDATE_SIZE, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("enddate", this._enddate, JNSNumber.FORMAT.FM_LONG, ENDDATE_SIZE);
        // setter section...
        this.enddate = enddate;
        this._enddate.setJNSNumberWith(this.enddate, JNSNumber.FORMAT.FM_LONG);

    }

    /**
     * @param ireadcount 조회 개수
     */
    public void setIReadCount(int ireadcount)
    {
        this._ireadcount = new JNSNumber(IREADCOUNT_SIZE, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("ireadcount", this._ireadcount, JNSNumber.FORMAT.FM_LONG, IREADCOUNT_SIZE);
        // setter section...
        this.ireadcount = ireadcount;
        this._ireadcount.setJNSNumberWith(this.ireadcount, JNSNumber.FORMAT.FM_LONG);

    }

    /**
     * @param chart_type chart_type
     */
    public void setChartType(int chart_type)
    {
        // Registered under the name charttype, while the raw value is kept in chart_type.
        this._chart_type = new JNSNumber(CHARTTYPE_SIZE, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("charttype", this._chart_type, JNSNumber.FORMAT.FM_LONG, CHARTTYPE_SIZE);
        // setter section...
        this.chart_type = chart_type;
        this._chart_type.setJNSNumberWith(this.chart_type, JNSNumber.FORMAT.FM_LONG);

    }

}
