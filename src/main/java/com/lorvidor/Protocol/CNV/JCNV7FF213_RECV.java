/*
 * Decodes a reply payload into three one-character flags and a trailing error count. Each value is
 * kept both in a registered JNSNumber and in a public String. After JCNV's own decoding, the
 * fields are read from the shared cursor onward.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNV7FF213_RECV extends JCNV {


    public String reset;
    public String processSeparator;
    public String dataSeparator;
    public String errorCount;

    /**
     * Registered in the constructor. decoding fills these holders and copies their values into the
     * public fields.
     */
    private JNSNumber _reset = new JNSNumber();
    private JNSNumber _processSeparator = new JNSNumber();
    private JNSNumber _dataSeparator = new JNSNumber();
    private JNSNumber _errorCount = new JNSNumber();



    public JCNV7FF213_RECV()
    {
        addParameterWithName("JCNV7FF213_RECV_reset", _reset, JNSNumber.FORMAT.FM_FIXED_STRING, 1);            // "리셋신호"
        addParameterWithName("JCNV7FF213_RECV_processSeparator", _processSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);  // "값을 분류하기 위한 레코드"
        addParameterWithName("JCNV7FF213_RECV_dataSeparator", _dataSeparator, JNSNumber.FORMAT.FM_FIXED_STRING, 1);    // "데이타 분류를 위한 필드"
        addParameterWithName("JCNV7FF213_RECV_errorCount", _errorCount, JNSNumber.FORMAT.FM_FIXED_STRING, 1);       // errorCount
    }


    @Override
    public void decoding(byte[] data) {
        // Each one-byte field is read at cursor with a post-increment, so input that ends early
        // throws ArrayIndexOutOfBoundsException.
        super.decoding(data);

        // 수신모드
        _reset.setJNSNumberWith(new byte[]{data[(int)cursor++]}, JNSNumber.FORMAT.FM_FIXED_STRING);
        reset = (String)_reset.getValue();

        // 분할요청시 기 수신자료 완료인자
        _processSeparator.setJNSNumberWith(new byte[]{data[(int)cursor++]}, JNSNumber.FORMAT.FM_FIXED_STRING);
        processSeparator = (String)_processSeparator.getValue();

        // 데이터끝을 구분확인자
        _dataSeparator.setJNSNumberWith(new byte[]{data[(int)cursor++]}, JNSNumber.FORMAT.FM_FIXED_STRING);
        dataSeparator = (String)_dataSeparator.getValue();

        // errorCount 는 남은 바이트 전부를 읽는다
        _errorCount.setJNSNumberWith(ByteUtils.subbytes(data , (int)cursor), JNSNumber.FORMAT.FM_FIXED_STRING);
        // Padding around the count is trimmed, and cursor is not advanced past it.
        errorCount = ((String)_errorCount.getValue()).trim();
   }
}
