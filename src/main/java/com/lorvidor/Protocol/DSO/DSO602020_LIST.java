/*
 * Parses one list record from a larger response body, starting at a given offset, and reports
 * through getPassByte where the record ended so the caller can parse the next record from there. A
 * record is a string prefixed by a 2-byte big-endian length, followed by eleven big-endian 4-byte
 * integers. Nothing is caught here, so a failed read propagates out of the constructor.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602020_LIST extends JPacket {

	/**
	 * 종목코드
	 */
	public String stkcode;

	/**
	 * 잔고수량
	 */
	public int balqty;


	/**
	 * 주문가능수량
	 */
	public int sellable;

	/**
	 * T+2매도가능수량
	 */
	public int pppsell;

	/**
	 * T+2매수가능수량
	 */
	public int pppbuy;

	/**
	 * T+1매도가능수량
	 */
	public int ppsell;

	/**
	 * T+1매수가능수량
	 */
	public int ppbuy;

	/**
	 * 대기매도수량
	 */
	public int psell;

	/**
	 * 대기매수수량
	 */
	public int pbuy;

	/**
	 * 당일매도수량
	 */
	public int tsell;

	/**
	 * 당일매수수량
	 */
	public int tbuy;

	/**
	 * 총주문수량
	 */
	public int torder;

	/**
	 * Offset into the body kept by this class, apart from the inherited cursor it hides; starts at
	 * bodyIndex and ends just past the record.
	 */
	private long cursor = 0;


	/**
	 * Returns bodyIndex + 2 + string length + 44. For a 6-character code read at offset 26, that
	 * gives 78.
	 */
	public long getPassByte() {
		return this.cursor;
	}

	/**
	 * 생성자.
	 */
	public DSO602020_LIST(byte[] body, long bodyIndex) {
		super();

		this.cursor = bodyIndex;

		// body 부분 파싱.

		// 종목코드
		char stkcodeSize = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2)).getChar();
		this.cursor += 2;
		final JNSNumber _stkcode = new JNSNumber(new byte[stkcodeSize], JNSNumber.FORMAT.FM_FIXED_STRING);
		_stkcode.setJNSNumberWith(ByteUtils.subbytes(body, (int) cursor, (int) cursor + stkcodeSize),
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.stkcode = (String)_stkcode.getValue();
		this.cursor += stkcodeSize;

		// 잔고수량
		this.balqty = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 주문가능수량
		this.sellable = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// T+2매도가능수량
		this.pppsell = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// T+2매수가능수량
		this.pppbuy = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;


		// T+1매도가능수량
		this.ppsell = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// T+1매수가능수량
		this.ppbuy = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 대기매도수량
		this.psell = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 대기매수수량
		this.pbuy = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 당일매도수량
		this.tsell = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 당일매수수량
		this.tbuy = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;

		// 총주문수량
		this.torder = ByteBuffer
				.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
				.getInt();
		this.cursor += 4;


	}

}
