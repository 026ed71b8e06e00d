/*
 * Holds a 4-byte fixed-string parameter registered under the name "bdate" after the packet header.
 * Decoding is left entirely to JPacket, and offset is only changed through setOffset.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO310010_STATUS extends JPacket {
	
	private static final int OFFSET_SIZE = 4;
	private String offset;
	private JNSNumber _offset;

	public DSO310010_STATUS() {
		super();
		initPacketHeader();
		_offset = new JNSNumber(new Byte[OFFSET_SIZE], FORMAT.FM_FIXED_STRING);
		addParameterWithName("bdate", _offset,
				JNSNumber.FORMAT.FM_FIXED_STRING, OFFSET_SIZE);
	}

	@Override
	public void decoding(byte[] input) {
		super.decoding(input);
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
	
}
