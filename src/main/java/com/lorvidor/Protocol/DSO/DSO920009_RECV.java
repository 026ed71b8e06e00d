/*
 * Decodes a response made of an int count, a two-byte record count and that many DSO920009_LIST
 * records. Each record resumes at the offset the previous record reports, and no trailing byte is
 * read.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO920009_RECV extends JPacket {
	public int count;
	public ArrayList<DSO920009_LIST> list = new ArrayList<DSO920009_LIST>();
	
	public DSO920009_RECV() {
	}
	
	
	@Override
	public void decoding(byte[] data) {
		DSO920009_LIST _list;
		// Sixteen bytes are skipped and then four more, so count is read at offset 20. The record
		// count follows at 24 and records start at 26.
		cursor = 16;
		
		try {
			 cursor += 4;
			 count = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4)).getInt();
			 cursor += 4;		             
	         ByteBuffer in = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+2));
	         char tmplistCount = in.getChar();
	         cursor += 2;		             	            
             for(int i=0;i<tmplistCount;i++){
            	 _list = new DSO920009_LIST(data,cursor);
            	 list.add(_list);
            	 // Each record reports where it ended, so the next record continues from that
            	 // offset.
            	 cursor = _list.getPassByte();
             }
	        
		}catch (Exception e) {
			
		}
	}
}
