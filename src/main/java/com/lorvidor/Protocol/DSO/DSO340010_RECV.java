/*
 * Decodes a response that carries on after JPacket's own decoding. It skips four bytes, reads a
 * two-byte list count and builds that many DSO340010_LIST entries, each starting where the
 * previous one ended. It then reads a one-byte next flag and a four-byte int status, kept as its
 * decimal string.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO340010_RECV extends JPacket{
	
	private ArrayList<DSO340010_LIST> list = new ArrayList<DSO340010_LIST>();	
	protected int mSizeListDSO = 0;	
	private byte next;
	protected String status;
	
	public ArrayList<DSO340010_LIST> getDSO401010_LIST() {
		return list;
	}
	
	public DSO340010_RECV() {
		super();
		// packet header 생성
		initPacketHeader();
	}	
	
	@Override
	public void decoding(byte[] object) {
		super.decoding(object);
		
		// Any exception, including one thrown by an entry constructor, is dropped silently, so
		// status and next keep whatever value they held before the failure.
		try {
			cursor += 4;
			char size = ByteBuffer.wrap(ByteUtils.subbytes(object,	(int) cursor, (int) cursor + 2)).getChar();
			mSizeListDSO = size;
			cursor += 2;
			for(int i=0; i<size; i++)
			{
				DSO340010_LIST listDSO = new DSO340010_LIST(object,cursor);
				list.add(listDSO);
				cursor = listDSO.getPassByte();
			}
			
			next = object[(int) cursor];
			cursor++;
			
			status = String.valueOf(ByteBuffer	.wrap(ByteUtils.subbytes(object, (int) cursor, (int) cursor + 4)).getInt()); 
			
		} catch (Exception e) {

		}

	}
	public int getSizeListDSO(){
		return mSizeListDSO;
	}
	
	/**
	 * Changes only the stored count; the list itself is left as it is.
	 */
	public void setSizeListDSO(int i){
		mSizeListDSO = i;
	}
	
	public byte getNext(){
		return next;
	}
	
	public String getStatus(){
		return status;
	}

}
