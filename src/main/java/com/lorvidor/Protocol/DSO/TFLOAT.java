/*
 * Holds a one-byte index paired with a float and decodes that pair from 5 bytes: byte 0 is the
 * index and bytes 1 to 4 are the float, read in ByteBuffer's default big-endian order.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;

import java.nio.ByteBuffer;

public class TFLOAT {
	// SizeInt32 of param of TFLOAT:
	public static final int FIXED_FLOAT_SIZE = 4;
	public static final int FIXED_TFLOAT_SIZE = 1 + FIXED_FLOAT_SIZE;
	

	private byte index;
	private float values;
	
	public TFLOAT(byte lindex, float lvalues) {
		index = lindex;
		values = lvalues;
	}
	
	/**
	 * data needs at least FIXED_TFLOAT_SIZE bytes; an empty array fails at data[0].
	 */
	public TFLOAT(byte[] data) {
		index = data[0];
		values = ByteBuffer.wrap(ByteUtils.subbytes(data, 1, 1 + FIXED_FLOAT_SIZE)).getFloat();
	}
	
	public byte getIndex() {
		return index;
	}

	public float getValue() {
		return values;
	}

	public void setIndex(byte lindex) {
		this.index = lindex;
	}

	public void setValue(float lvalues) {
		this.values = lvalues;
	}
	
	@Override
	public String toString()
	{
		// Example: index 3 and value 1.5 give "(3) 1.5"; the index is a signed byte, so 0xFF
		// prints as -1.
		String Temp = "(" + index + ")";
		Temp += " " + values;
		return Temp;
	}
}
