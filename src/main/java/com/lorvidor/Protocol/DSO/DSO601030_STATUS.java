/*
 * Parses the status block that follows a service 30 reply's list: a 2-byte unsigned length, then
 * that many bytes read as a fixed string into nextkey.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO601030_STATUS  extends JPacket {

	/**
	 * Private position used only by the parsing constructor, separate from any inherited cursor.
	 */
	private long cursor = 0L;

	public int listcnt;
	public String nextkey;

	public DSO601030_STATUS() {
		super();
		this.initPacketHeader();
	}

	public DSO601030_STATUS(byte[] body, long idx) {
		super();

		cursor = idx;

		int index = (int)cursor;
		char size = ByteBuffer.wrap(ByteUtils.subbytes(body, index, index+2)).getChar();
		cursor += 2L;

		index = (int)cursor;
		JNSNumber nextkeyNum = new JNSNumber(new byte[size], JNSNumber.FORMAT.FM_FIXED_STRING);
		nextkeyNum.setJNSNumberWith(ByteUtils.subbytes(body, index, index+size), JNSNumber.FORMAT.FM_FIXED_STRING);
		nextkey = (String)nextkeyNum.getValue();

		// The advanced cursor stays private, so nothing here reports where the block ends.
		cursor += size;
	}

	@Override
	public void decoding(byte[] body) {
		super.decoding(body);
	}
}
