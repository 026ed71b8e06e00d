/*
 * Decodes one record of four strings, bankcd, bnknm, bankacntno and bnkacntnm, starting at a
 * packet offset. Each string is trimmed of surrounding whitespace, and getPassByte returns the
 * offset after the record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO999003_LIST extends JPacket
{
	public static final int DOUBLE_SIZE 	  = 8;
	
	public String bankcd;
	public String bnknm;
	public String bankacntno;
	public String bnkacntnm;
	
	private long cursor = 0;
	
	public DSO999003_LIST(byte[] packet, long pass)
	{
		cursor = pass;
		
		this.setArrayByte(packet, cursor);
		
		bankcd = this.getString().trim();
		bnknm = this.getString().trim();
		bankacntno = this.getString().trim();
		bnkacntnm = this.getString().trim();
		
		cursor = this.getCursor();
	}
	
	public long getPassByte()
	{
		return this.cursor;
	}
}
