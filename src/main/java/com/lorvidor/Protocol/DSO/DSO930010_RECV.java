/*
 * Decodes a list response. It skips to offset 20, reads a 2-byte record count, and parses that
 * many DSO930010_LIST records back to back. It then reads one flag byte and, when that byte is 1,
 * parses a DSO930010_STATUS block. Any exception is swallowed, leaving in list the records parsed
 * before the failure.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO930010_RECV extends DSO {

	/**
	 * decoding never clears this list, so a second call appends to the records already held.
	 */
	public ArrayList<DSO930010_LIST> list = new ArrayList<DSO930010_LIST>();
	public DSO930010_STATUS dso_status;
	private byte next;

	@Override
	public void decoding(byte[] packet) {
		cursor = 16L;
		
		try {
					
		cursor += 4L;
		
		int item_count = ByteBuffer.wrap( ByteUtils.subbytes(packet, (int)cursor, (int)cursor + 2) ).getChar();
		cursor += 2L;
		
		for(int i=0; i<item_count; i++){
			
			DSO930010_LIST dsoList = new DSO930010_LIST(packet, cursor);
			list.add(dsoList);
			cursor = dsoList.getPassByte();
		}
		
		// a next flag of 1 means a status block follows
		next = packet[(int)cursor];
		cursor += 1L;
		if(next == (byte)0x01){
			dso_status = new DSO930010_STATUS(packet, cursor);
		}		
		
	   } catch (Exception e) {
	   }

	}
	
	public byte getNext(){
		return next;
	}
	
	public ArrayList<DSO930010_LIST> getDSO930010_List(){
		return list;
	}

}
