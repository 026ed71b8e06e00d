/*
 * Decodes one record of a list reply from a shared byte array, starting at an absolute offset that
 * the caller supplies. The constructor reads ten fields in a fixed order. Each text field is a
 * 2-byte big-endian length followed by that many bytes, which are turned into a String through a
 * JNSNumber in fixed-string format. Each number field is a plain 4-byte big-endian int. After
 * construction, getPassByte gives the offset just past the record, and the caller uses it as the
 * start of the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO503004_LIST extends JPacket {
	/**
	 * Absolute offset into the caller's array, not an offset relative to this record; every read
	 * in the constructor advances it.
	 */
	private long cursor = 0;

	public String account;
	public String advnorddate;
	public int advnordno;
	public String stkcode;
	public String stkname;
	public String sellbuytp;
	public String ordertp;
	public int orderqtty;
	public int orderprice;
	public String branch;

	public DSO503004_LIST(byte[] result, long startCursor) {
		this.cursor = startCursor;

		//byteLength 계좌번호
		char wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//account 계좌번호
		JNSNumber temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		account = (String) temp2.getValue();
		// Each text field moves the cursor by 2 plus its length. For example, a 10-byte account
		// starting at offset 26 moves it to 38.
		cursor += wordTemp;

		//byteLength 예약주문일
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//advnorddate 예약주문일
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		advnorddate = (String) temp2.getValue();
		cursor += wordTemp;

		//advnordno 예약주문번호
		advnordno = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) cursor, (int) cursor + 4)).getInt();
		cursor += 4;

		//byteLength 상품코드
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//stkcode 상품코드
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		stkcode = (String) temp2.getValue();
		cursor += wordTemp;

		//byteLength 상품명
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//stkname 상품명
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		stkname = (String) temp2.getValue();
		cursor += wordTemp;

		//byteLength 매매구분
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//sellbuytp 매매구분
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		sellbuytp = (String) temp2.getValue();
		cursor += wordTemp;

		//byteLength 주문유형
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//ordertp 주문유형
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		ordertp = (String) temp2.getValue();
		cursor += wordTemp;

		//orderqtty 주문수량
		orderqtty = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) cursor, (int) cursor + 4)).getInt();
		cursor += 4;

		//orderprice 주문가격
		orderprice = ByteBuffer.wrap(ByteUtils.subbytes(result, (int) cursor, (int) cursor + 4)).getInt();
		cursor += 4;

		//byteLength 지점코드
		wordTemp = ByteBuffer.wrap(ByteUtils.subbytes(result,(int) cursor, (int) cursor + 2)).getChar();
		cursor += 2;
		//branch 지점코드
		temp2 = new JNSNumber(new byte[wordTemp], FORMAT.FM_FIXED_STRING);
		temp2.setJNSNumberWith(ByteUtils.subbytes(result, (int) cursor, (int) cursor + wordTemp), FORMAT.FM_FIXED_STRING);
		branch = (String) temp2.getValue();
		cursor += wordTemp;

	}

	/**
	 * Returns the offset of the first byte after branch. Reading the fields in any other order
	 * would shift every later offset and misparse the records that follow.
	 */
	public long getPassByte(){
		return cursor;
	}
}
