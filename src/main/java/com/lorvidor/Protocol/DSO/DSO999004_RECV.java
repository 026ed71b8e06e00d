/*
 * Decodes a reply into DSO999004_LIST records. It skips 24 bytes and reads a two-byte unsigned
 * big-endian count. It then parses that many records back to back, each starting where the
 * previous one ended.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO999004_RECV extends JPacket 
{
	public int count;
	
	public ArrayList<DSO999004_LIST> list = new ArrayList<DSO999004_LIST>();
	
	@Override
	public void decoding(byte[] packet)
	{
		cursor = 16;
		
		// A short packet or a failing record ends parsing without error and keeps the earlier
		// records.
		try 
		{
			cursor += 8;
			
			char size = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor + 2)).getChar();
			
			cursor += 2;
			
			for (int i = 0; i < size; i++)
			{
				DSO999004_LIST item = new DSO999004_LIST(packet, cursor);

				list.add(item);
				
				cursor = item.getPassByte();
			}			
		}
		catch (Exception e) 
		{			
		}
	}
}
