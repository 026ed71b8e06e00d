/*
 * Decodes one record from a shared byte array, starting at a given offset and advancing mCursor
 * past each field in strict sequence. Strings are length-prefixed: a 2-byte big-endian unsigned
 * count N, then N bytes turned into a String through an FM_FIXED_STRING JNSNumber. confirmno,
 * volume and price are 4-byte big-endian ints. getPassByte hands the end offset back so the caller
 * can start the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO340020_LIST extends JPacket {
	private long mCursor = 0;
	
	public String time;
	public String shortcode;
	public String securityname;
	public int confirmno;
	public int volume;
	public int price;
	public String board;
	public String flag;
	
	/**
	 * The field order must match the wire layout, because each read starts at the cursor left by
	 * the previous one. Example: at cursor 10 with a time length of 8, the time text spans 12..20
	 * and the shortcode prefix starts at 20.
	 */
	public DSO340020_LIST(byte[] data, long cursor) {
		mCursor = cursor;
		char N = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		JNSNumber _time = new JNSNumber(new byte[N], FORMAT.FM_FIXED_STRING);
		_time.setJNSNumberWith(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N), FORMAT.FM_FIXED_STRING);
		time = (String)_time.getValue();
		mCursor += N;
		
		N = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		JNSNumber _shortcode = new JNSNumber(new byte[N], FORMAT.FM_FIXED_STRING);
		_shortcode.setJNSNumberWith(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N), FORMAT.FM_FIXED_STRING);
		shortcode = (String)_shortcode.getValue();
		mCursor += N;
		
		N = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		JNSNumber _securityname = new JNSNumber(new byte[N], FORMAT.FM_FIXED_STRING);
		_securityname.setJNSNumberWith(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N), FORMAT.FM_FIXED_STRING);
		securityname = (String)_securityname.getValue();
		mCursor += N;
		
		// N is reused here as a fixed width of 4 for the three integer fields.
		N = 4;
		confirmno = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N)).getInt();
		mCursor += N;
		
		N = 4;
		volume = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N)).getInt();
		mCursor += N;
		
		N = 4;
		price = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N)).getInt();
		mCursor += N;
		
		N = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		JNSNumber _board = new JNSNumber(new byte[N], FORMAT.FM_FIXED_STRING);
		_board.setJNSNumberWith(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N), FORMAT.FM_FIXED_STRING);
		board = (String)_board.getValue();
		mCursor += N;
		
		N = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		JNSNumber _flag = new JNSNumber(new byte[N], FORMAT.FM_FIXED_STRING);
		_flag.setJNSNumberWith(ByteUtils.subbytes(data, (int)mCursor, (int)mCursor + N), FORMAT.FM_FIXED_STRING);
		flag = (String)_flag.getValue();
		mCursor += N;
	}
	   
	/**
	 * Returns the offset just past this record. With all five strings empty, a record spans 22
	 * bytes: five 2-byte prefixes plus three 4-byte ints.
	 */
	public long getPassByte(){ return mCursor; }
}
