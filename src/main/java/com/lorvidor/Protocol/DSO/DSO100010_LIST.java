/*
 * Decodes one group record from a received byte array, or holds one built from given values: a
 * group number, a group name, a count and a list of 12-byte codes. The byte constructor reads the
 * fields in order from a starting offset and moves the private cursor past each one. getPassByte
 * then returns the offset just past the record, so DSO100010_RECV can decode the next record from
 * there. Length and count fields are read big-endian through ByteBuffer.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO100010_LIST extends JPacket {

	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();

	/**
	 * Offset into the decoded array; once the byte constructor finishes, it points just past this
	 * record's last item.
	 */
	private long cursor = 0;

	/**
	 * CONSTRUCTOR
	 * 
	 * @param grpno
	 * @param grpnm
	 * @param stkcnt
	 * @param stklist
	 */
	public DSO100010_LIST(String grpno, String grpnm, int stkcnt,
			ArrayList<String> stklist) {
		this.grpno = grpno;
		this.grpnm = grpnm;
		this.stkcnt = stkcnt;
		this.stklist = stklist;
	}

	/**
	 * Constructor 2
	 * 
	 * @param decoderData
	 * @param cursor
	 */
	public DSO100010_LIST(byte[] decoderData, long cursor) {
		// Decoding starts at the given offset, so the caller must pass the offset of this record's
		// first byte, where its 2-byte grpno size sits.
		this.cursor = cursor;
		// grpnoSize
		char size = ByteBuffer.wrap(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + 2)).getChar();
		// The 2-byte size is read as an unsigned char, so it ranges from 0 to 65535; for example,
		// bytes 00 05 give 5, and the group number then takes the next 5 bytes.
		this.cursor = this.cursor + 2;
		// grpno
		JNSNumber grpnoNum = new JNSNumber(new byte[size],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		grpnoNum.setJNSNumberWith(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + size), JNSNumber.FORMAT.FM_FIXED_STRING);

		this.grpno = (String) grpnoNum.getValue();
		this.cursor = this.cursor + size;

		// grpnmSize
		size = ByteBuffer.wrap(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + 2)).getChar();
		this.cursor = this.cursor + 2;

		// grpnm
		grpnoNum = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
		grpnoNum.setJNSNumberWith(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + size), JNSNumber.FORMAT.FM_FIXED_STRING);
		this.grpnm = (String) grpnoNum.getValue();
		this.cursor = this.cursor + size;

		// stkcnt
		Integer in = ByteBuffer.wrap(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + 4)).getInt();
		this.stkcnt = in.intValue();
		this.cursor = this.cursor + 4;

		// stklistSize
		size = ByteBuffer.wrap(
				ByteUtils.subbytes(decoderData, (int) this.cursor,
						(int) this.cursor + 2)).getChar();
		// These 2 bytes are stepped over; the item loop below runs on stkcnt.
		this.cursor = this.cursor + 2;

		// Caps stkcnt at the bytes left after the cursor divided by the 12-byte item size, so with
		// 100 bytes left at most 8 items pass (100 / 12 = 8 in integer division); a negative count
		// is refused before any item is read.
		if (this.stkcnt < 0
				|| this.stkcnt > (decoderData.length - this.cursor)
						/ DSO100010_RECV.STRING_ITEMS_SIZE) {
			throw new IllegalArgumentException("stkcnt out of range: "
					+ this.stkcnt);
		}

		// stklist
		for (int i = 0; i < this.stkcnt; i++) {

			JNSNumber stklist = new JNSNumber(new byte[12],
					JNSNumber.FORMAT.FM_FIXED_STRING);
			stklist.setJNSNumberWith(
					ByteUtils.subbytes(decoderData, (int) this.cursor,
							(int) this.cursor + DSO100010_RECV.STRING_ITEMS_SIZE),
					JNSNumber.FORMAT.FM_FIXED_STRING);

			// Trimming removes leading and trailing spaces and control characters, so padding
			// inside the 12-byte slot does not reach callers.
			this.stklist.add(((String) stklist.getValue()).trim());

			// Each pass steps over one 12-byte item, so after n items the cursor has moved 12 * n
			// bytes and getPassByte reports the end of the record.
			this.cursor = this.cursor + 12;
		}

	}

	/**
	 * Returns the offset just past this record, which DSO100010_RECV uses as the start of the next
	 * one.
	 */
	public long getPassByte() {
		return cursor;
	}

	/**
	 * @return the grpno
	 */
	public String getGrpno() {
		return grpno;
	}

	/**
	 * @return the grpnm
	 */
	public String getGrpnm() {
		return grpnm;
	}

	/**
	 * @return the stkcnt
	 */
	public int getStkcnt() {
		return stkcnt;
	}

	/**
	 * @return the stklist
	 */
	public ArrayList<String> getStklist() {
		return stklist;
	}

	/**
	 * @param grpno
	 *            the grpno to set
	 */
	public void setGrpno(String grpno) {
		this.grpno = grpno;
	}

	/**
	 * @param grpnm
	 *            the grpnm to set
	 */
	public void setGrpnm(String grpnm) {
		this.grpnm = grpnm;
	}

	/**
	 * @param stkcnt
	 *            the stkcnt to set
	 */
	public void setStkcnt(int stkcnt) {
		this.stkcnt = stkcnt;
	}

	/**
	 * @param stklist
	 *            the stklist to set
	 */
	public void setStklist(ArrayList<String> stklist) {
		this.stklist = stklist;
	}
}
