/*
 * Decodes the list reply by skipping a 20-byte prefix and reading a 4-byte count at offset 20. It
 * then reads a 2-byte record count and that many consecutive records, passing each record's end
 * offset on as the next one's start, and finally reads a one-byte next flag.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO503004_RECV extends DSO {

	public int count;						//OutputBlock
	public byte next;                       //IO_Key
	public ArrayList<DSO503004_LIST> list = new ArrayList<DSO503004_LIST>();

	private String TAG  ="DSO503004";

	@Override
	public void decoding(byte[] result) {
		cursor = 16;
		// An exception is only logged, so records parsed before it stay in list.
		try {
			cursor += 4;

			//count
			count =  ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 4)).getInt();
			cursor += 4;
			char wordTemp =  ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
			cursor += 2;
			// The loop is bounded by the 2-byte record count read just above, not by count.
			for (int i = 0; i < wordTemp; i++) {
				DSO503004_LIST dso = new DSO503004_LIST(result, cursor);
				list.add(dso);
				cursor = dso.getPassByte();
			}
			// Reads the single byte right after the last record.
			next=result[(int)cursor];
		} catch (Exception e) {
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}
}
