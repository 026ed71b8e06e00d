/*
 * Decodes a response that carries only a text message into msg. decoding does not call the base
 * decoder. It starts the cursor at 16, skips 4 more bytes, reads a 2-byte length at offset 20 and
 * takes that many bytes from offset 22 as a fixed string. If a read throws, msg keeps its previous
 * value.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO930012_RECV extends JPacket {

	
	
	/**
	 * Starts empty rather than null, so getMsg returns "" until a message is decoded.
	 */
	public String msg = "";
	
	public DSO930012_RECV() {
		
		//initiation
		
		initPacketHeader();
		
	}
	
	public void decoding(byte[] data) {
		//응답 메시지
		cursor = 16;
		
		try {
			cursor += 4;
			
			//전문길이       ErrRet         
            char charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
            // A length of 5 takes the bytes from offset 22 up to 27, where the cursor ends.
            cursor += 2;
            
            
            JNSNumber RawData;
            
            RawData = new JNSNumber(new byte[charKeyLength], FORMAT.FM_FIXED_STRING);
            
            RawData.setJNSNumberWith(ByteUtils.subbytes(data,(int)cursor,(int)cursor+charKeyLength), FORMAT.FM_FIXED_STRING);
            
            this.msg = (String)RawData.getValue();
            cursor += charKeyLength;
			 
		} catch (Exception e) {
			
		}
		
		
	}
	
	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
