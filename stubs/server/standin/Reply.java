/*
 * Stand-in trading server (not the real trading back end): builds one reply or push packet in the
 * layout the app's *_RECV and AUTO classes decode. Big-endian throughout.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class Reply {

    private final ByteArrayOutputStream body = new ByteArrayOutputStream();

    /** A DSO reply body: serial, functionID, errorFlags, warningFlags, all zero. */
    public static Reply dso() {
        return new Reply().u8(0).u8(0).u8(0).u8(0);
    }

    public Reply u8(int v) {
        body.write(v);
        return this;
    }

    public Reply u16(int v) {
        body.write(v >> 8);
        body.write(v);
        return this;
    }

    public Reply i32(long v) {
        body.write((int) (v >> 24));
        body.write((int) (v >> 16));
        body.write((int) (v >> 8));
        body.write((int) v);
        return this;
    }

    public Reply f32(double v) {
        return i32(Float.floatToRawIntBits((float) v));
    }

    public Reply f64(double v) {
        long bits = Double.doubleToRawLongBits(v);
        return i32(bits >>> 32).i32(bits);
    }

    /** TINT: a price-state byte and an int. */
    public Reply tint(int state, long v) {
        return u8(state).i32(v);
    }

    /** TFLOAT: a state byte and a float. */
    public Reply tfloat(int state, double v) {
        return u8(state).f32(v);
    }

    /** STR: u16 byte count and the UTF-8 bytes. */
    public Reply str(String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        u16(b.length);
        return raw(b);
    }

    /** FIX(n): ASCII padded with spaces (or cut) to n bytes. */
    public Reply fix(String s, int n) {
        return pad(s, n, (byte) ' ');
    }

    /** ASCII padded with zero bytes to n bytes (AUTO short codes). */
    public Reply zfix(String s, int n) {
        return pad(s, n, (byte) 0);
    }

    private Reply pad(String s, int n, byte filler) {
        byte[] b = new byte[n];
        java.util.Arrays.fill(b, filler);
        byte[] t = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(t, 0, b, 0, Math.min(n, t.length));
        return raw(b);
    }

    public Reply raw(byte[] b) {
        body.write(b, 0, b.length);
        return this;
    }

    public int length() {
        return body.size();
    }

    /** The whole packet: the 16-byte header, then this body. */
    public byte[] packet(int pid, int sid, int wid, int requestKey) {
        byte[] b = body.toByteArray();
        ByteBuffer p = ByteBuffer.allocate(16 + b.length);
        p.putInt(16 + b.length).putShort((short) pid).putShort((short) sid).putShort((short) wid)
                .putShort((short) requestKey).put((byte) 0).put((byte) 0).putShort((short) 0x2020).put(b);
        return p.array();
    }

    /** The reply to a request: its header echoed, with this body. */
    public byte[] to(Request request) {
        return packet(request.pid, request.sid, request.wid, request.requestKey);
    }

    /** The reply under another name (the app switches on pid and sid). */
    public byte[] to(Request request, int pid, int sid) {
        return packet(pid, sid, request.wid, request.requestKey);
    }
}
