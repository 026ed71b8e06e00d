/*
 * Decodes a reply holding one text message. After a 20-byte prefix it reads a 2-byte big-endian
 * length, then converts that many bytes into msg through a fixed-string JNSNumber.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO506001_RECV extends JPacket {

	public String msg="";

	public DSO506001_RECV() {
		this.initPacketHeader();
	}



	@Override
	public void decoding(byte[] result) {
		cursor = 16;
		// The empty catch swallows any exception, leaving msg at its empty default if decoding
		// fails before the assignment.
		try {
			cursor += 4;
			char wordTemp =  ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
			cursor += 2;

			// never read past the end of the buffer
			wordTemp = (char) Math.min(result.length - cursor, wordTemp);

			// After the clamp, a 30-byte array with the cursor at 22 and a declared length of 50
			// reads only 8 bytes.
			JNSNumber temp2 = new JNSNumber(new byte[wordTemp],FORMAT.FM_FIXED_STRING);
			temp2.setJNSNumberWith(ByteUtils.subbytes(result,(int) cursor,  (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
			msg = (String) temp2.getValue();
			cursor += wordTemp;

		} catch (Exception ex) {
		}
	}

}
