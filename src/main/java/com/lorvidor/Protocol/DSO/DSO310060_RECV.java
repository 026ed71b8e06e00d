/*
 * Decodes a 310060 reply. After the inherited header decoding, it reads a two-byte count, that
 * many DSO310060_LIST entries, a one-byte next flag and a four-byte status.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310060_RECV extends JPacket {
	private String TAG = "DSO310060";

	public DSO310060_RECV() {
		super();
		initPacketHeader();
	}

	private ArrayList<DSO310060_LIST> list = new ArrayList<DSO310060_LIST>();

	public int status;
	public byte next;

	@Override
	public void decoding(byte[] data) {
		super.decoding(data);
		try {
			// get list from buffer
			cursor += 4;

			char listLen =  ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 2)).getChar();
			cursor += 2;		
			
			for (int i = 0; i < listLen; i ++)
			{
				DSO310060_LIST l = new DSO310060_LIST(data, cursor);
				list.add(l);
				// Each entry reports an absolute offset, so the cursor is assigned that value
				// rather than incremented.
				cursor = l.getPassByte();
			}
			
			next = data[(int) cursor];
			cursor += 1;

			status = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 4)).getInt();

		} catch (Exception e) {
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}

	public ArrayList<DSO310060_LIST> getDSO310060_LIST() {
		return list;
	}
}
