/*
 * Decodes a response body into public balance fields. After the inherited decoding runs, it skips
 * four bytes and reads each field in declaration order, each read advancing the shared cursor by
 * the field's width. The fields are two doubles, one int, then seventeen doubles, all read
 * big-endian as ByteBuffer does by default. They span 160 bytes past the cursor's starting point,
 * so the field order here must match the wire layout exactly.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO602010_RECV extends JPacket {

	/**
	 * 예수금
	 */
	public double deposit;

	/**
	 * 가상계좌예수금
	 */
	public double virtualdpo;

	/**
	 * 주문가능수량
	 */
	public int buyableqtty;

	/**
	 * 주문가능금액
	 */
	public double buyingpower;

	/**
	 * T+1예수금
	 */
	public double t1deposit;

	/**
	 * T+2예수금
	 */
	public double t2deposit;

	/**
	 * T+3예수금
	 */
	public double t3deposit;

	/**
	 * T+1정산대금
	 */
	public double t1sum;

	/**
	 * T+2정산대금
	 */
	public double t2sum;

	/**
	 * T+3정산대금
	 */
	public double t3sum;

	/**
	 * 인출가능금액
	 */
	public double exptsbstamt;

	/**
	 * 기초자산금액
	 */
	public double initasst;

	/**
	 * 유지담보금액
	 */
	public double mgntdblkamt;

	/**
	 * 신용담보금액
	 */
	public double crdttdblkamt;

	/**
	 * 순수담보금액
	 */
	public double bftotblkamt;

	/**
	 * 대출한도금액
	 */
	public double maxloanamt;

	/**
	 * 현금비율
	 */
	public double cashratio;

	/**
	 * 부족현금
	 */
	public double lackamt;

	/**
	 * 자동납입신청금액
	 */
	public double piaamt;

	/**
	 * 자동납입신청수수료
	 */
	public double piafee;


	/**
	 * 적재용 필드 double인 경우 8
	 */
	public final static int DOUBLE_SIZE = 8;

	public DSO602010_RECV() {
		super();
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] body) {
		// The base decoding runs first, and every offset below is relative to whatever cursor
		// holds after it returns.
		super.decoding(body);
		// Any exception thrown by a read ends decoding with no signal to the caller: fields
		// already read keep their new values and the rest keep what they held before.
		try {

			// Skips four bytes ahead of the first field, so deposit is read from cursor + 4.
			this.cursor += 4;
			// Each read copies the slice from cursor to cursor + DOUBLE_SIZE and decodes it as a
			// big-endian double. The next line moves cursor past it, so the following field starts
			// immediately after with no padding.
			this.deposit = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.virtualdpo = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			// This is the only 4-byte integer in the layout, so cursor advances by 4 here rather
			// than DOUBLE_SIZE. As a result, buyingpower begins 20 bytes past the skipped prefix
			// (8 + 8 + 4).
			this.buyableqtty = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 4))
					.getInt();
			cursor += 4;

			this.buyingpower = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t1deposit = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t2deposit = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t3deposit = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t1sum = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t2sum = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.t3sum = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.exptsbstamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.initasst = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.mgntdblkamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.crdttdblkamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.bftotblkamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.maxloanamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.cashratio = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.lackamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			this.piaamt = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;

			// After this last field, cursor sits 160 bytes past its starting value: 4 skipped + 2
			// × 8 + 4 + 17 × 8.
			this.piafee = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + DOUBLE_SIZE))
					.getDouble();
			cursor += DOUBLE_SIZE;


		} catch (Exception e) {
		}
	}


}
