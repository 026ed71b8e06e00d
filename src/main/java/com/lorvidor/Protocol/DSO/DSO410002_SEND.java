/*
 * Builds a request packet whose header carries process 410, service 2 and window 5181. The
 * constructor fixes the header values and the warning flags; the body is assembled only through
 * the setters. Each setter creates a JNSNumber, registers it by name with addParameterWithName and
 * then writes the value into it. Since the constructor registers no body fields, the caller's
 * choice and sequence of setter calls decide what the body contains and in which sequence its
 * fields were registered. setClas and setCode add constant 1-byte filler after their strings.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 해외선물종목 정보 요청
 */
public class DSO410002_SEND extends DSO {

    /**
     * The first four constants are values placed in the header by the constructor; the remaining
     * ones are byte widths of body fields.
     */
    private static final int PROCESS_ID_SIZE    = 410;
    private static final int SERVICE_ID_SIZE    = 2;
    private static final int WINDOW_ID_SIZE     = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    private static final int REQUEST_KEY_SIZE   = 240;
    private static final int CLAS_SIZE          = 2;
    private static final int CODE_SIZE          = 3;
    private static final int STARTDATE_SIZE     = 4;
    private static final int ENDDATE_SIZE       = 4;
    private static final int IREADCOUNT_SIZE    = 4;
    private static final int CHARTTYPE_SIZE     = 4;

    // 종목 클래스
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
     * processID, serviceID and windowID are written as unsigned words and controlIndex as an
     * unsigned byte. warningFlags gets the value 4 as one unsigned byte.
     */
    public DSO410002_SEND() {

        // 고정 값이므로 하드 코딩.
        this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        this.warningFlags.setJNSNumberWith(4, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }

    /**
     * Adds 6 body bytes in total: the 2-byte fixed-string class, then filler bytes 0x00, 0x20,
     * 0x00 and 0x05.
     */
    public void setClas(String clas)
    {
        // The field is registered before setJNSNumberWith fills it, so the object added to the
        // packet is the same one that receives the value.
        this._clas = new JNSNumber(CLAS_SIZE, JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("clas", this._clas, JNSNumber.FORMAT.FM_FIXED_STRING, CLAS_SIZE);
        // setter section...
        this.clas = clas;
        this._clas.setJNSNumberWith(this.clas, JNSNumber.FORMAT.FM_FIXED_STRING);

        // The padding array just stages the constant filler values. Each value gets its own new
        // 1-byte JNSNumber, registered as temp1 through temp4.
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
     * The code's width comes from the argument's length, not CODE_SIZE. Passing null fails at
     * code.length() before any field is registered.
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

        // A 3-character code gets 0x00 and then 0x20, for 3 + 1 + 1 = 5 bytes. Other lengths get
        // only 0x20, so a 4-character code is also 5 bytes and a 2-character code is 3 bytes.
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
        // Each of the four int setters encodes its argument as a 4-byte FM_LONG, unchanged.
        // Nothing here checks ranges or that the start date comes before the end date.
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
        // The field name registered is charttype, while the raw value lives in chart_type.
        this._chart_type = new JNSNumber(CHARTTYPE_SIZE, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("charttype", this._chart_type, JNSNumber.FORMAT.FM_LONG, CHARTTYPE_SIZE);
        // setter section...
        this.chart_type = chart_type;
        this._chart_type.setJNSNumberWith(this.chart_type, JNSNumber.FORMAT.FM_LONG);

    }

}
