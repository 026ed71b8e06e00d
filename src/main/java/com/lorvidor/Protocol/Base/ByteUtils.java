package com.lorvidor.Protocol.Base;

/** Static byte-array helpers for packet decoding. */
public class ByteUtils {

    /** A copy of src[from .. to); reading past the end throws. */
    public static byte[] subbytes(byte[] src, int from, int to) {
        byte[] out = new byte[to - from];
        System.arraycopy(src, from, out, 0, to - from);
        return out;
    }

    public static byte[] subbytes(byte[] src, int from) {
        return subbytes(src, from, src.length);
    }

    public static byte[] combinedTwoByteArray(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }
}
