/*
 * Parses a reply packet into a single text message. The constructor initialises the inherited
 * header, and decoding skips a fixed 20-byte prefix, reads a 16-bit length and then that many
 * bytes of text into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920012_RECV extends JPacket{

	public String msg = "";
	
	public DSO920012_RECV(){
		initPacketHeader();
	}
	
	@Override
	public void decoding(byte[] originalData) {
		// 헤더 이후부터 읽는다
		cursor = 16L;
		
		try
		{
			// 길이
			cursor += 4;
			// getChar reads an unsigned big-endian 16-bit length from offset 20; e.g. 00 05 means
			// 5 bytes of text from offset 22, leaving cursor at 27.
			char length = ByteBuffer.wrap(ByteUtils.subbytes(originalData, (int)cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			// 내용
			JNSNumber msgBuf = new JNSNumber(new byte[length], JNSNumber.FORMAT.FM_FIXED_STRING);
			msgBuf.setJNSNumberWith(ByteUtils.subbytes(originalData, (int)cursor, (int)cursor + length), JNSNumber.FORMAT.FM_FIXED_STRING);
			msg = (String) msgBuf.getValue();
			cursor += length;
		}
		catch(Exception e)
		{	
			// Nothing
		}
	}

}
