/*
 * Decodes a reply into DSO999001_LIST records. It skips 24 bytes and reads a two-byte count as an
 * unsigned big-endian char (0 to 65535). It then parses that many records back to back, each
 * starting where the previous one ended.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO999001_RECV extends JPacket 
{
	public int count;
	
	public ArrayList<DSO999001_LIST> list = new ArrayList<DSO999001_LIST>();
	
	@Override
	public void decoding(byte[] packet)
	{
		cursor = 16;
		
		// Any exception ends parsing silently; records already added stay in list.
		try 
		{
			cursor += 8;
			
			char size = ByteBuffer.wrap(ByteUtils.subbytes(packet, (int)cursor, (int)cursor + 2)).getChar();
			
			cursor += 2;
			
			for (int i = 0; i < size; i++)
			{
				DSO999001_LIST item = new DSO999001_LIST(packet, cursor);

				list.add(item);
				
				cursor = item.getPassByte();
			}			
		}
		catch (Exception e) 
		{			
		}
	}
}
