/*
 * Decodes a list of group records from a response array. It skips a fixed 16-byte prefix and 4
 * more bytes, then reads a 4-byte group count and a 2-byte record count. It then decodes that many
 * DSO100010_LIST records back to back, starting each at the end offset of the one before.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO100010_RECV extends JPacket {
	
	public static final int STRING_ITEMS_SIZE = 12;
	private static final int GRPCNT_SIZE = 4;
	
	private ArrayList<DSO100010_LIST> list = new ArrayList<DSO100010_LIST>();

	private int grpcnt ;

	@Override
	public void decoding(byte[] decoderData) {
		cursor = 16;

		try {
			cursor = cursor + GRPCNT_SIZE;

			// grpcnt
			Integer in = ByteBuffer.wrap(
					ByteUtils.subbytes(decoderData, (int) this.cursor,
							(int) this.cursor + GRPCNT_SIZE)).getInt();
			this.grpcnt = in.intValue();
			this.cursor = this.cursor + GRPCNT_SIZE;
			
			char cr = ByteBuffer.wrap(
					ByteUtils.subbytes(decoderData, (int) this.cursor,
							(int) this.cursor + 2)).getChar();
			this.cursor = this.cursor + 2;
			
			// The loop runs on the 2-byte count cr, not on grpcnt; any exception stops decoding
			// and keeps the records already added to the list.
			for(int i = 0; i < cr ; i ++) {
				DSO100010_LIST dsoList = new DSO100010_LIST(decoderData,this.cursor);
				this.list.add(dsoList);
				this.cursor = dsoList.getPassByte();
			}
		} catch (Exception e) {
		}
		

	}
	
	
	public int getgrpcnt() {
		return grpcnt;
	}
	
	public ArrayList<DSO100010_LIST> getDSO100010_LIST(){
		return list;
	}
}
