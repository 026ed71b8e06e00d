/*
 * Decodes a service 40 reply into twenty-three doubles. The parent's decoding runs first, then
 * this method skips 4 bytes and reads each amount as 8 big-endian bytes in declaration order, so
 * the fields take 188 bytes past the starting cursor. Unlike the service 30 reply, no list or
 * status block follows.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/**
 * 서비스코드 40번 증거금(잔고)내역 수신 PACKET
 *
 */
public class DSO601040_RECV extends JPacket {
	
	/**
	 * Width of every field read here; each read slices index to index+8 and then advances the
	 * cursor by the same amount.
	 */
	public static final int DOUBLE_SIZE = 8;

	/**
	 * Fields are read in exactly this declared order, one 8-byte double each; moving a read
	 * statement would shift every later field.
	 */
	public double deposit;             /* 예탁금 */
	public double dpoblock;            /* 예탁금대용*/
	public double waitwithdrawamt;     /* 출금대기금액 */
	public double reuseamt;            /* 재사용 가능 금액 */
	public double normsbstamt;         /* 일반대용금 */
	public double mrtgsbstamt;         /* 선물대용금 */
	public double virtualdpo;          /* 가상예수금 */
	public double usedvirtualdpo;      /* 사용가상금액 */
	public double exploanamt;          /* 신용대출금 */
	public double mgnloanamt;          /* 신용융자금 */
	public double mgnloanint;          /* 미수이자 */
	public double mgnshrtamt;          /* 신용대주금 */
	public double crdtshrtamt;         /* 신용대주정산금 */
	public double minrequiramt;        /* 최저필요금 */
	public double blkamtfrnormord;     /* 일반주문증거금*/
	public double blkamtfrcrdtord;     /* 신용주문증거금 */
	public double withdrawableamt;     /* 출금가능금액 */
	public double pialoanamt;          /* 예수금미수(D+0) */
	public double colloanamt;          /* 담보대출금 */
	public double loanforbuyamt;       /* 매수대출금 */
	public double crdtloanamt;         /* 신용대출금 */
	public double otherloanamt;        /* 기타대출금 */
	public double actualcash;          /* 실인출가능 */

	public DSO601040_RECV() {
		super();

		// Prepares the header at construction, before any decoding runs.
		initPacketHeader();
	}
	
	@Override
	public void decoding(byte[] body) {
		// The reads below continue from whatever cursor value exists after this call.
		super.decoding(body);

		// If the body is too short some read throws; the exception is dropped, so every field from
		// that point keeps its previous value, 0.0 on a new object.
		try {
			// Skips 4 bytes, so with a starting cursor C, deposit occupies C+4 to C+11.
			cursor += 4L;
			int index = (int)cursor;
			deposit = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			// Advancing by DOUBLE_SIZE after every read keeps the reads contiguous; missing one
			// step would misalign all later amounts by 8 bytes.
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			dpoblock = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			waitwithdrawamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			reuseamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			normsbstamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			mrtgsbstamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			virtualdpo = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			usedvirtualdpo = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			exploanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			mgnloanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			mgnloanint = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			mgnshrtamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			crdtshrtamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			minrequiramt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			blkamtfrnormord = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			blkamtfrcrdtord = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			// Seventeenth field, read at C+4+16*8 = C+132.
			withdrawableamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			pialoanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			colloanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			loanforbuyamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			crdtloanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			otherloanamt = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;

			index = (int)cursor;
			// Last field, read at C+180; the cursor ends at C+188 and nothing is read after it.
			actualcash = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+DOUBLE_SIZE)).getDouble();
			cursor += (long)DOUBLE_SIZE;
		}
		catch (Exception e) {
		}
	}
}
