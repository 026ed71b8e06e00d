/*
 * Decodes one list record from a received byte array, starting at a given offset and moving a
 * private cursor past each field in a fixed order: two strings, a 4-byte int, four strings, two
 * 4-byte ints and a final string. Every read goes through boundedSubbytes, so a record running
 * past the end of the array throws IndexOutOfBoundsException instead of yielding partial data.
 * getPassByte returns the offset just past the record, which the caller uses as the start of the
 * next one.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO930010_LIST extends JPacket {
	
	/**
	 * 8 byte
	 */
	public static final int DOUBLE_SIZE = 8;
	
	/**
	 * This is an absolute offset into the whole packet, not one relative to the record start.
	 */
	private long cursor = 0L;

	
	public String stk_code;
	public String stk_name;
	public int seq_no;	
	public String base_date;
	public String right_status;
	public String subpn_sdate;
	public String subpn_edate;
	public int right_price;
	public int subpn_avail_qty;
	public String desc;
	

	
	public DSO930010_LIST(byte[] packet, long cursor) {
		

		this.cursor = cursor;		
		
		// each string field is a 2-byte length followed by its bytes
		int stk_code_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] stk_code_byte = boundedSubbytes(packet, this.cursor, stk_code_hLength);
		// new String(byte[]) decodes with the platform default charset.
		stk_code = new String(stk_code_byte);		
		this.cursor += stk_code_hLength; 
		
		int stk_name_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] stk_name_byte = boundedSubbytes(packet, this.cursor, stk_name_hLength);
		stk_name = new String(stk_name_byte);		
		this.cursor += stk_name_hLength;
		
		// Numeric fields have no length prefix: getInt reads exactly 4 big-endian bytes as a
		// signed int.
		seq_no = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 4) ).getInt();
		this.cursor += 4L;
		
		int base_date_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] base_date_byte = boundedSubbytes(packet, this.cursor, base_date_hLength);
		base_date = new String(base_date_byte);		
		this.cursor += base_date_hLength;
		
		int right_status_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] right_status_byte = boundedSubbytes(packet, this.cursor, right_status_hLength);
		right_status = new String(right_status_byte);		
		this.cursor += right_status_hLength;
		
		int subpn_sdate_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] subpn_sdate_byte = boundedSubbytes(packet, this.cursor, subpn_sdate_hLength);
		subpn_sdate = new String(subpn_sdate_byte);		
		this.cursor += subpn_sdate_hLength;
		
		int subpn_edate_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] subpn_edate_byte = boundedSubbytes(packet, this.cursor, subpn_edate_hLength);
		subpn_edate = new String(subpn_edate_byte);		
		this.cursor += subpn_edate_hLength;
		
		right_price = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 4) ).getInt();
		this.cursor += 4L;
		
		subpn_avail_qty = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 4) ).getInt();
		this.cursor += 4L;
		
		int desc_hLength = ByteBuffer.wrap( boundedSubbytes(packet, this.cursor, 2) ).getChar();
		this.cursor += 2L;
		byte[] desc_byte = boundedSubbytes(packet, this.cursor, desc_hLength);
		desc = new String(desc_byte);		
		this.cursor += desc_hLength;
		
		
	}
	
	public long getPassByte(){
		return this.cursor;
	}

	/**
	 * from + length is computed as a long, so a large length cannot wrap before the check, and the
	 * int casts are reached only once the range lies inside the array.
	 */
	private static byte[] boundedSubbytes(byte[] packet, long from, int length) {
		if (from < 0L || length < 0 || from + length > packet.length) {
			throw new IndexOutOfBoundsException("field exceeds packet length");
		}
		return ByteUtils.subbytes(packet, (int) from, (int) from + length);
	}


}
