/*
 * Decodes a reply holding a count-prefixed run of DSO100012_LIST records into a list. Each record
 * parses itself from the shared buffer and reports where it ended, which becomes the start of the
 * next one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO100012_RECV extends JPacket {
	
	private ArrayList<DSO100012_LIST> list = new ArrayList<DSO100012_LIST>();
	
	private String TAG = "DSO100012";

	public DSO100012_RECV() {
		initPacketHeader();
	}
	
	@Override
	public void decoding(byte[] buffer) {
		// skip the 16-byte packet header
		cursor = 16;
		
		try {
			// area id (INT)
			cursor = cursor + 4;
			int iLen = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+2)).getChar();
			cursor = cursor + 2;
			for (int i = 0; i < iLen; i++) {				
				DSO100012_LIST e = new DSO100012_LIST(buffer,cursor);
				list.add(e);
				
				// Records are variable length, so the cursor comes from the parsed record instead
				// of being computed here.
				cursor = e.getPassByte();
			}
			
		} catch(Exception ex) {
			LogUtils.logError(TAG, "exception decode: " + ex.getMessage());
		}
	}

	/**
	 * Returns the live list, not a copy. A second decoding call appends to the same list.
	 */
	public ArrayList<DSO100012_LIST> getDSO100012_LIST() {
		return list;
	}
}
