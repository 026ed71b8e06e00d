/*
 * Decodes one record of three strings, acntno, subno and acntnm, from a packet offset without
 * trimming them, and keeps the offset after the record for getPassByte.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO999004_LIST extends JPacket
{
	public static final int DOUBLE_SIZE 	  = 8;
	
	public String acntno;
	public String subno;
	public String acntnm;
	
	private long cursor = 0;
	
	public DSO999004_LIST(byte[] packet, long pass)
	{
		cursor = pass;
		
		this.setArrayByte(packet, cursor);
		
		acntno = this.getString();
		subno = this.getString();
		acntnm = this.getString();
		
		cursor = this.getCursor();
	}
	
	public long getPassByte()
	{
		return this.cursor;
	}
}
