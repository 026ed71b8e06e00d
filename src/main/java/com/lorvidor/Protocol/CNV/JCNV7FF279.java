/*
 * Decodes a reply that holds only a 4-byte unsigned sequence number after the common JCNV header,
 * or an error message when the error code is 0x7F.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;

public class JCNV7FF279 extends JCNV{
	
	private JNSNumber _SeqNo = new JNSNumber();
	public long SeqNo; //순차번호 : 파일 다운로드 요구로부터 발생한 요구번호

	public JCNV7FF279() {
		addParameterWithName("", _SeqNo, FORMAT.FM_UNSIGNED_LONG, 4);
	}
	
	@Override
	public void decoding(byte[] _data){
		super.decoding(_data);
		
		if(((Byte)errorCode.getValue()).byteValue() == (byte)0x7F){
			byte[] temp = ByteUtils.subbytes(_data, (int)cursor, _data.length);
			try {
				errorMessage = new String(temp, PacketStringEncoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else{
		
			// The cursor moves past the sequence number only on this branch. If decoding fails,
			// the exception is printed and SeqNo keeps its old value.
			try {
				_SeqNo.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				SeqNo = (Long)_SeqNo.getValue();
				cursor += 4;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
