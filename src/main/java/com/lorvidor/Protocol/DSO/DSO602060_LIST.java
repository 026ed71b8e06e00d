/*
 * Parses one repeated record of a list response from a shared buffer, beginning at the offset
 * passed in. Fields come in a fixed order. Each field is either a 2-byte big-endian length
 * followed by that many bytes, turned into a String with the platform default charset, or a 4-byte
 * big-endian int. The offset reached at the end is kept so the caller can start the next record
 * there through getPassByte. Any exception ends parsing quietly, leaving later fields null or 0
 * and the cursor where parsing stopped.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602060_LIST extends JPacket
{
	private long cursor = 0;
	
	public String bnhcd;
	public String advorddt;
	public int advordno;
	public String stkcd;
	public String sellbuytp;
	public String ordtp;
	public int ordqty;
	public int ordpri;
	public String usrid;
	public String mdmtp;
	
	public DSO602060_LIST(byte[] data, long cursorInPut)
	{
		cursor = cursorInPut;
		
		try 
		{
			// With a length of 3 at offset 26, the string is read from 28 to 31 and the next field
			// starts at 31.
			char msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			byte[] temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			bnhcd = new String(temp);
			cursor = cursor + msg_length;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			advorddt = new String(temp);
			cursor = cursor + msg_length;
			
			// Ints carry no length prefix, so the cursor moves exactly 4.
			advordno = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
			cursor = cursor + 4;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			stkcd = new String(temp);
			cursor = cursor + msg_length;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			sellbuytp = new String(temp);
			cursor = cursor + msg_length;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			ordtp = new String(temp);
			cursor = cursor + msg_length;
			
			ordqty = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
		    cursor = cursor + 4;
			
		    ordpri = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
		    cursor = cursor + 4;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			usrid = new String(temp);
			cursor = cursor + msg_length;
			
			msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + msg_length);
			mdmtp = new String(temp);
			cursor = cursor + msg_length;
			
		} catch (Exception e) 
		{
		}
	}

	/**
	 * Returns the offset just after this record, or the point where parsing stopped if an
	 * exception was caught.
	 */
	public  long getPassByte()
	{
		return cursor ;
	}
}
