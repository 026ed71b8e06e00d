/*
 * Builds a 320020 request on the DSO base: the constructor fixes the header IDs, and each setter
 * stores its int, registers a fixed-width JNSNumber under a name, then writes the value. Only the
 * parameters whose setters are called are added. setRequestKey writes into the header instead of
 * adding a parameter.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.*;

public class DSO320020_SEND extends DSO
{
    /**
     * The first three _SIZE constants hold the header ID values themselves, not widths; each is
     * written as an unsigned 16-bit word.
     */
    private static final int PROCESS_ID_SIZE = 320;
    private static final int SERVICE_ID_SIZE = 20;
    private static final int WINDOW_ID_SIZE = 5194;
    private static final int CONTROL_INDEX_SIZE = 0x00;

    /**
     * These are the parameter widths in bytes: a two-byte unsigned word for market type and
     * four-byte FM_LONG for the rest.
     */
    private static final int MARKETTYPE_SIZE = 2;
    private static final int BSTYPE_SIZE = 4;
    private static final int IREADCOUNT_SIZE = 4;
    private static final int STATUS_SIZE = 4;

    public JNSNumber _markettype ;
    public int markettype;

    public JNSNumber _bstype;
    public int bstype;

    public JNSNumber _ireadcount;
    public int ireadcount;

    private JNSNumber _status;
    private int status;

    public DSO320020_SEND(){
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

    public void setBstype(int bsType)
    {
        bstype = bsType;
        _bstype = new JNSNumber(new byte[BSTYPE_SIZE], FM_LONG);
        this.addParameterWithName("bstype", _bstype, FM_LONG, BSTYPE_SIZE);
        _bstype.setJNSNumberWith(bstype, FM_LONG);
    }

    public void setIreadCount(int iReadCount)
    {
        ireadcount = iReadCount;
        _ireadcount = new JNSNumber(new byte[IREADCOUNT_SIZE], FM_LONG);
        this.addParameterWithName("ireadcount", _ireadcount, FM_LONG, IREADCOUNT_SIZE);
        _ireadcount.setJNSNumberWith(ireadcount, FM_LONG);
    }

    public void setRequestKey(int requestKey){
        // Unlike the other setters, this adds no parameter; it only changes the header's request
        // key.
        header.requestKey.setJNSNumberWith(requestKey,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }
    public void setStatus(int status)
    {
        this.status = status;
        _status = new JNSNumber(new byte[STATUS_SIZE], FM_LONG);
        this.addParameterWithName("status", _status, FM_LONG, STATUS_SIZE);
        _status.setJNSNumberWith(this.status, FM_LONG);
    }

}
