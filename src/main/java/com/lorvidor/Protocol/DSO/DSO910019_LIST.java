/*
 * Decodes one record from a response buffer, starting at a given offset. The record holds two
 * strings, each preceded by a two-byte length. getPassByte returns the offset just past the
 * record, so a caller can decode the next record from there.
 */
package com.lorvidor.Protocol.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_FIXED_STRING;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO910019_LIST extends JPacket {
	public static final int DOUBLE_SIZE = 8;
	private long cursor = 0;
	public String bankcode;
	public String bankname;

	public DSO910019_LIST(byte[] bdata, long cursor) {
		this.cursor = cursor;
		ByteBuffer in = ByteBuffer.wrap(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor+2));
		// ByteBuffer reads big-endian by default, and char is an unsigned 16-bit value, so bytes
		// 00 05 give a length of 5 in the range 0 to 65535.
		char tmpbankcodelen = in.getChar();
		this.cursor += 2;

		JNSNumber _bankcode = new JNSNumber(new byte[tmpbankcodelen], FM_FIXED_STRING);
		_bankcode.setJNSNumberWith(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor + tmpbankcodelen), FM_FIXED_STRING);
		bankcode = (String) _bankcode.getValue();
		// Starting at offset 30 with a code length of 5, the name's length prefix sits at 37 and
		// its text begins at 39.
		this.cursor += tmpbankcodelen;


		in = ByteBuffer.wrap(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor+2));
		char tmpbanknamelen = in.getChar();
		this.cursor += 2;

		JNSNumber _bankname = new JNSNumber(new byte[tmpbanknamelen], FM_FIXED_STRING);
		_bankname.setJNSNumberWith(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor + tmpbanknamelen), FM_FIXED_STRING);
		bankname = (String) _bankname.getValue();
		this.cursor += tmpbanknamelen;


	}

	/**
	 * This is an absolute offset into bdata, not a count of bytes consumed by this record.
	 */
	public long getPassByte() {
		return this.cursor;
	}
}
