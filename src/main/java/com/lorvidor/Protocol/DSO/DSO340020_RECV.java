/*
 * Decodes a list response. After the base header decode, it skips 4 bytes and reads a 2-byte
 * big-endian item count. It then parses that many DSO340020_LIST records back to back, feeding
 * each the running cursor and taking its getPassByte as the new cursor. Last it reads a 1-byte
 * next value and a 4-byte int status.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO340020_RECV  extends JPacket
{	
	private ArrayList<DSO340020_LIST> list = new ArrayList<DSO340020_LIST>();
	protected int mSizeListDSO = 0;
	private byte next;
	protected String status;
	
	public DSO340020_RECV() { initPacketHeader(); }
	
	public void decoding(byte[] data)
    {
        super.decoding(data);
        // Any exception is swallowed, so fields read before the failure stay set and later ones
        // keep their old values. Items from every call are added to the same list, and nothing
        // clears it.
        try
        {
        	cursor += 4;// skip 4 bytes before the list size
        	mSizeListDSO = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getChar();
			cursor += 2;// size listdso char
        	
        	for(int i = 0; i < (char)mSizeListDSO; i++) { 
    			DSO340020_LIST item = new DSO340020_LIST(data, cursor);
    			this.list.add(item);      
    			cursor = item.getPassByte();
    		}
        	
        	next = data[(int)cursor];
    		cursor += 1;
    		
    		this.status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 4)).getInt());
        } catch (Exception e) {}
    }
	
	public ArrayList<DSO340020_LIST> getDSO401010_LIST(){ return ( list ); }
	public int getSizeListDSO() {return mSizeListDSO;}
	public void setSizeListDSO(int mSizeListDSO) {this.mSizeListDSO = mSizeListDSO;}
	public byte getNext() {return next;}
	public String getStatus() {return status;}
}
