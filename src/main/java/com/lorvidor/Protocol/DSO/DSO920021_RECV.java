/*
 * Decodes a 920021 response that carries a single text message. It skips 20 header bytes, reads a
 * two-byte length, then reads that many bytes into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/*
 * 920021 
 */
public class DSO920021_RECV extends JPacket
{	
	public String msg = "";	//msg String
	
	public DSO920021_RECV()
	{
		this.initPacketHeader();
	}
	
	@Override
	public void decoding(byte[] pkt) 
	{
		cursor = 16;

		// Any exception is swallowed, so msg keeps its previous value, "" on a fresh object, when
		// decoding fails.
		try
		{
			//공통 Header 버림
			cursor += 4;
			
			//msg 받음.
			{
				// The length prefix sits at offset 20; a length of 5 reads the string from bytes
				// 22 to 27.
				char strsize = ByteBuffer.wrap(ByteUtils.subbytes(pkt,(int) cursor, (int)cursor + 2)).getChar();
				cursor += 2;
				
				JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
				number.setJNSNumberWith(ByteUtils.subbytes(pkt,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
				
				msg = (String) number.getValue();
				cursor += strsize;
			}
		}
		catch(Exception e)
		{			
		}
	}
}
