/*
 * Extracts a text message from a reply. Starting at offset 16, it skips 4 bytes, reads a 2-byte
 * length and copies that many bytes, clipped to what remains, into msg.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO501010_RECV extends JPacket{
	public String msg = ""; 

	public DSO501010_RECV(){
		// 헤더정보 초기화 .
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] buf) {
		// 헤더 다음 위치부터 읽음
		cursor = 16;
		// 4바이트 건너뛴 뒤 2바이트 메시지 길이를 읽음
		String result = "";
		try{
			cursor +=4 ;
			
			// getChar reads the two bytes as unsigned big-endian, so the length ranges from 0 to
			// 65535.
			char requestkey = ByteBuffer.wrap( ByteUtils.subbytes(buf,(int)cursor,(int)cursor+2) ).getChar();
			cursor +=2;
			int remain =  (int) (buf.length -cursor);
			// Example: a length of 50 with 20 bytes left reads 20.
			int msg_len = Math.min(remain, requestkey);
			JNSNumber _result = new JNSNumber(new byte[msg_len],FORMAT.FM_FIXED_STRING);			
			_result.setJNSNumberWith(
					ByteUtils.subbytes(buf,(int)cursor,(int)cursor+msg_len)
					,FORMAT.FM_FIXED_STRING
					);			
			result = (String)_result.getValue();			
			cursor += msg_len;
			msg = result;

		}catch (Exception e){
			
		}
	}

	
}
