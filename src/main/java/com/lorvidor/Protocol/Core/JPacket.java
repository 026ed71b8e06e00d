/*
 * Provides the shared encode and decode machinery for protocol packets. Each field is registered
 * with addParameterWithName, which appends its name to parameterList and stores its JNSNumber,
 * format and byte size in parameter. build later walks that list in registration order and
 * concatenates the bytes into one buffer sized by accumulateSize. initPacketHeader must make the
 * first registrations so the 16-byte header occupies offsets 0 to 15. For reading, decoding or
 * setArrayByte set up cursor, and each get method reads a big-endian value from arrByte at cursor
 * and advances it by the width it consumed.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.DSO.TFLOAT;
import com.lorvidor.Protocol.DSO.TINT;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

public class JPacket {

    /* Constant */
    protected static final String PacketParameterCursor = "CURSOR";
    protected static final String PacketParameterClass = "CLASS";
    protected static final String PacketParameterTypeFormat = "FORMAT";
    protected static final String PacketParameterSize = "SIZE";
    
    /* Static */
    public static String PacketStringEncoding = "UTF-8";
    /**
     * Shared by every packet; each initPacketHeader call stamps the current value as the request
     * key and then advances it.
     */
    public static short requestCounter = 0;
    
    /* Array Parameter */
    public ArrayList<String> parameterList = new ArrayList<>();
    /**
     * Maps each registered name to its descriptor map; only parameterList keeps the order.
     */
    public HashMap<String, HashMap<String, Object>> parameter = new HashMap<>();
    
    /* Internal Value */
    protected long cursor;
    public byte [] buffer;
    /**
     * Sum of the declared sizes of all registered parameters, which is both the next parameter's
     * offset and the length build allocates.
     */
    public long accumulateSize;
    public String encoding;
    
    /* Array Byte */
    public byte [] arrByte;

    /* Core Packet */
    public JPacketHeader header;

    /* Packet Control */
    public JNSNumber serial;

    public JNSNumber functionID;
    public JNSNumber errorCode;
    public JNSNumber errorFlags;

    public int size;

    protected static final String serial_JPacket_Name = "serial_JPacket";
    protected static final String functionID_JPacket_Name = "functionID_JPacket";
    public final static String errorCode_DSO_Name = "errorCode_DSO";
    public final static String errorFlags_DSO_Name = "errorFlags_DSO";

    /**
     * The header fields add up to 4 + 2 + 2 + 2 + 2 + 1 + 1 + 2 = 16 bytes, matching the array
     * given to JPacketHeader and the 16 bytes that decoding skips.
     */
    protected void initPacketHeader() {
        
        //Cấp phát 16 byte cho packet
        byte[] arr = new byte[16];

        //Khởi tạo mảng byte cho header
        header = new JPacketHeader(arr);


        /** Gán header */
        //Gán độ dài cho header
        addParameterWithName("size_JPacketHeader", header.size, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        //Gán processID
        addParameterWithName("processID_JPacketHeader", header.processID, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        //Gán serviceID
        addParameterWithName("serviceID_JPacketHeader", header.serviceID, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        //Gán windowsID
        addParameterWithName("windowID_JPacketHeader", header.windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        //Gán RequestKey
        addParameterWithName("requestKey_JPacketHeader", header.requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        //Gán Control Index
        addParameterWithName("controlIndex_JPacketHeader", header.controlIndex, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        //Gán Aux Flag
        addParameterWithName("auxiliaryFlags_JPacketHeader", header.auxiliaryFlags, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        //Gán vùng nhớ Reserved
        addParameterWithName("reserved_JPacketHeader", header.reserved, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);

        header.requestKey.setJNSNumberWith(requestCounter, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.reserved.setJNSNumberWith(new byte[]{0x20, 0x20}, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        requestCounter++;

        if(requestCounter >= 65535){

            requestCounter = 0;
        }
    }

    /**
     * Records the offset this parameter starts at (the current accumulateSize), its JNSNumber,
     * format and declared size, then grows accumulateSize by size. Example: after the header
     * accumulateSize is 16, so a one-byte field gets offset 16 and the next one gets 17.
     * Registering an existing name again adds it to parameterList a second time and replaces its
     * map entry, so build writes the later entry twice.
     */
    public void addParameterWithName(String name, JNSNumber number, JNSNumber.FORMAT type, int size) {

        HashMap<String, Object> _dict = new HashMap<>();

        _dict.put(PacketParameterCursor, accumulateSize);

        _dict.put(PacketParameterClass, number);

        _dict.put(PacketParameterTypeFormat, type);

        _dict.put(PacketParameterSize, size);

        //Lưu tên property
        parameterList.add(name);

        //Cộng size
        accumulateSize += size;

        //Add đối tượng property
        parameter.put(name, _dict);
    }

    //Parse byte về array
    public void decoding(byte[] buff) {

        //Reset cursor mỗi lần parse
        cursor = 0;
        //parse header
        this.header.decoding(buff);

        // Leaves cursor just past the header, so a subclass that calls super reads its own fields
        // from offset 16.
        cursor += 16;
    }

    /**
     * Copies each parameter's bytes back to back with no gaps, so the output matches the
     * registered offsets only when every value yields exactly its declared number of bytes.
     */
    public byte[] build() throws UnsupportedEncodingException {

        /* build header size */
        if (header != null) {
            // Set before the loop so the header bytes emitted below carry the total length.
            header.size.setJNSNumberWith(accumulateSize, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        }

        /* Dinh nghia vung nho cho buffer */
        buffer = new byte[(int) accumulateSize];

        /* create data */
        int index = 0;
        int i;
        for (i = 0; i < parameterList.size(); i++) {

            /* Retrive ra value */
            HashMap<String, Object> object = parameter.get(parameterList.get(i));
            byte[] array;

            /* Get value */
            JNSNumber.FORMAT format = (JNSNumber.FORMAT) object.get(PacketParameterTypeFormat);
            int length = (Integer) object.get(PacketParameterSize);
            JNSNumber pvalue = (JNSNumber) object.get(PacketParameterClass);

            // Fixed and XOR strings are spaced out or cut to their declared length and encoded as
            // US-ASCII, one byte per character; every other format uses the JNSNumber's own bytes.
            switch (format) {
                case FM_FIXED_STRING:
                    array = spaceStringWithString(((String) pvalue.getValue()), length).getBytes("US-ASCII");
                    break;
                case FM_ENCRYPTXOR_FIXED_STRING:
                    array = encryptXORWithKey(((String) pvalue.getValue()), 0x3, length).getBytes("US-ASCII");
                    break;
                default:
                    array = pvalue.getByteArray();
                    break;
            }

            /* add vao vung nho */
            for (byte value : array) {
                // Bytes that run past accumulateSize make the whole build return null instead of a
                // partial buffer.
                if (index >= accumulateSize)
                    return null;

                buffer[index] = value;
                index++;
            }
        }

        return buffer;
    }

    /**
     * Pads str with trailing spaces up to lenght, or cuts it to lenght characters. Examples:
     * ("AB", 4) gives "AB  " and ("ABCDE", 3) gives "ABC". When lenght is zero or negative, str
     * comes back unchanged.
     */
    public static String spaceStringWithString(String str, int lenght) {

        String resurt = str;

        if (str.length() > lenght && lenght > 0) {

            resurt = resurt.substring(0, lenght);
        } else {
            if (str.length() > lenght && lenght <= 0) {
                return str;
            }

            int add = lenght - str.length();

            StringBuffer s = new StringBuffer();
            s.append(str);

            for (int k = 0; k < add; k++) {
                s.append(' ');
            }
            resurt = s.toString();
        }

        return resurt;
    }

    /**
     * XORs each US-ASCII byte of str with key and then pads or cuts the result to lenght, so the
     * padding spaces are added after the XOR and are not changed by it. Example with key 0x3: "AB"
     * is 0x41 0x42, which becomes 0x42 0x41, i.e. "BA", and with lenght 3 the result is "BA ".
     * Characters outside US-ASCII turn into '?' before the XOR.
     */
    public static String encryptXORWithKey(String str, int key, int lenght) {

        String resurt = "";
        try {
            byte[] arr = str.getBytes("US-ASCII");

            for (int k = 0; k < arr.length; k++) {

                arr[k] = (byte) (arr[k] ^ key);
            }

            resurt = new String(arr, "US-ASCII");
            resurt = spaceStringWithString(resurt, lenght);


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return resurt;
    }

    /**
     * Formats each byte as five characters: a space, "0x" and two uppercase hex digits. So {0x0A,
     * 0xFF} gives " 0x0A 0xFF", and an empty array gives an empty string.
     */
    public static String bytesToHex(byte[] bytes) {
        final char[] hexArray = {'0', '1', '2',
                                 '3', '4', '5',
                                 '6', '7', '8',
                                 '9', 'A', 'B',
                                 'C', 'D', 'E',
                                 'F'};

        char[] hexChars = new char[bytes.length * 5];
        for ( int j = 0; j < bytes.length; j++ )
        {
            int v = bytes[j] & 0xFF;
            hexChars[j * 5 + 0] = ' ';
            hexChars[j * 5 + 1] = '0';
            hexChars[j * 5 + 2] = 'x';
            hexChars[j * 5 + 3] = hexArray[v >>> 4];
            hexChars[j * 5 + 4] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Fields are not overridden in Java, so this and setFunctionId reach only JPacket's own
     * fields; a subclass that declares fields of the same name must override both.
     */
    protected void setErrorCode() {
        this.errorCode.setJNSNumberWith(1, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setFunctionId(int id) {
        this.functionID.setJNSNumberWith(id, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
    }
    
    /**
     * Registers three parameters in a row: a two-byte word holding 2 plus the string length, the
     * string at its own length, and a two-byte word holding 32. Example: "ABC" adds 2 + 3 + 2 = 7
     * bytes, with the first word set to 5.
     */
    protected void setString(String str, String identifier) {
        
        JNSNumber sizeNum = new JNSNumber(new byte [2], JNSNumber.FORMAT.FM_WORD);
        sizeNum.setJNSNumberWith(2 + str.length(), JNSNumber.FORMAT.FM_WORD);
        addParameterWithName(identifier + "Size", sizeNum, JNSNumber.FORMAT.FM_WORD, 2);

        JNSNumber number = new JNSNumber(new byte[str.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName(identifier, number, JNSNumber.FORMAT.FM_FIXED_STRING, str.length());

        number.setJNSNumberWith(str, JNSNumber.FORMAT.FM_FIXED_STRING);
        
        JNSNumber tailNum = new JNSNumber(new byte [2], JNSNumber.FORMAT.FM_WORD);
        tailNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName(identifier + "Suffix", tailNum, JNSNumber.FORMAT.FM_WORD, 2);
    }

    protected void setFixString(String str, String identifier, int len) {
        JNSNumber number = new JNSNumber(new byte[len], JNSNumber.FORMAT.FM_FIXED_STRING);
        number.setJNSNumberWith(str, JNSNumber.FORMAT.FM_FIXED_STRING);
        // build later spaces out or cuts the value to len bytes.
        addParameterWithName(identifier, number, JNSNumber.FORMAT.FM_FIXED_STRING, len);
    }
    
    protected void setInt(int _int, String identifier) {

        JNSNumber number = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        number.setJNSNumberWith(_int, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName(identifier, number, JNSNumber.FORMAT.FM_LONG, 4);
    }
    
    /**
     * ByteBuffer writes the double big-endian, so the eight bytes are its IEEE 754 bits with the
     * sign and exponent first.
     */
    protected void setDouble(Double _double, String identifier) {

        JNSNumber number = new JNSNumber(new byte[8], JNSNumber.FORMAT.FM_BYTE_ARRAY);
        byte[] b = new byte[8];
        ByteBuffer.wrap(b).putDouble(_double); 
        number.setJNSNumberWith(b, JNSNumber.FORMAT.FM_BYTE_ARRAY);
        addParameterWithName(identifier, number, JNSNumber.FORMAT.FM_BYTE_ARRAY, 8);
    }
    
    public void encoding() { }
    
    /**
     * Sets the source array for the get methods and leaves cursor where it is; the other two
     * overloads also move cursor to the given offset.
     */
    protected void setArrayByte(byte [] _buff) {
        this.arrByte = _buff;
    }

    protected void setArrayByte(byte [] _buff, int _cursor) {
        this.arrByte = _buff;
        this.cursor = _cursor;
    }

    protected void setArrayByte(byte [] _buff, long _cursor) {
        this.arrByte = _buff;
        this.cursor = _cursor;
    }

    protected void setCursor(int cursor) {
        this.cursor = cursor;
    }

    protected int getCursor() {
        return (int) this.cursor;
    }

    /**
     * Reads the two bytes at cursor as an unsigned big-endian value from 0 to 65535 and advances
     * cursor by 2; for example, 0x01 0x02 gives 258.
     */
    protected int getLenght() {
        
        byte [] _local;
        char vlen;
        
        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 2);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        
        vlen = wrap.getChar();
        
        cursor += 2;
        
        return vlen;
    }

    /**
     * Signed big-endian 32-bit read; for example, 0xFF 0xFF 0xFF 0xFE gives -2.
     */
    protected int getInt() {
        byte[] _local;
        int vint;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 4);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        vint = wrap.getInt();

        cursor += 4;

        return vint;
    }

    /**
     * Reads the four bytes as a float and returns Float.floatToRawIntBits of it, so the result is
     * a signed int holding the float's bit pattern, not an unsigned value.
     */
    protected int getUInt() {
        byte[] _local;
        float vfloat;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 4);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        vfloat = wrap.getFloat();

        cursor += 4;

        return (int)Float.floatToRawIntBits(vfloat);
    }

    /**
     * Takes the next five bytes unconverted and hands them to TINT; getTFloat does the same for
     * TFLOAT.
     */
    protected TINT getTINT() {
        byte[] _local;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 5);
        cursor += 5;

        return new TINT(_local);
    }

    protected float getFloat() {
        byte[] _local;
        float vfloat;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 4);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        vfloat = wrap.getFloat();

        cursor += 4;

        return vfloat;
    }

    protected TFLOAT getTFloat() {
        byte[] _local;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 5);
        cursor += 5;

        return new TFLOAT(_local);
    }

    protected double getDouble() {
        byte [] _local;
        double vdouble;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 8);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        vdouble = wrap.getDouble();

        cursor += 8;

        return vdouble;
    }

    protected Short getShort() {
        byte[] _local;
        short vshort;

        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 2);
        ByteBuffer wrap = ByteBuffer.wrap(_local);
        vshort = wrap.getShort();

        cursor += 2;

        return vshort;
    }

    /**
     * Reads a two-byte unsigned big-endian length, then that many bytes, decoded with the platform
     * default charset. Example: 0x00 0x03 'A' 'B' 'C' returns "ABC" and moves cursor by 5.
     */
    protected String getString() {
        
        byte [] _local;
        char vlen;
        
        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + 2);
        ByteBuffer wrap = ByteBuffer.wrap(_local);      
        vlen = wrap.getChar();

        cursor += 2;
        
        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + vlen);
        cursor += vlen;
        
        return new String(_local);
    }

    /**
     * Reads exactly len bytes with no length prefix, using the platform default charset; any
     * trailing padding spaces stay in the result.
     */
    protected String getFixedString(int len) {

        byte [] _local;
        
        _local = ByteUtils.subbytes(arrByte, (int) cursor, (int) cursor + len);
        cursor += len;
        
        return new String(_local);
    }
}
