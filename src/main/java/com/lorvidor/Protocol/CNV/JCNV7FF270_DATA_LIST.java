/*
 * Decodes one variable-length list entry: a 4-byte sequence number, a 1-byte flag, a 4-byte path
 * length, the path itself, then a 4-byte file size and a 4-byte time. _size adds up the bytes
 * consumed, and the enclosing list parser uses it to find where the next entry starts.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNV7FF270_DATA_LIST extends JCNV{
	
	private JNSNumber _SeqNo = new JNSNumber();
	public long SeqNo;
	
	private JNSNumber _Flag = new JNSNumber();
	public byte Flag;

	private JNSNumber _Length = new JNSNumber();
	public long Length;

	private JNSNumber _FilePath = new JNSNumber();
	public String FilePath;

	private JNSNumber _FileSize = new JNSNumber();
	public long FileSize;
	
	private JNSNumber _Time = new JNSNumber();
	public long Time;
	
	/**
	 * Bytes consumed by the last decoding call, which is 17 plus the path length. For example, a
	 * 10-byte path gives 27.
	 */
	public int _size = 0;
	
	public JCNV7FF270_DATA_LIST() {
		addParameterWithName("SeqNo", _SeqNo, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("Flag", _Flag, FORMAT.FM_UNSIGNED_BYTE, 1);
		addParameterWithName("Length", _Length, FORMAT.FM_UNSIGNED_LONG, 4);
		// Width 0 because the path length is only known at decode time, from the preceding Length
		// field.
		addParameterWithName("FilePath", _FilePath, FORMAT.FM_FIXED_STRING, 0);
		addParameterWithName("FileSize", _FileSize, FORMAT.FM_UNSIGNED_LONG, 4);
		addParameterWithName("Time", _Time, FORMAT.FM_UNSIGNED_LONG, 4);
	}
	
	public void decoding(byte[] _data){
		// Reset so that a reused instance counts from the start of the new buffer.
		_size = 0;
		
		int fromIndex, toIndex;
		fromIndex = _size;
		toIndex = _size+4;
		byte[] b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_SeqNo.setJNSNumberWith(b, FORMAT.FM_UNSIGNED_LONG);
		SeqNo = (Long)_SeqNo.getValue();
		_size += 4;
		
		fromIndex = _size;
		toIndex = _size+1;
		b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_Flag.setJNSNumberWith(b, FORMAT.FM_UNSIGNED_BYTE);
		// Flag is taken straight from the input as a signed Java byte, so flag values above 127
		// show up as negative.
		Flag = _data[(int)_size];
		_size += 1;

		fromIndex = _size;
		toIndex = _size+4;
		b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_Length.setJNSNumberWith(b, FORMAT.FM_UNSIGNED_LONG);
		Length = (Long)_Length.getValue();
		_size += 4;

		fromIndex = _size;
		// Length is read unsigned into a long and narrowed to int to give the slice end.
		toIndex = _size+(int)Length;
		b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_FilePath.setJNSNumberWith(b, FORMAT.FM_FIXED_STRING);
		FilePath = (String)_FilePath.getValue();
		_size += Length;

		fromIndex = _size;
		toIndex = _size+4;
		b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_FileSize.setJNSNumberWith(b, FORMAT.FM_UNSIGNED_LONG);
		FileSize = (Long)_FileSize.getValue();
		_size += 4;

		fromIndex = _size;
		toIndex = _size+4;
		b = ByteUtils.subbytes(_data, fromIndex, toIndex);
		_Time.setJNSNumberWith(b, FORMAT.FM_UNSIGNED_LONG);
		Time = (Long)_Time.getValue();
		_size += 4;

	}
	
}
