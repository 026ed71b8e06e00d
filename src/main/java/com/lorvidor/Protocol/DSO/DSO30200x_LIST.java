/*
 * Decodes one variable-length list record from a byte array, starting at a given offset and
 * advancing a cursor through the fields in a fixed order. Each string is a 2-byte big-endian
 * length followed by that many bytes. The remaining fields are fixed-width: six 5-byte TINT
 * values, a 4-byte float rate and two 4-byte ints. getPassByte returns the offset just past the
 * record, so the caller can start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO30200x_LIST extends DSO {

	public TINT price, change, open, high, low, last;
	public String rgttype, date;
	public float rate;
	public int volume, value;

	public static final int DOUBLE_SIZE = 8;

	private long cursor = 0;

	public DSO30200x_LIST(byte[] data, long startCursor) {
		// length is a char, so each 2-byte prefix is read as unsigned big-endian, from 0 to 65535;
		// a record with a 1-byte rgttype and an 8-byte date takes 2+1+2+8+42 = 55 bytes.
		char length;
		cursor = startCursor;
		// rgttype
		length = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + 2)))
				.getChar();
		cursor = cursor + 2;
		byte temp[];
		temp = ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + length));
		rgttype = new String(temp);
		cursor = cursor + length;

		// date
		length = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + 2)))
				.getChar();
		cursor = cursor + 2;
		temp = ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + length));
		date = new String(temp);
		cursor = cursor + length;

		// getArrPrice
		temp = ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + 5));
		price = new TINT(temp);
		cursor = cursor + 5;

		temp = ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + 5));
		change = new TINT(temp);
		cursor = cursor + 5;

		// rate
		rate = ByteBuffer.wrap(ByteUtils.subbytes(data, (int) (cursor), (int) (cursor + 4)))
				.getFloat();
		cursor = cursor + 4;

		// volume
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 4));
		// Reading a float and taking its raw bits gives the same int as reading the same 4 bytes
		// directly as a big-endian int.
		volume = Float.floatToRawIntBits(ByteBuffer.wrap(temp).getFloat());
		cursor = cursor + 4;

		// value
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 4));
		value = Float.floatToRawIntBits(ByteBuffer.wrap(temp).getFloat());
		cursor = cursor + 4;

		// getArrOpen
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 5));
		open = new TINT(temp);
		cursor = cursor + 5;

		// getArrHigh
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 5));
		high = new TINT(temp);
		cursor = cursor + 5;

		// getArrLow
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 5));
		low = new TINT(temp);
		cursor = cursor + 5;

		// last
		temp = ByteUtils.subbytes(data, (int) cursor, (int) (cursor + 5));
		last = new TINT(temp);
		cursor = cursor + 5;
	}

	public long getPassByte() {
		return cursor;
	}
}
