/*
 * Decodes one content reply into seq, writer, idate, title and contents. decoding moves the
 * inherited cursor through the byte array. It skips 16 leading bytes and 4 more, reads a
 * big-endian four-byte number, then reads four strings, each preceded by a two-byte length. mData
 * is only a holder that callers set and read; decoding never touches it.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO700011_RECV extends JPacket {

    public int seq;
    public String writer;
    public String idate;
    public String title;
    public String contents;

    public DSO700011_RECV mData;

    public DSO700011_RECV getmData() {
        return mData;
    }

    public void setmData(DSO700011_RECV mData) {
        this.mData = mData;
    }

    /**
     * Any exception ends decoding silently. Fields read before the failure keep their new values,
     * and the rest keep what they had, which is null for the strings on a fresh object.
     */
    @Override
    public void decoding(byte[] data) {
        cursor = 16;
        try{
            // 부분토큰번호
            cursor += 4;

            // 내용번호
            this.seq = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 4)).getInt();
            cursor += 4;

            // 작성자 사이즈
            char ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // 작성자
            JNSNumber tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
            tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) cursor, (int) cursor + ch),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            this.writer = (String) tempNo.getValue();
            cursor += ch;

            // 등록일자 사이즈
            ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // 등록일자
            tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
            tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) cursor, (int) cursor + ch),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            this.idate = (String) tempNo.getValue();
            cursor += ch;

            // 제목 사이즈
            ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // 제목
            tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
            tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) cursor, (int) cursor + ch),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            this.title = (String) tempNo.getValue();
            cursor += ch;

            // 내용 사이즈
            ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // 내용
            tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
            tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) cursor, (int) cursor + ch),
                    JNSNumber.FORMAT.FM_FIXED_STRING);
            this.contents = (String) tempNo.getValue();
            cursor += ch;
        }catch (Exception e){}
    }
}
