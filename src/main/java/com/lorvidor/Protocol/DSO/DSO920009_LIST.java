/*
 * Decodes one record from a response buffer, starting at a given offset. The record holds two
 * strings, stored in bankcd and bankacntno, each preceded by a two-byte length. getPassByte
 * returns the offset just past the record, so a caller can decode the next record from there.
 */
package com.lorvidor.Protocol.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_FIXED_STRING;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920009_LIST extends JPacket {
	public static final int DOUBLE_SIZE = 8;
	private long cursor = 0;
	public String bankcd;
	public String bankacntno;

	public DSO920009_LIST(byte[] bdata, long cursor) {
		this.cursor = cursor;
		ByteBuffer in = ByteBuffer.wrap(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor+2));
		// ByteBuffer reads big-endian by default, and char is unsigned, so bytes 00 03 give a
		// length of 3 in the range 0 to 65535.
		char tmpbankcodelen = in.getChar();
		this.cursor += 2;

		JNSNumber _bankcode = new JNSNumber(new byte[tmpbankcodelen], FM_FIXED_STRING);
		_bankcode.setJNSNumberWith(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor + tmpbankcodelen), FM_FIXED_STRING);
		bankcd = (String) _bankcode.getValue();
		// Starting at offset 26 with a first length of 3, the second length prefix is at 31 and
		// its text begins at 33.
		this.cursor += tmpbankcodelen;


		in = ByteBuffer.wrap(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor+2));
		char tmpbanknamelen = in.getChar();
		this.cursor += 2;

		JNSNumber _bankname = new JNSNumber(new byte[tmpbanknamelen], FM_FIXED_STRING);
		_bankname.setJNSNumberWith(ByteUtils.subbytes(bdata,(int)this.cursor,(int)this.cursor + tmpbanknamelen), FM_FIXED_STRING);
		// The second string is stored in bankacntno, even though the local variable holding it is
		// called _bankname.
		bankacntno = (String) _bankname.getValue();
		this.cursor += tmpbanknamelen;
	}

	/**
	 * This is an absolute offset into bdata, not the size of this record.
	 */
	public long getPassByte() {
		return this.cursor;
	}
}
