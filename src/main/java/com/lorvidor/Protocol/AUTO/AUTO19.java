/*
 * Decodes a buffer holding one or more back-to-back fixed-size records, each made of a 34-byte
 * header, an index code, a time string, TFLOAT prices, 4-byte floats and big-endian ints covering
 * the whole index and three sessions. decoding loops on the inherited cursor and writes every
 * record into the same public fields, so after it returns those fields hold only the last record
 * read. Records are separated by one byte, which is skipped. The two string holders built in the
 * constructor are reused for every record.
 */
package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TFLOAT;

import java.nio.ByteBuffer;

public class AUTO19 extends JPacket {
    /**
     * Widths of the two string fields; IndexCode is cut at its first zero byte, while Time is
     * taken whole.
     */
    private static final int INDEXCODE_SIZE = 4;
    private static final int TIME_SIZE = 8;

    public String IndexCode;
    public String Time;
    public TFLOAT Open;
    public TFLOAT High;
    public TFLOAT Low;
    public TFLOAT Last;
    public float Change;
    public float Rate;
    public int Volume;
    public int Value;
    public int Matchvol;
    public int CntCeiling;
    public int CntUp;
    public int CntSame;
    public int CntDown;
    public int CntFloor;
    public TFLOAT Sess1Last;
    public float Sess1Change;
    public float Sess1Rate;
    public int Sess1Volume;
    public int Sess1Money;
    public TFLOAT Sess2Last;
    public float Sess2Change;
    public float Sess2Rate;
    public int Sess2Volume;
    public int Sess2Money;
    public TFLOAT Sess3Last;
    public float Sess3Change;
    public float Sess3Rate;
    public int Sess3Volume;
    public int Sess3Money;

    private JNSNumber _IndexCode;
    private JNSNumber _Time;

    /**
     * Creates the IndexCode and Time holders and passes each, with its name and width, to
     * addParameterWithName; all other fields are read directly in decoding without a holder.
     */
    public AUTO19() {
        initPacketHeader();

        this._IndexCode = new JNSNumber(new byte[INDEXCODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
        this._Time = new JNSNumber(new byte[TIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);

        addParameterWithName("IndexCode", _IndexCode, JNSNumber.FORMAT.FM_FIXED_STRING, INDEXCODE_SIZE);
        addParameterWithName("Time", _Time, JNSNumber.FORMAT.FM_FIXED_STRING, TIME_SIZE);
    }

    /**
     * Runs while cursor lies inside data, and each pass reads one 169-byte record from the current
     * cursor; cursor is not reset first, so reading starts wherever it stood before the call.
     */
    @Override
    public void decoding(byte[] data) {
        byte[] tmp;
        int offset;

        while (this.cursor < data.length) {
            // Start of this record, kept only to measure how many bytes the pass consumed.
            long tempCursor = this.cursor;
            // skip the packet header
            this.cursor += 34;

            offset = 0;
            // Stops at the first zero byte within the 4-byte code; e.g. 'A','B',0,0 gives offset 2
            // and a two-byte slice.
            for (int i = (int) this.cursor; i < (this.cursor + INDEXCODE_SIZE); i++) {
                if (data[i] != (byte) 0) {
                    offset++;
                } else {
                    break;
                }
            }

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + offset);
            _IndexCode.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            IndexCode = (String) _IndexCode.getValue();
            // Advances the full 4 bytes even if the code was shorter, which keeps Time at a fixed
            // offset.
            this.cursor += INDEXCODE_SIZE;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + TIME_SIZE);
            _Time.setJNSNumberWith(tmp, JNSNumber.FORMAT.FM_FIXED_STRING);
            Time = (String) _Time.getValue();
            this.cursor += TIME_SIZE;

            // Open, High, Low and Last are 5 bytes each, passed raw to TFLOAT.
            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Open = new TFLOAT(tmp);
            this.cursor += 5;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            High = new TFLOAT(tmp);
            this.cursor += 5;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Low = new TFLOAT(tmp);
            this.cursor += 5;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Last = new TFLOAT(tmp);
            this.cursor += 5;

            // Change and Rate are read as big-endian IEEE 754 floats.
            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            ByteBuffer bb = ByteBuffer.wrap(tmp);
            Change = bb.getFloat();
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Rate = bb.getFloat();
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            // floatToRawIntBits returns the float's bits unchanged, so Volume, Value and Matchvol
            // equal a big-endian getInt of the same four bytes; e.g. 00 00 03 E8 gives 1000.
            Volume = Float.floatToRawIntBits(bb.getFloat());
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Value = Float.floatToRawIntBits(bb.getFloat());
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Matchvol = Float.floatToRawIntBits(bb.getFloat());

            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            // The five counters that follow are plain big-endian ints.
            CntCeiling = bb.getInt();

            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            CntUp = bb.getInt();
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            CntSame = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            CntDown = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            CntFloor = bb.getInt();
            this.cursor += 4;


            // Each session block holds a 5-byte TFLOAT last price, then two floats for change and
            // rate, then two ints for volume and money: 21 bytes, repeated for three sessions.
            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Sess1Last = new TFLOAT(tmp);
            this.cursor += 5;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess1Change = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess1Rate = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess1Volume = bb.getInt();
            this.cursor += 4;

            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess1Money = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Sess2Last = new TFLOAT(tmp);
            this.cursor += 5;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess2Change = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess2Rate = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess2Volume = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess2Money = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 5);
            Sess3Last = new TFLOAT(tmp);
            this.cursor += 5;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess3Change = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess3Rate = bb.getFloat();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess3Volume = bb.getInt();
            this.cursor += 4;


            tmp = ByteUtils.subbytes(data, (int) this.cursor, (int) this.cursor + 4);
            bb = ByteBuffer.wrap(tmp);
            Sess3Money = bb.getInt();
            this.cursor += 4;

            //패킷 길이 확인
            long length = this.cursor - tempCursor;
            // length is always 169, since every field has a fixed width. The loop stops when the
            // 1-byte gap plus 169 bytes no longer fit after the current position. For example, with
            // 340 bytes from cursor 0, record one ends at 169; since 169+1+169 ≤ 340, decoding
            // continues at 170. Record two ends at 339, and 339+1+169 > 340 stops the loop.
            if (this.cursor + 1 + length > data.length) {
                break;
            }

            // Skips the one-byte separator before the next record's header; when the break above
            // fires, cursor instead stays at the end of the last record.
            this.cursor += 1;
        }
    }

    /**
     * Empty body; the decoded values are reachable only through the public fields.
     */
    public void logging() {
    }

}
