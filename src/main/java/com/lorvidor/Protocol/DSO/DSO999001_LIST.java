/*
 * Decodes one record of two strings, bnkcd then bnknm, starting at a given packet offset, and
 * keeps the offset where the record ended for getPassByte.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO999001_LIST extends JPacket
{
	public static final int DOUBLE_SIZE 	  = 8;
	
	public String bnkcd;
	public String bnknm;
	
	private long cursor = 0;
	
	public DSO999001_LIST(byte[] packet, long pass)
	{
		cursor = pass;
		
		this.setArrayByte(packet, cursor);
		
		bnkcd = this.getString();
		bnknm = this.getString();
		
		cursor = this.getCursor();
	}
	
	public long getPassByte()
	{
		return this.cursor;
	}
}
