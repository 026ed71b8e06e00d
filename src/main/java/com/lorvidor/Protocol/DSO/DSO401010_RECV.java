/*
 * Decodes a response into a group count and a list of group records, passing the cursor from each
 * DSO401010_LIST on to the next.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO401010_RECV extends JPacket
{
	private static final int GRPCNT_SIZE = 4;
	/**
	 * Fixed width of each item string, shared with the record parser and the encoder.
	 */
	public static final int STRING_ITEMS_SIZE = 12;
	
	private ArrayList<DSO401010_LIST> list = new ArrayList<DSO401010_LIST>();
	
	private int grpcnt = 0;
		
	public DSO401010_RECV()
	{
		super();
	}

	@Override
	public void decoding(final byte[] recvedData)
	{
	
		// skip the 16-byte header
		cursor = 16;
		
		// The first record starts at 16 + 4 + 4 + 2 = 26. Any exception ends decoding silently and
		// keeps the records already added; a second decoding call appends to the same list.
		try
		{
			// no usage
			cursor += GRPCNT_SIZE;
			// grpcnt
			final ByteBuffer bufgrpcnt = ByteBuffer.wrap(ByteUtils.subbytes(
					recvedData, (int) cursor, (int) cursor + GRPCNT_SIZE));
			grpcnt = bufgrpcnt.getInt();
			cursor += GRPCNT_SIZE;
			
			// List 사이즈 
			final ByteBuffer bufListSize = ByteBuffer.wrap(ByteUtils.subbytes(
					recvedData, (int) cursor, (int) cursor + 2));
			char listSize = bufListSize.getChar();
			cursor += 2; 
			
			// Class List
			for(int i = 0; i <listSize; i++ )
			{
				DSO401010_LIST itemDTO = new DSO401010_LIST(recvedData, cursor);
				list.add(itemDTO);
				cursor = itemDTO.getPassByte();	
			}
		}
		catch(Exception e)
		{

		}
	}
	
	// 그룹 카운트 
	public int getgrpcnt()
	{
		return grpcnt;
	}
	
	public ArrayList<DSO401010_LIST> getDSO401010_LIST()
	{
		return list;
	}
	

}
