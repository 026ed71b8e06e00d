/*
 * Stand-in trading server (not the real trading back end): one request packet as the app's
 * *_SEND classes build it, with readers for its header and body fields.
 */
package standin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Request {

    public final byte[] data;
    public final int pid;
    public final int sid;
    public final int wid;
    public final int requestKey;

    public Request(byte[] data) {
        this.data = data;
        ByteBuffer b = ByteBuffer.wrap(data);
        pid = b.getShort(4) & 0xFFFF;
        sid = b.getShort(6) & 0xFFFF;
        wid = b.getShort(8) & 0xFFFF;
        requestKey = b.getShort(10) & 0xFFFF;
    }

    /** pid * 1000 + sid, the name the app gives DSO packets. */
    public int name() {
        return pid * 1000 + sid;
    }

    /** functionID: 1 asks for the next page. */
    public int fn() {
        return data.length > 17 ? data[17] : 0;
    }

    public int u8(int off) {
        return data[off] & 0xFF;
    }

    public int u16(int off) {
        return ((data[off] & 0xFF) << 8) | (data[off + 1] & 0xFF);
    }

    public int i32(int off) {
        return ByteBuffer.wrap(data, off, 4).getInt();
    }

    /** ASCII text of a fixed field, trimmed of spaces and zero bytes. */
    public String text(int off, int len) {
        int end = Math.min(data.length, off + len);
        return new String(data, off, Math.max(0, end - off), StandardCharsets.UTF_8)
                .replace('\0', ' ').trim();
    }

    /** A quote code sent without its size word: bytes from 20 up to the "00 20" suffix. */
    public String code() {
        int end = 20;
        while (end + 1 < data.length && !(data[end] == 0 && data[end + 1] == 0x20)) {
            end++;
        }
        return text(20, end - 20);
    }

    /**
     * The body from offset {@code from} as tokens: a request string (u16 length+2, the text, then
     * "00 20") becomes a String, anything else an Integer read as i32.
     */
    public List<Object> tokens(int from) {
        List<Object> out = new ArrayList<>();
        int p = from;
        while (p + 2 <= data.length) {
            int len = u16(p);
            if (len >= 2 && p + len + 2 <= data.length
                    && data[p + len] == 0 && data[p + len + 1] == 0x20) {
                out.add(text(p + 2, len - 2));
                p += len + 2;
            } else if (p + 4 <= data.length) {
                out.add(i32(p));
                p += 4;
            } else {
                break;
            }
        }
        return out;
    }
}
