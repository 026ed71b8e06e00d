/*
 * Decodes a file download reply that carries a sequence number, the total file size and a block
 * count. Each is a 4-byte unsigned value read after the common JCNV header.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;

public class JCNV7FF272 extends JCNV{
	
	private JNSNumber _SeqNo = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long SeqNo; //순차번호 : 파일 다운로드 요구로부터 발생한 요구번호

	private JNSNumber _FileSize = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long FileSize; //파일 크기 : 전체 파일의 크기를 의미한다.

	private JNSNumber _BlockNum = new JNSNumber(0,FORMAT.FM_UNSIGNED_LONG);
	public long BlockNum; //블록 수 : 파일을 분할하여 전달하는 블록의 개수

	/**
	 * The registered fields follow the decode order: SeqNo, FileSize, BlockNum.
	 */
	public JCNV7FF272() {
		//Length=12
		
		addParameterWithName("JCNV7FF272_SeqNo", _SeqNo, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("JCNV7FF272_FileSize", _FileSize, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("JCNV7FF272_BlockNum", _BlockNum, FORMAT.FM_UNSIGNED_LONG, 4);
	}
	
	@Override
	public void decoding(byte[] _data){
		super.decoding(_data);

		// An error code of 0x7F means the rest of the packet, from the cursor to the end, is an
		// error message in PacketStringEncoding instead of the three fields.
		if(((Byte)errorCode.getValue()).byteValue() == (byte)0x7F){
			byte[] temp = ByteUtils.subbytes(_data, (int)cursor, _data.length);
			
			try {
				errorMessage = new String(temp, PacketStringEncoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		else{
			
			// A failure partway through leaves the fields already read set and the later ones at
			// their previous values. The exception is printed, not rethrown.
			try {
				_SeqNo.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				SeqNo = (Long)_SeqNo.getValue();
				cursor += 4;
				_FileSize.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				FileSize = (Long)_FileSize.getValue();
				cursor += 4;
				_BlockNum.setJNSNumberWith(ByteUtils.subbytes(_data, (int)cursor, (int)cursor+4), FORMAT.FM_UNSIGNED_LONG);
				BlockNum = (Long)_BlockNum.getValue();
		        cursor += 4;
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
