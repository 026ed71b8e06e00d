/*
 * Builds a request packet. The constructor fills the header with a fixed process ID, window ID and
 * control index plus the caller's service ID. Each setter creates new JNSNumber fields, registers
 * them under a name and then stores the value. Setters that return early on empty input register
 * nothing, so an unset field is absent rather than empty.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

public class DSO38002x_SEND extends DSO {

    private static final int PROCESS_ID = 380;
    private static final int WINDOW_ID = 0x1441;
    private static final int CONTROL_INDEX = 0;

    private static final int BASE_DATE_SIZE = 8;
    private static final int STATUS_SIZE = 4;

    private static final String PARAM_INDEX_CODE = "indexcode";
    private static final String PARAM_BASE_DATE = "basedate";

    private String mIndexCode;
    private String mBaseDate;

    private JNSNumber _indexCode;
    private JNSNumber _baseDate;
    private JNSNumber _status;
    private JNSNumber _IreadCount;

    private String mIReadCount;
    private String status;

    private static final String PARAM_IREAD_COUNT = "ireadcount";
    private static final int IREAD_COUNT_SIZE = 4;

    public DSO38002x_SEND(int serviceID) {
        super();
        LogUtils.logDebug(DSO38002x_SEND.class.getSimpleName(), "service id: " + serviceID);
        header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(serviceID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        // header control index = 0
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX,
                JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }



    public String getIndexCode() {
        return mIndexCode;
    }

    public void setIndexCode(String indexCode) {
        if (TextUtils.isEmpty(indexCode)) {
            return;
        }
        int size = indexCode.length();
        if (size < 4) {
            // Codes shorter than four characters set warningFlags to 5, all others to 6.
            warningFlags.setJNSNumberWith(5,
                    JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        } else {
            warningFlags.setJNSNumberWith(6,
                    JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        }
        LogUtils.logDebug(DSO.class.getSimpleName(), "SIZE index code: " + size);
        // The field width equals the code's length, so a 3-character code gets a 3-byte field.
        _indexCode = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);

        this.addParameterWithName(PARAM_INDEX_CODE, _indexCode,
                JNSNumber.FORMAT.FM_FIXED_STRING, size);

        mIndexCode = indexCode;
        _indexCode.setJNSNumberWith(mIndexCode, JNSNumber.FORMAT.FM_FIXED_STRING);

        // setErrorCode runs only after the code has been registered and stored.
        setErrorCode();
    }

    public String getBaseDate() {
        return mBaseDate;
    }

    public void setBaseDate(String mBaseDate) {
        if (TextUtils.isEmpty(mBaseDate))
            return;

        // Registers three parameters in turn: a 2-byte word holding the date length plus 2, the
        // date in a fixed 8-byte field, and a word built from the bytes 0 and 32. An 8-character
        // date gives a length word of 10.
        JNSNumber baseDateSize = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.addParameterWithName("baseDateSize", baseDateSize,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        baseDateSize.setJNSNumberWith(mBaseDate.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        _baseDate = new JNSNumber(new byte[BASE_DATE_SIZE],
                JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName(PARAM_BASE_DATE, _baseDate,
                JNSNumber.FORMAT.FM_FIXED_STRING, BASE_DATE_SIZE);

        this.mBaseDate = mBaseDate;
        _baseDate.setJNSNumberWith(this.mBaseDate, JNSNumber.FORMAT.FM_FIXED_STRING);

        JNSNumber temp2 = new JNSNumber(new byte[2],
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this.addParameterWithName("temp2", temp2,
                JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        temp2.setJNSNumberWith(new byte[]{0, 32},
                JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public String getIReadCount() {
        return mIReadCount;
    }

    /**
     * There is no empty check here. A null or non-numeric string makes Integer.parseInt throw
     * NumberFormatException after the parameter is already registered, and the value must fit in
     * an int before it is widened to Long.
     */
    public void setIReadCount(String IReadCount) {
        _IreadCount = new JNSNumber(new byte[IREAD_COUNT_SIZE],
                JNSNumber.FORMAT.FM_UNSIGNED_LONG);

        addParameterWithName(PARAM_IREAD_COUNT, _IreadCount,
                JNSNumber.FORMAT.FM_UNSIGNED_LONG, IREAD_COUNT_SIZE);

        mIReadCount = IReadCount;
        _IreadCount.setJNSNumberWith(Long.valueOf(Integer.parseInt(mIReadCount)),
                JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    }



    /**
     * Writes the key into the header as an unsigned 16-bit word.
     */
    public void setRequestKey(int requestKey) {
        header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setStatus(String status) {
        if (TextUtils.isEmpty(status))
            return;

        // Sized by passing STATUS_SIZE instead of a byte array, unlike the other fields.
        _status = new JNSNumber(STATUS_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_LONG);

        addParameterWithName("status", _status,
                JNSNumber.FORMAT.FM_UNSIGNED_LONG, STATUS_SIZE);

        this.status = status;
        // parseInt limits the status to the int range and throws NumberFormatException on
        // non-numeric text.
        _status.setJNSNumberWith(Integer.parseInt(this.status), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    }

}
