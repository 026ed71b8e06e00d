/*
 * Checks the byte layout of protocol messages, using big-endian ByteBuffer reads and writes as the
 * reference. The request tests build a message, call build() and read fixed offsets. The reply
 * test assembles a 163-byte reply by hand and gives the same array to both JPacketHeader and
 * DSO380010_RECV.decoding. The JNSNumber tests show that a field's byte width, signedness and
 * boxed value type follow the format set last.
 */
package com.lorvidor.Protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.CNV.JCNVFFF220;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.DSO.DSO301010_SEND;
import com.lorvidor.Protocol.DSO.DSO380010_RECV;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/** The wire format every job rests on: request layout, reply decoding and the field rules. */
public class WireFormatTest {

    @Test
    public void quoteRequestHasHeaderPrefixAndCode() throws Exception {
        DSO301010_SEND send = new DSO301010_SEND();
        send.setRequestKey(0x162);
        send.setStkcode("VNM");
        byte[] wire = send.build();

        // A wrapped ByteBuffer reads big-endian by default, so each getShort takes the high byte
        // first.
        ByteBuffer b = ByteBuffer.wrap(wire);
        assertEquals(wire.length, b.getInt(0));
        assertEquals(25, wire.length);
        // Offsets 4 and 10 are where the reply test below puts the process id and the request key
        // for JPacketHeader. The values at 6, 8 and 14 are checked exactly as they are built.
        assertEquals(301, b.getShort(4));
        assertEquals(10, b.getShort(6));
        assertEquals(5181, b.getShort(8));
        assertEquals(0x162, b.getShort(10));
        assertEquals(0x2020, b.getShort(14));
        // These four bytes hold 5, the number of bytes from offset 20 to the end: the three
        // letters plus the two bytes checked last. So 20 + 5 gives the total of 25.
        assertArrayEquals(new byte[] {0, 0, 0, 5}, Arrays.copyOfRange(wire, 16, 20));
        assertEquals("VNM", new String(wire, 20, 3, StandardCharsets.US_ASCII));
        assertArrayEquals(new byte[] {0, 0x20}, Arrays.copyOfRange(wire, 23, 25));
    }

    @Test
    public void loginPasswordIsXorEncodedAndSpacePadded() throws Exception {
        JCNVFFF220 login = new JCNVFFF220();
        login.setUserid("demo");
        login.setPassword("ab1");
        login.setpCIP("");
        login.setmAECHE("08");
        login.setBnSec("0");
        byte[] wire = login.build();

        // The user id sits at offset 18 in a 15-byte field and the password at 33 in a 16-byte
        // field, and both are padded with spaces.
        assertEquals(67, wire.length);
        assertEquals("demo           ", new String(wire, 18, 15, StandardCharsets.US_ASCII));
        byte[] pass = Arrays.copyOfRange(wire, 33, 49);
        // Each password character is XORed with 3, so 'a' (0x61) becomes 0x62. The padding stays a
        // plain, unencoded space.
        assertEquals('a' ^ 3, pass[0]);
        assertEquals('b' ^ 3, pass[1]);
        assertEquals('1' ^ 3, pass[2]);
        assertEquals(' ', pass[15]);
    }

