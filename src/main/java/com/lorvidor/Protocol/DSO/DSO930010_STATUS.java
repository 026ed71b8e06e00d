/*
 * Decodes the status block that follows the flag byte of a list response: a 2-byte big-endian
 * length and that many bytes, turned into the nextkey string through an FM_FIXED_STRING JNSNumber.
 * The no-argument constructor instead builds an empty object with its packet header initialised,
 * and decoding simply defers to the base class.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO930010_STATUS extends JPacket {
	
	private long cursor = 0L;
	public String nextkey;
	
	public DSO930010_STATUS() {
		super();
		initPacketHeader();
	}
	
	public DSO930010_STATUS(byte[] packet, long cursor) {

		this.cursor = cursor;		
		
		int nextkey_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		
		// boundedSubbytes throws IndexOutOfBoundsException if the declared length runs past the
		// end of the array.
		byte[] nextkey_byte = boundedSubbytes(packet, this.cursor, nextkey_hLength);
		JNSNumber nextkeyNumber = new JNSNumber(new byte[nextkey_hLength],
				FORMAT.FM_FIXED_STRING);
		nextkeyNumber.setJNSNumberWith( nextkey_byte, FORMAT.FM_FIXED_STRING);
		nextkey	= (String) nextkeyNumber.getValue();
		this.cursor += nextkey_hLength;
		
		
	}
	
	@Override
	public void decoding(byte[] value) {
		super.decoding(value);

	}

	private static byte[] boundedSubbytes(byte[] packet, long from, int length) {
		if (from < 0L || length < 0 || from + length > packet.length) {
			throw new IndexOutOfBoundsException("field exceeds packet length");
		}
		return ByteUtils.subbytes(packet, (int) from, (int) from + length);
	}

}
