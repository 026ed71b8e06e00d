/*
 * Defines a packet whose single registered parameter is a 4-byte fixed-string field named "bdate".
 * The constructor sets up the header before adding that field. Decoding is handed entirely to
 * JPacket, and offset is kept separately through its accessors.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO310020_STATUS extends JPacket{
	
	private static final int OFFSET_SIZE = 4;
	private JNSNumber _offset;
	
	private String offset;
	
	public DSO310020_STATUS(){
		super();
		
		this.initPacketHeader();
		
		_offset = new JNSNumber(new Byte[OFFSET_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bdate", _offset, JNSNumber.FORMAT.FM_FIXED_STRING, OFFSET_SIZE);
	}
	
	@Override
	public void decoding(byte[] data) {
		super.decoding(data);
		
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}
}
