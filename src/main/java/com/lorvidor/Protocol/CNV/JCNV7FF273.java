/*
 * Decodes a serial-data reply tied to a download sequence number. After the common JCNV header
 * come the 4-byte unsigned SeqNo, Count and Length values, then a byte payload. An error code of
 * 0x7F replaces all of this with a message string.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;

public class JCNV7FF273 extends JCNV{
	
	private JNSNumber _SeqNo = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long SeqNo; //순차번호 : 파일 다운로드 요구로부터 발생한 요구번호

	private JNSNumber _Count = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long Count; //듀플 개수 : 직렬 데이터를 구성하는 듀플의 개수

	private JNSNumber _Length = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long Length; //듀플 길이 : 직렬 데이터의 길이

	private JNSNumber _Data = new JNSNumber(0,FORMAT.FM_BYTE_ARRAY);
	public byte[] Data; //직렬 데이터 : 전송된 직렬 데이터

	public JCNV7FF273() {
		addParameterWithName("JCNV7FF273_SeqNo", _SeqNo, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("JCNV7FF273_Count", _Count, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("JCNV7FF273_Length", _Length, FORMAT.FM_UNSIGNED_LONG, 4);
		// Width 0 because the payload size is not fixed; decoding takes whatever bytes follow.
		addParameterWithName("JCNV7FF273_Data", _Data, FORMAT.FM_BYTE_ARRAY, 0);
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
			// An exception here is printed and swallowed, so the fields not yet reached keep their
			// previous values.
			try {
				_SeqNo.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				SeqNo = (Long)_SeqNo.getValue();
				cursor += 4;
				_Count.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				Count = (Long)_Count.getValue();
				cursor += 4;
				_Length.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				Length = (Long)_Length.getValue();
				cursor += 4;
				// The payload runs to the end of the packet. Count and Length are stored but do
				// not bound it, and the cursor is then set to the packet length.
				_Data.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, _data.length), FORMAT.FM_BYTE_ARRAY);
				Data = (byte[])_Data.getValue();
		        cursor = _data.length;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public byte[] build() {
		return null;
	}
}
