/*
 * Builds a request message with process ID 0xFFF2, service ID 0 and type byte 0x71, carrying one
 * four-byte sequence number after the JCNV bytes. setSeqNo keeps the long for its getter and
 * writes it into the JNSNumber that build emits, giving a 16 + 1 + 1 + 4 = 22 byte packet.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNVFFF271 extends JCNV {
    //parameter
    private long SeqNo;
    
    public static final String SeqNo_JCNVFFF271_SEND_Name = "SeqNo_JCNVFFF271_SEND";
    
    //property
    private JNSNumber _SeqNo;
    
    public JCNVFFF271()
    {
        super();
        
        header.processID.setJNSNumberWith(0xFFF2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        
        typeID.setJNSNumberWith(new byte []{0x71}, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        
        // Cấp phát bộ nhớ cho property
        _SeqNo = new JNSNumber(new byte [4], JNSNumber.FORMAT.FM_LONG);
        
        addParameterWithName(SeqNo_JCNVFFF271_SEND_Name, _SeqNo, JNSNumber.FORMAT.FM_LONG, 4);
    }
    
    @Override
    public void encoding() {
        super.encoding();
    }

    public long getSeqNo() {
        return SeqNo;
    }

    public void setSeqNo(long SeqNo) {
        this.SeqNo = SeqNo;
        this._SeqNo.setJNSNumberWith(this.SeqNo, JNSNumber.FORMAT.FM_LONG);
    }
}
