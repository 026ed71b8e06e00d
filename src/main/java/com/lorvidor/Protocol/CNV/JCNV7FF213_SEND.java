/*
 * Builds a request whose header is fixed at construction to process 0x7FF2, service 0 and type
 * 0x13. Its payload is two one-character separators and a data field of width 15. Each setter
 * stores the plain value for its getter and also writes it into that parameter's registered
 * JNSNumber. Those holders are private, so the setters are the only way to change what the
 * parameters hold.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNV7FF213_SEND extends JCNV {

    private char processSeparator;  // "값을 분류하기 위한 레코드"
    private char dataSeparator;     // "데이타 분류를 위한 필드"
    private String data;

    private JNSNumber _processSeparator, _dataSeparator, _data;

    public JCNV7FF213_SEND()
    {
        header.processID.setJNSNumberWith(0x7FF2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(0x0  , JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        typeID.setJNSNumberWith(new byte[]{0x13}, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);   // packetType

        //이하 데이터부
        _processSeparator = new JNSNumber();
        _dataSeparator = new JNSNumber();
        _data = new JNSNumber();

        addParameterWithName("JCNV7FF213_SEND_processSeparator", _processSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JCNV7FF213_SEND_dataSeparator", _dataSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JCNV7FF213_SEND_data", _data, JNSNumber.FORMAT.FM_FIXED_STRING, 15);
    }


    public char getProcessSeparator() {
        return processSeparator;
    }

    public void setProcessSeparator(char processSeparator) {
        this.processSeparator = processSeparator;
        _processSeparator.setJNSNumberWith(processSeparator, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public char getDataSeparator() {
        return dataSeparator;
    }

    public void setDataSeparator(char dataSeparator) {
        this.dataSeparator = dataSeparator;
        _dataSeparator.setJNSNumberWith(dataSeparator, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
        _data.setJNSNumberWith(data, JNSNumber.FORMAT.FM_FIXED_STRING);

    }





}
