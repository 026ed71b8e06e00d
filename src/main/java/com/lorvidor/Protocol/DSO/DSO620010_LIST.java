/*
 * Decodes one repeated entry of the 620010 response from a byte array, starting at the offset
 * passed to the constructor and reading fields strictly in wire order. The order is two
 * length-prefixed strings, a 4-byte int, two 8-byte doubles, then five more length-prefixed
 * strings. The constructor moves a private cursor past every field. getPassByte then returns the
 * end offset, so the caller can start the next entry there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO620010_LIST extends JPacket {

    /**
     * Own offset into the shared buffer, hiding the inherited cursor that the receiving packet
     * uses. The two are linked only through the constructor argument and getPassByte.
     */
    private long cursor = 0;
    public final static int DOUBLE_SIZE = 8;

    public String code;                 // 종목코드
    public String rightkind;            // 권리구분
    public int incomeqty;               // 재투자등록주수
    public double unitvalue;            // 재투자등록 단가
    public double dividamt;             // 배당금액
    public String filler;               // 유형
    public String rightbasedate;        // 확정일자
    public String incomedate;           // 입고일자
    public String unitindate;           // 단가확정일자
    public String dividdate;            // 지급일자

    /**
     * Expects x to point at the first length prefix. Example: with a code of 6 bytes, rightkind 2,
     * filler 1 and four dates of 8, the entry spans 34 fixed bytes (seven 2-byte prefixes, 4 for
     * the int, 16 for the doubles) plus 41 string bytes. So starting at 26 the cursor ends at 101.
     * Nothing here catches exceptions, so a failure on a short buffer reaches the caller.
     */
    public DSO620010_LIST(byte[] data, long x) {
        cursor = x;

        // Filled by ByteBuffer.getChar, which reads two bytes big-endian as an unsigned value, so
        // each length prefix is 0 to 65535 and never negative.
        char charLen;       // 응답 데이터의 크기
        byte[] temp;        // 응답 데이터의 data의 범위를 지정

        /* 종목코드 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        // A zero length prefix still moves the cursor by the 2 prefix bytes, and by nothing more.
        temp = new byte[charLen];

        JNSNumber code_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        code_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.code = (String) code_jns.getValue();
        cursor += charLen;

        /* 권리구분 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber rightkind_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        rightkind_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rightkind = (String) rightkind_jns.getValue();
        // Past this string the cursor reaches the fixed-width numeric block, which has no length
        // prefixes: 4 bytes of int, then two 8-byte doubles.
        cursor += charLen;

        /* 재투자등록주수 */
        this.incomeqty = (int) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
        cursor += 4;

        /* 재투자등록 단가 */
        this.unitvalue = (double) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + DOUBLE_SIZE)).getDouble();
        cursor += DOUBLE_SIZE;

        /* 배당금액 */
        this.dividamt = (double) ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + DOUBLE_SIZE)).getDouble();
        // After the doubles the layout returns to length-prefixed strings for the last five
        // fields.
        cursor += DOUBLE_SIZE;

        /* 유형 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber filler_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        filler_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.filler = (String) filler_jns.getValue();
        cursor += charLen;

        /* 확정일자 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber rightbasedate_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        rightbasedate_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.rightbasedate = (String) rightbasedate_jns.getValue();
        cursor += charLen;

        /* 입고일자 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber incomedate_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        incomedate_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.incomedate = (String) incomedate_jns.getValue();
        cursor += charLen;

        /* 단가확정일자 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber unitindate_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        unitindate_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.unitindate = (String) unitindate_jns.getValue();
        cursor += charLen;

        /* 지급일자 */
        charLen = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
        cursor += 2;

        temp = new byte[charLen];

        JNSNumber dividdate_jns = new JNSNumber(temp, JNSNumber.FORMAT.FM_FIXED_STRING);
        dividdate_jns.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor + charLen), JNSNumber.FORMAT.FM_FIXED_STRING);
        this.dividdate = (String) dividdate_jns.getValue();
        // The cursor now sits just past the last date, where the next entry, or whatever follows
        // the list, begins.
        cursor += charLen;
    }

    /**
     * Returns the absolute offset after this entry, not the bytes it consumed: 101 in the trace
     * above, not 75.
     */
    public long getPassByte(){
        return this.cursor;
    }

}