    @Test
    public void indexReplyDecodesThroughHeaderAndRecv() {
        // Size trace: the 16-byte header ends at 16 and the int 0 at 20. The byte, three floats
        // and three ints end at 45, the three byte-float pairs at 60 and the five ints at 80. The
        // three 21-byte blocks end at 143, and the two 2+8-byte strings at 163.
        ByteBuffer b = ByteBuffer.allocate(163);
        b.putInt(163).putShort((short) 380).putShort((short) 10).putShort((short) 5180)
                .putShort((short) 7).put((byte) 0).put((byte) 0).putShort((short) 0x2020);
        b.putInt(0);
        b.put((byte) 2).putFloat(1234.5f).putFloat(12.5f).putFloat(1.02f)
                .putInt(1500000).putInt(2000).putInt(987654);
        b.put((byte) 3).putFloat(1222f).put((byte) 2).putFloat(1240f).put((byte) 5).putFloat(1220f);
        for (int i = 0; i < 5; i++) {
            b.putInt(i + 1);
        }
        for (int s = 0; s < 3; s++) {
            b.put((byte) 3).putFloat(0f).putFloat(0f).putFloat(0f).putInt(0).putInt(0);
        }
        // Date and time are each a two-byte length followed by that many ASCII bytes.
        b.putShort((short) 8).put("20261217".getBytes(StandardCharsets.US_ASCII));
        b.putShort((short) 8).put("10:15:00".getBytes(StandardCharsets.US_ASCII));
        byte[] wire = b.array();

        JPacketHeader header = new JPacketHeader(wire);
        assertEquals(163, header.size.getValue());
        assertEquals("380", header.processID.getValue().toString());
        assertEquals("7", header.requestKey.getValue().toString());

        DSO380010_RECV recv = new DSO380010_RECV();
        recv.decoding(wire);
        assertEquals("1234.5", recv.getLastprice());
        assertEquals("12.5", recv.getLastchange());
        assertEquals("1500000", recv.getVolume());
        assertEquals("1240.0", recv.getHigh());
        assertEquals("5", recv.getCntfloor());
        assertEquals("20261217", recv.getQdate());
        assertEquals("10:15:00", recv.getQtime());
    }

    @Test
    public void numbersTakeTheWidthOfTheLastFormatBigEndian() {
        JNSNumber n = new JNSNumber(new byte[1], FORMAT.FM_UNSIGNED_BYTE);
        n.setJNSNumberWith(0xFFF2, FORMAT.FM_UNSIGNED_WORD);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xF2}, n.getByteArray());
        // These assertEquals calls compare boxed objects, so the value's class matters. The value
        // is an Integer for the unsigned word and the signed long, a Long for the unsigned long
        // and a Byte for the unsigned byte.
        assertEquals(65522, n.getValue());

        // The same four bytes read as -2 when signed and as 2^32 - 2 = 4294967294 when unsigned.
        n.setJNSNumberWith(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}, FORMAT.FM_LONG);
        assertEquals(-2, n.getValue());
        n.setJNSNumberWith(new byte[] {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFE}, FORMAT.FM_UNSIGNED_LONG);
        assertEquals(4294967294L, n.getValue());
        n.setJNSNumberWith((byte) 0x7F, FORMAT.FM_UNSIGNED_BYTE);
        assertEquals((byte) 0x7F, n.getValue());
        assertEquals(4, n.sizeWithType(n.getTypeData(new JNSNumber(new byte[4], FORMAT.FM_LONG))));
    }

    @Test
    public void fixedStringsKeepTextAndStopAtNul() {
        JNSNumber s = new JNSNumber(new Byte[3], FORMAT.FM_FIXED_STRING);
        assertEquals("", s.getValue());
        s.setJNSNumberWith('I', FORMAT.FM_FIXED_STRING);
        assertEquals("I", s.getValue());
        s.setJNSNumberWith("AB ".getBytes(StandardCharsets.US_ASCII), FORMAT.FM_FIXED_STRING);
        assertEquals("AB ", s.getValue());
        // A NUL ends the text, so a lone zero byte reads as empty, while the trailing space of "AB
        // " above is kept.
        s.setJNSNumberWith(new byte[] {0}, FORMAT.FM_FIXED_STRING);
        assertEquals("", s.getValue());
        JNSNumber group = new JNSNumber(new byte[0], FORMAT.FM_STRING);
        group.setJNSNumberWith("Nhóm", FORMAT.FM_STRING);
        // written in the charset it is read in
        assertEquals("Nhóm", new String(group.getByteArray(), StandardCharsets.UTF_8));
    }
}
