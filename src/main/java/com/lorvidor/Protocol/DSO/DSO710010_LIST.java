/*
 * Decodes one list record from a shared reply buffer, starting at an offset the caller supplies.
 * The constructor reads a four-byte big-endian seq, then eight strings, each prefixed by a
 * two-byte unsigned length. Its own cursor advances past every piece. getPassByte then returns the
 * offset just after the record, which is where the caller starts the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO710010_LIST extends JPacket {

    public int seq;         //내용번호
    public String date;     //내용일자
    public String itime;    //내용시간
    public String writer;   //작성자
    public String title;    //제목
    public String provider; //제공자
    public String scode;    //종목코드
    public String conttp;   //			내용구분
    public String detltp;   //			상세구분


    /**
     * This is an offset into the caller's array. It starts at the constructor argument and ends
     * just past the last string.
     */
    private long cursor = 0;
    public static final int DOUBLE_SIZE = 8;

    /**
     * No exception is caught here, so a failed read propagates to the caller and no record object
     * is produced. Strings are read in wire order: date, itime, title, writer, provider, scode,
     * conttp, detltp.
     */
    public DSO710010_LIST(byte[] data, long cursor){
        this.cursor = cursor;

        this.seq = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4)).getInt();
        this.cursor += 4;

        // 내용일자 사이즈
        char ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 내용일자
        JNSNumber tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.date = (String) tempNo.getValue();
        this.cursor += ch;

        // 내용시간 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 내용시간
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.itime = (String) tempNo.getValue();
        this.cursor += ch;

        // 제목 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 제목
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.title = (String) tempNo.getValue();
        this.cursor += ch;

        // 작성자 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 작성자
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.writer = (String) tempNo.getValue();
        this.cursor += ch;

        // 제공자 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 제공자
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.provider = (String) tempNo.getValue();
        this.cursor += ch;

        // 종목코드 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 종목코드
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.scode = (String) tempNo.getValue();
        this.cursor += ch;

        // 내용구분 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 내용구분
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.conttp = (String) tempNo.getValue();
        this.cursor += ch;

        // 상세구분 사이즈
        ch = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 2)).getChar();
        this.cursor += 2;

        // 상세구분
        tempNo = new JNSNumber(new byte[(int) ch], JNSNumber.FORMAT.FM_FIXED_STRING);
        tempNo.setJNSNumberWith(ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + ch),
                JNSNumber.FORMAT.FM_FIXED_STRING);
        this.detltp = (String) tempNo.getValue();
        this.cursor += ch;
    }

    /**
     * The value is meaningful once the constructor has returned. If all eight lengths are zero,
     * the result is the start offset plus 4 + 8×2, which is 20.
     */
    public long getPassByte(){
        return this.cursor;
    }
}
