/*
 * Decodes one 310060 list entry from the whole reply buffer, starting at a given absolute offset,
 * into public fields. The constructor walks the fields in wire order using mCursor. getPassByte
 * returns the absolute offset just past the entry, which is where a caller starts the next entry.
 * Nothing is caught here, so a failing read leaves the constructor as an exception.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO310060_LIST extends JPacket {
	private String TAG = "DSO310060";

	public DSO310060_LIST(byte[] buffer, long cursor) {
		mCursor = cursor;
		// This is a big-endian four-byte sequence number.
		seq = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + 4))
				.getInt();
		mCursor += 4;
		// getChar reads the two-byte prefix as unsigned (0 to 65535), so bytes 00 06 mean a
		// six-byte code.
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
		
		// last and change are five raw bytes each, passed to TINT, unlike the four-byte fields
		// that follow.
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

		money = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + MONEY_SIZE))
				.getInt();
		mCursor += MONEY_SIZE;
		
		offerprice = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + OFFER_PRICE_SIZE))
				.getInt();
		mCursor += OFFER_PRICE_SIZE;
		
		bidprice = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + BID_PRICE_SIZE))
				.getInt();
		mCursor += BID_PRICE_SIZE;
		
		cumulvol = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + CUMUL_VOL_SIZE))
				.getInt();
		mCursor += CUMUL_VOL_SIZE;
		
		turnoverrate  = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) mCursor, (int) mCursor + TURN_OVER_RATE_SIZE))
				.getFloat();
		mCursor += TURN_OVER_RATE_SIZE;
		
	}
	
	/**
	 * This returns an absolute offset, not a length. Starting at 10 with a 6-byte code and a
	 * 10-byte name gives 10+4+2+6+2+10 = 34, plus 38 fixed bytes, so 72.
	 */
	public long getPassByte() {
		return mCursor;
	}
	
	/**
	 * Field initializers run before the constructor body, so the constructor's assignment of
	 * cursor is the value that holds.
	 */
	private long mCursor = 0;
	public int seq;
	public String stkcode;
	public String stkName;
	public TINT last;
	public TINT change;
	public float changerate;
	public int volume;
	public int money;
	public int offerprice;
	public int bidprice;
	public int cumulvol;
	public float turnoverrate;
	
	// sizeof parameters
	private static final int LAST_SIZE = 5;
	private static final int CHANGE_SIZE = 5;
	private static final int CHANGE_RATE_SIZE = 4;
	private static final int VOLUME_SIZE = 4;
	private static final int MONEY_SIZE = 4;
	private static final int OFFER_PRICE_SIZE = 4;
	private static final int BID_PRICE_SIZE = 4;
	private static final int CUMUL_VOL_SIZE = 4;
	private static final int TURN_OVER_RATE_SIZE = 4;
	
}
