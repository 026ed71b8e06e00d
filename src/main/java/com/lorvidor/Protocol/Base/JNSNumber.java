/*
 * Holds one packet field as a format tag, a byte array and a text form, kept in step by
 * setJNSNumberWith, which both constructors end in. Numbers are written big-endian at the format's
 * width and strings as UTF-8; getValue decodes the bytes back by format, and getByteArray pads or
 * trims them to that width.
 */
package com.lorvidor.Protocol.Base;

import java.nio.charset.Charset;

/**
 * One field of a packet: its wire format, its encoded bytes and its decoded value.
 * Numbers are big-endian and take the width of the format last set; strings keep their text.
 */
public class JNSNumber {

    public enum FORMAT {
        FM_BYTE, FM_UNSIGNED_BYTE, FM_WORD, FM_UNSIGNED_WORD, FM_LONG, FM_UNSIGNED_LONG,
        FM_DOUBLE, FM_STRING, FM_FIXED_STRING, FM_ENCRYPTXOR_FIXED_STRING, FM_BYTE_ARRAY
    }

    private static final Charset TEXT = Charset.forName("UTF-8");

    private FORMAT format = FORMAT.FM_BYTE_ARRAY;
    private byte[] bytes = new byte[0];
    private String text = "";

    public JNSNumber() {
    }

    /** value is the raw encoded bytes (byte[] or Byte[]), a number or a string. */
    public JNSNumber(Object value, FORMAT format) {
        // Null elements of a boxed array become zero bytes, so {1, null} encodes as {1, 0}.
        if (value instanceof Byte[]) {
            Byte[] boxed = (Byte[]) value;
            byte[] raw = new byte[boxed.length];
            for (int i = 0; i < boxed.length; i++) {
                raw[i] = boxed[i] == null ? 0 : boxed[i];
            }
            value = raw;
        } else if (value instanceof Integer && format == FORMAT.FM_BYTE_ARRAY) {
            // Here an Integer is a length, not a value: 4 with FM_BYTE_ARRAY gives four zero
            // bytes, and with a text format the field starts empty.
            value = new byte[(Integer) value];
        } else if (value instanceof Integer && isText(format)) {
            value = "";
        }
        setJNSNumberWith(value, format);
    }

    public void setJNSNumberWith(Object value, FORMAT format) {
        this.format = format;
        if (value instanceof Character) {
            value = String.valueOf(value);
        }
        if (value instanceof String) {
            text = (String) value;
            bytes = text.getBytes(TEXT);
        } else if (value instanceof Number) {
            long number = format == FORMAT.FM_DOUBLE
                    ? Double.doubleToLongBits(((Number) value).doubleValue())
                    : ((Number) value).longValue();
            // Byte-array and string formats have no width, so a number given with them takes 8
            // bytes.
            int width = sizeWithType(format) == 0 ? 8 : sizeWithType(format);
            bytes = new byte[width];
            // Fills from the last byte with the lowest eight bits: 258 as FM_WORD gives {0x01,
            // 0x02}, and bits beyond the width are dropped.
            for (int i = width - 1; i >= 0; i--) {
                bytes[i] = (byte) number;
                number >>= 8;
            }
            // text keeps only the integer part, even for FM_DOUBLE: 2.5 gives "2".
            text = String.valueOf(((Number) value).longValue());
        } else if (value instanceof byte[]) {
            // The array is stored as given, not copied; text formats cut the text at the first
            // zero byte, and other formats leave text as it was.
            bytes = (byte[]) value;
            if (isText(format)) {
                int end = 0;
                while (end < bytes.length && bytes[end] != 0) {
                    end++;
                }
                text = new String(bytes, 0, end, TEXT);
            }
        }
    }

    private static boolean isText(FORMAT format) {
        return format == FORMAT.FM_STRING || format == FORMAT.FM_FIXED_STRING
                || format == FORMAT.FM_ENCRYPTXOR_FIXED_STRING;
    }

    private long number() {
        // Folds the bytes big-endian into a long, so past eight bytes only the last eight count.
        long value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    public Object getValue() {
        switch (format) {
            case FM_FIXED_STRING:
            case FM_STRING:
            case FM_ENCRYPTXOR_FIXED_STRING:
                return text;
            case FM_BYTE_ARRAY:
                return bytes;
            case FM_BYTE:
            case FM_UNSIGNED_BYTE:
                return (byte) number();
            case FM_WORD:
                // Casting through short sign-extends: {0xFF, 0xFE} gives -2 here and 65534 as
                // FM_UNSIGNED_WORD.
                return (int) (short) number();
            case FM_UNSIGNED_WORD:
                return (int) (number() & 0xFFFF);
            case FM_LONG:
                return (int) number();
            case FM_UNSIGNED_LONG:
                return number() & 0xFFFFFFFFL;
            case FM_DOUBLE:
                // Any length other than exactly 8 bytes reads as 0.0.
                return bytes.length == 8 ? Double.longBitsToDouble(number()) : 0.0;
            default:
                return null;
        }
    }

    /** The encoded bytes: the format's width for numbers, the UTF-8 bytes for strings. */
    public byte[] getByteArray() {
        int width = sizeWithType(format);
        if (width == 0 || bytes.length == width) {
            return bytes;
        }
        // Right-aligns into the width: {1, 2, 3} as FM_WORD keeps {2, 3}, and {5} as FM_LONG is
        // zero-padded to {0, 0, 0, 5}.
        byte[] out = new byte[width];
        int copy = Math.min(width, bytes.length);
        System.arraycopy(bytes, bytes.length - copy, out, width - copy, copy);
        return out;
    }

    public int sizeWithType(FORMAT format) {
        switch (format) {
            case FM_BYTE:
            case FM_UNSIGNED_BYTE:
                return 1;
            case FM_WORD:
            case FM_UNSIGNED_WORD:
                return 2;
            case FM_LONG:
            case FM_UNSIGNED_LONG:
                return 4;
            case FM_DOUBLE:
                return 8;
            default:
                // 0 marks formats without a fixed width.
                return 0;
        }
    }

    public FORMAT getTypeData(JNSNumber number) {
        // Reads the format of the argument, not of this instance.
        return number.format;
    }
}
