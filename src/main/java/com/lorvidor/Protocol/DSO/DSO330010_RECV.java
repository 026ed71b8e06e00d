/*
 * Decodes the 330010 reply. It skips 4 bytes after the base decoding, reads a 16-bit record count,
 * parses that many DSO330010_LIST records back to back, and then reads one byte into next and a
 * 4-byte status.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO330010_RECV extends JPacket {
    protected String status;
	
	private ArrayList<DSO330010_LIST> list = new ArrayList<DSO330010_LIST>();

	private byte next;
	protected int mSizeListDSO = 0;
	
	public DSO330010_RECV() {
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] body){
		super.decoding(body);
		try {
			cursor = cursor + 4;
			char bufferCount = ByteBuffer.wrap(ByteUtils.subbytes(body, (int)cursor, (int)cursor+2)).getChar();
			cursor = cursor + 2;
			// The count comes from the wire and is kept even when parsing stops early, so it can
			// exceed list.size().
			mSizeListDSO = bufferCount;
			for(int i = 0; i < bufferCount; i++){
				DSO330010_LIST data = new DSO330010_LIST(body, cursor);
				list.add(data);
				cursor = data.getPassByte();
			}
			
			
			next = body[(int)cursor];
			cursor += 1;
			// The status is a big-endian int turned into decimal text; bytes 00 00 00 2A give
			// "42".
			status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(body, (int)cursor, (int)cursor+4)).getInt());
		} catch (Exception e) {
		}
	}
	
	public ArrayList<DSO330010_LIST> getDSO330010_LIST(){
		return list;
	}
	
	public byte getNext(){
		return next;
	}
	public String getStatus(){
		return status;
	}
	public int getSizeListDSO(){
		return mSizeListDSO;
	}
	
}
