/*
 * Decodes a reply by skipping a 16-byte header and a 4-byte block, then reads a length-prefixed
 * text into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO502010_RECV extends JPacket {

	public String msg = "";
	public int	  advnordno;
	
	
	
	public DSO502010_RECV() {
		super();
		this.initPacketHeader();
	}
	
	
	@Override
	public void decoding(byte values[]) {

		this.cursor = 16;

		try {

			// Skips bytes 16 to 19; byte 19, the last of them, decides whether 2 more bytes come
			// before the length.
			this.cursor += 4;

			// an extra 2-byte field is present when this flag is set
			if ((values[19] & 0xff) == 0x01)
				this.cursor += 2;

			
			// ByteBuffer reads big-endian, so bytes 0x00 0x05 give c = 5; any exception is caught
			// below and leaves msg unchanged.
			char c = ByteBuffer.wrap(ByteUtils.subbytes(values, (int) this.cursor,
					(int) this.cursor + 2)).getChar();

			this.cursor += 2;

			JNSNumber _msg = new JNSNumber(new byte[c],
					FORMAT.FM_FIXED_STRING);
			_msg.setJNSNumberWith(ByteUtils.subbytes(values, (int) this.cursor,
					(int) this.cursor + c), FORMAT.FM_FIXED_STRING);

			this.msg = (String) _msg.getValue();
			this.cursor += c;

		} catch (Exception e) {

		}

	}
	
}
