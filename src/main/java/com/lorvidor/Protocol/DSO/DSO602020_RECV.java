/*
 * Decodes a list response using absolute offsets. An error byte is checked first; on error, the
 * error code and message are read and decoding stops. Otherwise it reads a count, parses that many
 * DSO602020_LIST records back to back, then reads a continuation byte that decides whether a
 * DSO602020_STATUS is parsed from the remaining bytes. errormsg ends null after a successful
 * decode and otherwise holds either the message from the body or the exception text.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO602020_RECV extends JPacket {

	/**
	 * 응답OReadCount(5,2)
	 */
	public int oreadcount;

	/**
	 * 주문정보 list.
	 */
	public ArrayList<DSO602020_LIST> list = new ArrayList<DSO602020_LIST>();

	/**
	 * List에서 2개 필드 추가
	 */
	public DSO602020_STATUS dso_status;

	public Integer errorCode;

	public String errormsg;

	/**
	 * 적재용 필드 next인 경우 1
	 */
	private final static int NEXT_SIZE = 1;

	private byte next;

	/**
	 * 적재용 필드 nextdate인 경우 11
	 */
	private final static int NEXT_DATE_SIZE = 11;

	/**
	 * 적재용 필드 6020, O_READ_COUNT 인경우 4
	 */
	private final static int O_READ_COUNT_SIZE = 4;

	/**
	 * 적재용 필드 6020, LIST_COUNT_SIZE 인경우 4
	 */
	private final static int LIST_COUNT_SIZE = 4;

	@Override
	public void decoding(byte[] body) {

		// The base decoding is not called here; 16 + 2 puts the error byte at offset 18.
		this.cursor = 16;
		try {
			this.cursor += 2;

			/**
			 * ErrorCode 0인 경우 정상적인 처리
			 */
			JNSNumber ErrorCode = new JNSNumber(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 1), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
			this.cursor += 1;
			// A non-zero error byte selects the error path: the code is at 19–20, a 2-byte message
			// length at 21–22 and the message from 23. list and dso_status are left as they were.
			if (!ErrorCode.getValue().toString().equalsIgnoreCase("0")) {

				/**
				 * 에러 관련 문구 변수 할당.
				 */
				errorCode = (Integer) new JNSNumber(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2), JNSNumber.FORMAT.FM_UNSIGNED_WORD).getValue();
				this.cursor += 2;

				char errorMessageSize = ByteBuffer.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2)).getChar();
				this.cursor += 2;
				final JNSNumber _errormsg = new JNSNumber(new byte[errorMessageSize], JNSNumber.FORMAT.FM_FIXED_STRING);
				_errormsg.setJNSNumberWith(ByteUtils.subbytes(body, (int) cursor, (int) cursor + errorMessageSize), JNSNumber.FORMAT.FM_FIXED_STRING);
				this.errormsg = (String) _errormsg.getValue();
				this.cursor += errorMessageSize;
				return;
			} else {
				this.errormsg = null;
			}

			/**
			 * 6020 인덱스 20부터 시작
			 */
			this.cursor = 20;

			this.oreadcount = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + O_READ_COUNT_SIZE))
					.getInt();
			this.cursor += O_READ_COUNT_SIZE;

			char listcount = ByteBuffer
					.wrap(ByteUtils.subbytes(body, (int) cursor, (int) cursor + 2))
					.getChar();
			this.cursor += 2;

			// Each record starts where the previous one ended, as reported by getPassByte.
			for (int i = 0; i < listcount; i++) {
				DSO602020_LIST item = new DSO602020_LIST(body, this.cursor);
				list.add(item);
				this.cursor = item.getPassByte();
			}

			next = body[(int) cursor];
			this.cursor += NEXT_SIZE;

			// Next값이 01인 경우 NEXTDATE,LISTCNT
			if (next == 0x01) {
				dso_status = new DSO602020_STATUS(body, this.cursor);
			}
			else {
				dso_status = new DSO602020_STATUS();
			}

		} catch (Exception e) {
			// A failure anywhere discards records parsed so far and stores the exception text in
			// errormsg; errorCode is not set on this path.
			list.clear();
			this.errormsg = e.toString();
		}
	}

	public byte getNext() {
		return next;
	}

	/**
	 * Returns an empty string while dso_status is null, as before any decode or after an error
	 * response; getListCnt falls back to 0 the same way.
	 */
	public String getNextDate() {
		return dso_status != null ? dso_status.nextdate : "";
	}

	public int getListCnt() {
		return dso_status != null ? dso_status.listcnt : 0;
	}

	public ArrayList<DSO602020_LIST> getListDSO602020() {

		return list;
	}
}
