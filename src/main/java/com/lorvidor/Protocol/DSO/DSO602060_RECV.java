/*
 * Decodes a list response. It skips a 16-byte start and 4 more bytes, reads a 4-byte count, then
 * reads a 2-byte record count that drives the loop. Each record is parsed by DSO602060_LIST, and
 * reading continues from the offset that record reports. A 1-byte flag follows, and when it is
 * nonzero a length-prefixed string is read into status. Exceptions are logged.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;


public class DSO602060_RECV extends JPacket
{
	private String TAG = "DSO503002";
	public int count;
	public byte next = 0;
	public String status;
	public ArrayList<DSO602060_LIST> list;
	
	public DSO602060_RECV()
	{
		super();
		list = new ArrayList<DSO602060_LIST>();
	}
	
	
	@Override
	public void decoding(byte[] data)
	{
		cursor = 16;
		try
		{
			cursor = cursor + 4;

	
			count =  ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt();
			cursor = cursor + 4;
			
			char count_short = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
			cursor = cursor + 2;
			

	        for (int i = 0; i < count_short; i++ )
	        {
	        	// The list is created only in the constructor, so decoding the same object again
	        	// appends to the earlier records.
	        	DSO602060_LIST repeat = new DSO602060_LIST(data, cursor);
	        	list.add(repeat);
	        	cursor = repeat.getPassByte();
	       }
	        

			next = data[(int)cursor];
			cursor = cursor + 1;
			
			if(next != 0)
			{
				char status_msg_length = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor + 2)).getChar();
				cursor = cursor + 2;
				
				byte[] temp = ByteUtils.subbytes(data,(int)cursor, (int)cursor + status_msg_length);
				status = new String(temp);
				cursor = cursor + status_msg_length;
			}
		}
		catch(Exception e)
		{
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}
}
