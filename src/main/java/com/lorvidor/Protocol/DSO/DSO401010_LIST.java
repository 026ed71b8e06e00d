/*
 * Decodes one group record from a received byte array at a given offset, moving a cursor past each
 * field it reads. The record is a length-prefixed group number, a length-prefixed group name, a
 * 4-byte item count, a 2-byte word that is skipped, and that many fixed-width item strings.
 * getPassByte returns the end offset so a caller can parse the next record from there; the other
 * constructor and the accessors only hold values.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO401010_LIST extends JPacket {
	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();
	private long cursor = 0;

	public DSO401010_LIST(String grpno, String grpnm, int stkcnt,
			ArrayList<String> stklist) {
		this.grpno = grpno;
		this.grpnm = grpnm;
		this.stkcnt = stkcnt;
		// The list passed in is stored by reference, replacing the field's initial empty list, so
		// later changes by the caller show here.
		this.stklist = stklist;
	}

	public DSO401010_LIST(byte[] recvedData, long count) {
		// 현재 처리된 어레이 위치 
		this.cursor = count;
		// grpno 
		final ByteBuffer bufGrpnoSize = ByteBuffer.wrap(ByteUtils.subbytes(
				recvedData, (int) cursor, (int) cursor + 2));
		// ByteBuffer reads big-endian, and getChar yields an unsigned 0 to 65535, so bytes 00 05
		// give a string of 5 bytes.
		final char grpnoSize = bufGrpnoSize.getChar();
		cursor += 2;

		final JNSNumber jnsgrpno = new JNSNumber(new byte[grpnoSize],
				FORMAT.FM_FIXED_STRING);
		jnsgrpno.setJNSNumberWith(ByteUtils.subbytes(recvedData, (int) cursor,
				(int) cursor + grpnoSize), FORMAT.FM_FIXED_STRING);

		grpno = (String) jnsgrpno.getValue();
		cursor += grpnoSize;

		// grpnm
		final ByteBuffer bufTreeNmSize = ByteBuffer.wrap(ByteUtils.subbytes(
				recvedData, (int) cursor, (int) cursor + 2));
		final char grpnmSize = bufTreeNmSize.getChar();
		cursor += 2;

		final JNSNumber jnsTreenm = new JNSNumber(new byte[grpnmSize],
				FORMAT.FM_FIXED_STRING);
		jnsTreenm.setJNSNumberWith(ByteUtils.subbytes(recvedData, (int) cursor,
				(int) cursor + grpnmSize), FORMAT.FM_FIXED_STRING);

		grpnm = (String) jnsTreenm.getValue();
		cursor += grpnmSize;

		final ByteBuffer bufstkcnt = ByteBuffer.wrap(ByteUtils.subbytes(
				recvedData, (int) cursor, (int) cursor + 4));
		// A zero or negative count makes the loop below read no items.
		stkcnt = bufstkcnt.getInt();
		cursor += 4;

		// stklist size, not used
		final ByteBuffer bufstklistSize = ByteBuffer.wrap(ByteUtils.subbytes(
				recvedData, (int) cursor, (int) cursor + 2));
		// The value is read only to step over it; the loop relies on stkcnt instead.
		bufstklistSize.getChar();
		cursor += 2;
		
		for(int j = 0; j < stkcnt; j++)
		{
			final JNSNumber jnsStklist = new JNSNumber(new byte[DSO401010_RECV.STRING_ITEMS_SIZE],
					FORMAT.FM_FIXED_STRING);
			jnsStklist.setJNSNumberWith(ByteUtils.subbytes(recvedData, (int) cursor,
					(int) cursor + DSO401010_RECV.STRING_ITEMS_SIZE), FORMAT.FM_FIXED_STRING);

			String tempStkItem = (String) jnsStklist.getValue();
			// Each item takes exactly STRING_ITEMS_SIZE (12) bytes whatever its text, so two items
			// advance the cursor by 24; trim removes leading and trailing whitespace from the
			// fixed-width text.
			stklist.add(tempStkItem.trim());
			cursor += DSO401010_RECV.STRING_ITEMS_SIZE;
		}
	}

	// 처리한 패킷의 마지막 위치 리턴  
	public long getPassByte() {

		return cursor;
	}
	
	public String getGrpno() {
		return grpno;
	}

	public String getGrpnm() {
		return grpnm;
	}

	public int getStkcnt() {
		return stkcnt;
	}

	public ArrayList<String> getStklist() {
		return stklist;
	}
	
	public void setGrpno(String grpno) {
		this.grpno = grpno;
	}

	public void setGrpnm(String grpnm) {
		this.grpnm = grpnm;
	}

	public void setStkcnt(int stkcnt) {
		this.stkcnt = stkcnt;
	}
	
	public void setStklist(ArrayList<String> stklist) {
		this.stklist = stklist;
	}	
}
