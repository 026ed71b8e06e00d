/*
 * Decodes a response packet by walking a byte cursor through incomingData. It reads two
 * length-prefixed strings and then two 5-byte TINT values. Any exception during the walk, such as
 * reading past the end of the data, is rethrown as IllegalArgumentException tagged with TAG.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO301003_RECV  extends JPacket {
	private String TAG = "DSO301003";

	public String scode;
	public String sname;
	public TINT estmceiling;
	public TINT estmfloor;

	
	public DSO301003_RECV() {
	}

	@Override
	public void decoding(byte[] incomingData) {
		// Decoding starts at offset 16 and skips 4 more bytes, so the first length prefix is read
		// at offset 20.
		cursor = 16L;
		try {
			cursor += 4;
			
			byte[] scodeSizeBytes = ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + 2);
			// ByteBuffer reads the two bytes big-endian as an unsigned char. A prefix of 0x00 0x05
			// means a 5-byte string, and the cursor moves 2 + 5 = 7 in total.
			char scodeSize = ByteBuffer.wrap(scodeSizeBytes).getChar();
			cursor += 2;
			JNSNumber tempScode = new JNSNumber(new byte[scodeSize], JNSNumber.FORMAT.FM_FIXED_STRING);
			tempScode.setJNSNumberWith(ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + scodeSize), JNSNumber.FORMAT.FM_FIXED_STRING);
			scode = (String) tempScode.getValue();
			cursor += (scodeSize);

			byte[] snameSizeBytes = ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + 2);
			// The name uses the same two-byte prefix and starts right where the code string ended.
			char snameSize = ByteBuffer.wrap(snameSizeBytes).getChar();			
			cursor += 2;
			JNSNumber tempsName = new JNSNumber(new byte[snameSize], JNSNumber.FORMAT.FM_FIXED_STRING);
			tempsName.setJNSNumberWith(ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + snameSize), JNSNumber.FORMAT.FM_FIXED_STRING);
			sname = (String) tempsName.getValue();
			cursor += (snameSize);

			// Each TINT occupies exactly 5 bytes, so the two trailing values take 10 bytes after
			// the name.
			byte[] tmp = ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + 5);
			estmceiling = new TINT(tmp);
			cursor += 5;
			
			tmp = ByteUtils.subbytes( incomingData, (int) cursor, (int) cursor + 5);
			estmfloor = new TINT(tmp);
			cursor += 5;
		} catch (Exception e) {
			throw new IllegalArgumentException(TAG + " decoding failed", e);
		}
	}


}
