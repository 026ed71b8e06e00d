/*
 * Holds a one-byte index paired with an int and decodes that pair from 5 bytes: byte 0 is the
 * index and bytes 1 to 4 are a big-endian int.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;

import java.nio.ByteBuffer;

public class TINT {
	// SizeInt32 of param of TINT:
	public static final int FIXED_INT_SIZE = 4;
	public static final int FIXED_TINT_SIZE = 1 + FIXED_INT_SIZE;

	private byte index;
	private int values;

	public TINT(byte index, int value) {
		this.index = index;
		this.values = value;
	}

	/**
	 * Example: bytes {2, 0, 0, 1, 0} give index 2 and value 256; an empty array fails at data[0].
	 */
	public TINT(byte[] data) {
		index = data[0];
		values = ByteBuffer.wrap(
				ByteUtils.subbytes(data, 1, 1 + FIXED_INT_SIZE)).getInt();
	}

	public byte getIndex() {
		return index;
	}

	public int getValue() {
		return values;
	}

	public void setIndex(byte lindex) {
		this.index = lindex;
	}

	public void setValue(int lvalues) {
		this.values = lvalues;
	}
	
	@Override
	public String toString()
	{
		// Prints as "(index) value", e.g. "(2) 256", with the index shown signed.
		String Temp = "(" + index + ")";
		Temp += " " + values;
		return Temp;
	}
}
