/*
 * Decodes a service 30 reply body into public fields: ten fixed-width numbers, a counted list of
 * entries, then an optional status block, all read by advancing one cursor through the byte array.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * 서비스코드 30번 예수금/예탁자산 수신 PACKET
 *
 */
public class DSO601030_RECV extends DSO {

	public double t1deposit;
	public double t2deposit;
	public double t3deposit;
	public double deposit;
	public double totbuyamt;
	public double estmdeposit;
	public double totevalamt;
	public double totprofitloss;
	public float totprofitlossrt;
	public double netassets;
	public ArrayList<DSO601030_LIST> list = new ArrayList<>();
	private byte next;
	public DSO601030_STATUS dso_status;

	public DSO601030_RECV() {
		super();
	}

	@Override
	public void decoding(byte[] body) {
		// Offset 16 is fixed here rather than taken from the parent, and the 4-byte skip below
		// puts t1deposit at bytes 20 to 27.
		cursor = 16L;

		// Any exception is swallowed, so on a short body the fields from the failing read onward
		// keep their earlier values.
		try {
			cursor +=4L;

			int index = (int)cursor;
			t1deposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			t2deposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			t3deposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			deposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			totbuyamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			estmdeposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			totevalamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			totprofitloss = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			totprofitlossrt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+4)).getFloat();
			cursor += 4L;

			index = (int)cursor;
			netassets = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+8)).getDouble();
			cursor += 8L;

			index = (int)cursor;
			// Unsigned big-endian count read at offset 96; with 0 entries the loop is skipped and
			// the flag byte is read at offset 98.
			char listcnt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+2)).getChar();
			cursor += 2L;

			for(int i=0; i<listcnt; i++) {
				DSO601030_LIST listData = new DSO601030_LIST(body, cursor);
				list.add(listData);
				// The entry's getPassByte result becomes the cursor for the next entry or, after
				// the loop, for the flag byte.
				cursor = listData.getPassByte();
			}

			next = body[(int)cursor];
			cursor += 1L;

			// Only a flag of exactly 1 builds dso_status; any other value leaves it as it was.
			if (next == 1) {
				dso_status = new DSO601030_STATUS(body, cursor);
			}
		}
		catch (Exception e) {
		}
	}
}
