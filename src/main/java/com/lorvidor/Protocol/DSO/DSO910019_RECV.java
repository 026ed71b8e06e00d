/*
 * Decodes a response made of an int count, a two-byte record count, that many DSO910019_LIST
 * records and one trailing byte. Each record resumes at the offset the previous record reports.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO910019_RECV extends JPacket {
	public int count;
	private byte next;
	public ArrayList<DSO910019_LIST> list = new ArrayList<DSO910019_LIST>();
	
	public DSO910019_RECV() {
	}
	
	
	@Override
	public void decoding(byte[] data) {
		DSO910019_LIST _list;
		// Sixteen bytes are skipped and then four more, so count is read at offset 20. The record
		// count follows at 24 and the first record starts at 26.
		cursor = 16;	
		try {
			 cursor += 4;
			 count = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4)).getInt();
			 cursor += 4;		             
	         ByteBuffer in = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+2));
	         char tmplistCount = in.getChar();
	         cursor += 2;		             	            
             for(int i=0;i<tmplistCount;i++){
            	 _list = new DSO910019_LIST(data,cursor);
            	 list.add(_list);
            	 // Each record reports where it ended, so the next record continues from that
            	 // offset.
            	 cursor = _list.getPassByte();
             }
             // The single byte after the last record is kept in next.
             next = data[(int)cursor];
             cursor += 1;
	        
		}catch (Exception e) {
			
		}
	}
}
