/*
 * Decodes one 310070 list entry from the whole reply buffer, starting at an absolute offset, in
 * the same way as DSO310060_LIST. The difference is that open, ochange, ochangerate, prevlast and
 * prevvol follow volume. It does not extend JPacket. getPassByte gives the absolute offset after
 * the entry, where the next entry starts. Read failures are not caught here and leave the
 * constructor as exceptions.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;

import java.nio.ByteBuffer;

public class DSO310070_LIST {
	private String TAG = "DSO310060";

	public DSO310070_LIST(byte[] buffer, long cursor) {
		mCursor = cursor;
		seq = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 4))
				.getInt();
		mCursor += 4;
		// The length is an unsigned two-byte value read with getChar, and the code is the next
		// stkcodeLen bytes.
		char stkcodeLen =  ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2))
			.getChar();
		mCursor += 2;
		JNSNumber num = new JNSNumber(new byte[stkcodeLen], JNSNumber.FORMAT.FM_FIXED_STRING);
		num.setJNSNumberWith(ByteUtils.subbytes(buffer, (int) mCursor , (int) mCursor + stkcodeLen), JNSNumber.FORMAT.FM_FIXED_STRING);
		stkcode = (String)num.getValue();
		mCursor += stkcodeLen;
		
		char stkNameLen =  ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 2))
			.getChar();
		mCursor += 2;
		JNSNumber num2 = new JNSNumber(new byte[stkNameLen], JNSNumber.FORMAT.FM_FIXED_STRING);
		num2.setJNSNumberWith(ByteUtils.subbytes(buffer, (int) mCursor , (int) mCursor + stkNameLen), JNSNumber.FORMAT.FM_FIXED_STRING);
		stkName = (String)num2.getValue();
		mCursor += stkNameLen;
		
		// last and change are five raw bytes each, passed to TINT; every field after them is four
		// bytes.
		byte[] last = ByteUtils.subbytes(buffer, (int) mCursor , (int) mCursor + LAST_SIZE);
		this.last = new TINT(last);
		mCursor += LAST_SIZE;

		byte[] change = ByteUtils.subbytes(buffer, (int) mCursor , (int) mCursor + CHANGE_SIZE);
		this.change = new TINT(change);
		mCursor += CHANGE_SIZE;

		changerate =  ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + CHANGE_RATE_SIZE))
				.getFloat();
		mCursor += CHANGE_RATE_SIZE;

		volume = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + VOLUME_SIZE))
				.getInt();
		mCursor += VOLUME_SIZE;

		open = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + OPEN_SIZE))
				.getInt();
		mCursor += OPEN_SIZE;
		
		ochange = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + O_CHANGE_SIZE))
				.getInt();
		mCursor += O_CHANGE_SIZE;
		
		// ochangerate is decoded as a float, while the other four-byte fields after volume are
		// ints.
		ochangerate = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + O_CHANGE_RATE_SIZE))
				.getFloat();
		mCursor += O_CHANGE_RATE_SIZE;
		

		prevlast = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + PREV_LAST_SIZE))
				.getInt();
		mCursor += PREV_LAST_SIZE;
		
		prevvol = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + PREV_VOL_SIZE))
				.getInt();
		mCursor += PREV_VOL_SIZE;
		
	}
	
	/**
	 * This is an absolute position. From offset 0 with a 4-byte code and an 8-byte name it is
	 * 4+2+4+2+8 = 20, plus 38 fixed bytes, so 58.
	 */
	public long getPassByte() {
		return mCursor;
	}
	
	/**
	 * Field initializers run before the constructor body, so the constructor's assignment of
	 * cursor replaces this 0.
	 */
	private long mCursor = 0;
	public int seq;
	public String stkcode;
	public String stkName;
	public TINT last;
	public TINT change;
	public float changerate;
	public int volume;
	public int open;
	public int ochange;
	public float ochangerate;
	public int prevlast;
	public int prevvol;
	
	// sizeof parameters
	private static final int LAST_SIZE = 5;
	private static final int CHANGE_SIZE = 5;
	private static final int CHANGE_RATE_SIZE = 4;
	private static final int VOLUME_SIZE = 4;
	private static final int OPEN_SIZE = 4;
	private static final int O_CHANGE_SIZE = 4;
	private static final  int O_CHANGE_RATE_SIZE = 4;
	
	private static final int PREV_LAST_SIZE = 4;
	private static final int PREV_VOL_SIZE = 4;
	
}
