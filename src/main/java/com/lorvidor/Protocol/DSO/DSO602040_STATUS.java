/*
 * Reads two fields from a response buffer, starting at the offset passed in: a 2-byte big-endian
 * length, that many bytes decoded into nextkey, then a 4-byte big-endian int into listcnt. From
 * offset 20 with a length of 6, the string spans 22 to 28 and listcnt spans 28 to 32.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;


public class DSO602040_STATUS extends JPacket
{
	public int listcnt;
	public String nextkey;

	private long cursor = 0l;
	public  DSO602040_STATUS()
	{
		super();
		this.initPacketHeader();
	}
	public  DSO602040_STATUS(byte[] data, long cursorInPut)
	{

		cursor = cursorInPut;
		
		char msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
		cursor = cursor + 2;
		
	    JNSNumber _nextkey = new JNSNumber(new byte[msg_length], JNSNumber.FORMAT.FM_FIXED_STRING);
	    _nextkey.setJNSNumberWith(ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length), JNSNumber.FORMAT.FM_FIXED_STRING);
	    nextkey =	(String)_nextkey.getValue();
	    cursor = cursor + msg_length;
		
	    listcnt = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
	    cursor = cursor + 4;
				
	}


	@Override
	public void decoding(byte[] data)
	{
		super.decoding(data);
	}


}
