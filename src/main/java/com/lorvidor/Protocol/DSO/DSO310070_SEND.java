/*
 * Builds a request whose header carries fixed process, service, window and control values set in
 * the constructor. Each setter stores the plain int, creates a fixed-width JNSNumber, registers it
 * under a name with addParameterWithName, then writes the value into it. A packet therefore gets
 * only the parameters whose setters were called.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.*;

public class DSO310070_SEND extends DSO
{
    /**
     * Despite the _SIZE suffix, the first three constants are the header ID values themselves,
     * each written as an unsigned 16-bit word.
     */
    private static final int PROCESS_ID_SIZE = 310;
    private static final int SERVICE_ID_SIZE = 70;
    private static final int WINDOW_ID_SIZE = 5192;
    private static final int CONTROL_INDEX_SIZE = 0x00;

    /**
     * These are the byte widths of the body parameters: market type is a two-byte unsigned word,
     * and the other three are four-byte FM_LONG values.
     */
    private static final int MARKETTYPE_SIZE = 2;
    private static final int UDTYPE_SIZE = 4;
    private static final int IREADCOUNT_SIZE = 4;
    private static final int STATUS_SIZE = 4;

    public JNSNumber _markettype ;
    public int markettype;

    public JNSNumber _udtype;
    public int udtype;

    public JNSNumber _ireadcount;
    public int ireadcount;

    private JNSNumber _status;
    private int status;

    public DSO310070_SEND(){
        super();
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FM_UNSIGNED_BYTE);

    }

    public void setMarketType(int marketType)
    {
        // Setting the market type also clears the inherited warningFlags byte to zero.
        warningFlags.setJNSNumberWith(0x00, FM_UNSIGNED_BYTE);

        markettype = marketType;
        _markettype = new JNSNumber(new byte[MARKETTYPE_SIZE], FM_UNSIGNED_WORD);
        this.addParameterWithName("markettype", _markettype, FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
        _markettype.setJNSNumberWith(markettype, FM_UNSIGNED_WORD);
    }

    public void setUdType(int udType)
    {
        udtype = udType;
        _udtype = new JNSNumber(new byte[UDTYPE_SIZE], FM_LONG);
        this.addParameterWithName("udtype", _udtype, FM_LONG, UDTYPE_SIZE);
        _udtype.setJNSNumberWith(udtype, FM_LONG);
    }

    public void setIreadCount(int iReadCount)
    {
        ireadcount = iReadCount;
        _ireadcount = new JNSNumber(new byte[IREADCOUNT_SIZE], FM_LONG);
        this.addParameterWithName("ireadcount", _ireadcount, FM_LONG, IREADCOUNT_SIZE);
        _ireadcount.setJNSNumberWith(ireadcount, FM_LONG);
    }

    /**
     * Status goes out as a four-byte FM_LONG, not as a length-prefixed string as in the 320010
     * request.
     */
    public void setStatus(int status)
    {
        this.status = status;
        _status = new JNSNumber(new byte[STATUS_SIZE], FM_LONG);
        this.addParameterWithName("status", _status, FM_LONG, STATUS_SIZE);
        _status.setJNSNumberWith(this.status, FM_LONG);
    }

}
