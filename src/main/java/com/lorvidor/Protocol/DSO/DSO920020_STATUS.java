/*
 * Decodes the status block that DSO920020_RECV parses after the record list when its flag byte is
 * 1. The block is a four-byte listcnt followed by a nextkey string with a two-byte length prefix.
 * The parsing constructor starts at the offset it is given and keeps the end offset in cursor; the
 * no-argument constructor only initialises the packet header.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/*
 * STRCARD_STATUS
 */
public class DSO920020_STATUS extends JPacket
{
	private long cursor = 0;
	
	//int listcnt
	public int listcnt;
	
	//String nextkey
	public String nextkey;
	
	public DSO920020_STATUS()
	{
		initPacketHeader();
	}
	
	//Constructor
	public DSO920020_STATUS(byte[] msg, long cursor)
	{
		this.cursor = cursor;	//DSO920020_RECV 쪽에서 계속해서 넘겨준다.
		
		//int STRCARD_STATUS.listcnt
		{
			listcnt = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
			cursor += 4;
		}
		
		//String STRCARD_STATUS.nextkey
		{
			// For a 10-byte nextkey in a block starting at offset c, listcnt is read from c, the
			// prefix from c+4 and the string from c+6, and the cursor ends at c+16.
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			nextkey = (String) number.getValue();
			cursor += strsize;
		}
		
		this.cursor = cursor;
	}
	
	@Override
	public void decoding(byte[] msg) 
	{
		super.decoding(msg);
	}
}
