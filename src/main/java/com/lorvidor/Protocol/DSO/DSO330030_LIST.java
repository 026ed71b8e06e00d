/*
 * Decodes one list entry of a received byte array into public fields, starting at a given offset
 * and following a fixed wire order. Strings carry a two-byte big-endian unsigned length prefix.
 * The current price and the change are five-byte TINT values, the two rates are four-byte
 * big-endian floats and the allotted price is a four-byte big-endian int. The cursor advances
 * after every field, and getPassByte hands the final offset back so DSO330030_RECV can start the
 * next entry there. Any exception is caught and printed, which leaves the later fields unset.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO330030_LIST extends DSO {

    /**
     * Absolute offset into the source array, not a count relative to the start of the entry.
     */
    private long cursor = 0;

    public String sCode;            // 종목코드
    public String sName;            // 종목명
    public TINT cPrice;             // 현재가
    public TINT change;             // 전일대비
    public Float rate;              // 등락율
    public String isName;           // 유상분류명
    public int iPrice;              // 배정가
    public Float aRate;             // 배정비율
    public String bDate;            // 배정기준일
    public String fDate;            // 청약시작일
    public String tDate;            // 청약종료일
    public String lDate;            // 환불일

    public DSO330030_LIST(byte[] object, long cursor) {
        super();

        // If a read throws, fields not yet reached stay null or zero, and the cursor keeps the
        // offset reached so far, which getPassByte then returns.
        try {
            this.cursor = cursor;

            char isLen;
            JNSNumber isNumber;

            // 종목코드
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;

            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.sCode = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 종목명
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;

            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);
            this.sName = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 현재가
            this.cPrice = new TINT(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 5));
            this.cursor += 5;

            // 전일대비
            this.change = new TINT(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 5));
            this.cursor += 5;

            // 등락율
            this.rate = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 4)).getFloat();
            this.cursor += 4;

            // 유상분류명
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;
            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);

            this.isName = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 배정가
            this.iPrice = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 4)).getInt();
            this.cursor += 4;

            // 배정기준일
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;
            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);

            this.bDate = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 배정비율
            this.aRate = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 4)).getFloat();
            this.cursor += 4;

            // 청약시작일
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;
            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);

            this.fDate = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 청약종료일
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;
            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);

            this.tDate = (String) isNumber.getValue();
            this.cursor+= isLen;

            // 환불일
            isLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + 2)).getChar();
            this.cursor += 2;
            isNumber = new JNSNumber(new byte[isLen], JNSNumber.FORMAT.FM_FIXED_STRING);
            isNumber.setJNSNumberWith(ByteUtils.subbytes(object, (int) this.cursor, (int) this.cursor + isLen), JNSNumber.FORMAT.FM_FIXED_STRING);

            this.lDate = (String) isNumber.getValue();
            // The fixed part of each entry is 7 length prefixes of 2 bytes plus 5+5+4+4+4 value
            // bytes, 36 bytes in all; with every string 8 bytes long, an entry spans 36 + 56 = 92
            // bytes.
            this.cursor+= isLen;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the absolute offset just past this entry.
     */
    public long getPassByte() {
        return cursor;
    }
}
