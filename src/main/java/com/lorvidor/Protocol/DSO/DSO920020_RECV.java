/*
 * Decodes the 920020 response. After the header bytes it reads a count, then that many
 * DSO920020_LIST records back to back, then a one-byte flag that decides whether a
 * DSO920020_STATUS block follows.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/*
 * 920020
 * 
 * strecord  Response
 */
public class DSO920020_RECV extends DSO
{
	//int listcnt
	public int listcnt;
	
	private byte next;
	
	public ArrayList<DSO920020_LIST> list = new ArrayList<DSO920020_LIST>();
	
	//DSO920020_STATUS
	public DSO920020_STATUS dso_status;
	
	@Override
	public void decoding(byte[] msg) 
	{
		cursor = 16;	//여기까지는 Header
		
		// Any exception ends decoding silently; records already added and fields already read keep
		// their values.
		try
		{
			//공통 Header 버림
			cursor += 4;
			
			//int DSO920020_RECV.listcnt
			{
				listcnt = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
				cursor += 4;
			}
			
			/*
			 * int listcount -> 실제 보내온 count
			 *  strecord 여기서 부터 DSO920020_LIST 
			 */
			char listcnt_ = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			// The loop runs on the two-byte count, not on listcnt. With a count of 0, the flag
			// byte is read directly at offset 26 (16 + 4 + 4 + 2).
			for (int ii = 0; ii < listcnt_ ; ii ++)
			{
				DSO920020_LIST strecord_list = new DSO920020_LIST(msg, cursor);
				list.add(strecord_list);
				
				cursor = strecord_list.getPassByte();
			}
			
			/*
			 * STRCARD_LIST 끝나면 Status / Next
			 */
			this.next = msg[(int) cursor];
			cursor += 1;
			
			// Only a flag of exactly 1 parses a status block; any other value leaves dso_status
			// unset.
			if ((int)next == 1)
			{
				dso_status = new DSO920020_STATUS(msg, cursor);
			}
			
		}
		catch(Exception e)
		{			
		}
	}
	
	public byte getNext()
	{
		return this.next;
	}
	
}
