/*
 * Reads the continuation state of a 601010 reply: a next date, a next key and a list count. The
 * parsing constructor reads them from a byte array at a given offset. DSO601010_SEND.setStatus
 * reads the results back through the getters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO601010_STATUS extends JPacket
{
	/**
	 * This is an absolute offset into the data array. It starts at baseCursor and moves forward
	 * past each field as it is read.
	 */
	private long cursor = 0l;
	private String nextdate;
	private String nextkey;
	private int listcnt;
	public DSO601010_STATUS()
	{
		super();
	}
	//从 baseCursor 处解析续传状态
	public DSO601010_STATUS(byte[] data,long baseCursor)
	{
		cursor = baseCursor;
		ByteBuffer bb= null; 
		//_nextdate[UINT16]
		bb =  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor+2));
		// ByteBuffer reads big-endian by default, and getChar returns an unsigned 16-bit value, so
		// the length is the next 2 bytes read as an unsigned big-endian number. That length is the
		// exact byte count of the string that follows.
		char nextdateSize = bb.getChar();
		cursor += 2;
		JNSNumber jnsNumber_nextdate = new JNSNumber(new byte[nextdateSize], JNSNumber.FORMAT.FM_FIXED_STRING);
		jnsNumber_nextdate.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+nextdateSize), JNSNumber.FORMAT.FM_FIXED_STRING);
		nextdate = (String)jnsNumber_nextdate.getValue();
		cursor += nextdateSize;
		//_nextkey[UINT16]
		bb =  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor+2));
		char nextkeySize = bb.getChar();
		cursor += 2;
		JNSNumber jnsNumber_nextkey= new JNSNumber(new byte[nextkeySize], JNSNumber.FORMAT.FM_FIXED_STRING);
		jnsNumber_nextkey.setJNSNumberWith(ByteUtils.subbytes(data, (int)cursor, (int)cursor+nextkeySize), JNSNumber.FORMAT.FM_FIXED_STRING);
		nextkey = (String)jnsNumber_nextkey.getValue();
		cursor += nextkeySize;
		//_listcnt[UINT32]
		bb =  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor, (int)cursor+4));
		// The count is a 4-byte big-endian int. For a date of length 8 and a key of length 5, the
		// cursor ends 2+8+2+5+4 = 21 bytes past baseCursor.
		listcnt = bb.getInt();
		cursor += 4;
	}
	/////////////////////////////////////////////
	//解码
	@Override
	public void decoding(byte[] netData)
	{
		super.decoding(netData);
	}
	///////////////////////////////////////////////////////////////
	public String getNextdate() {
		return nextdate;
	}
	public void setNextdate(String nextdate) {
		this.nextdate = nextdate;
	}
	public String getNextkey() {
		return nextkey;
	}
	public void setNextkey(String nextkey) {
		this.nextkey = nextkey;
	}
	public int getListcnt() {
		return listcnt;
	}
	public void setListcnt(int listcnt) {
		this.listcnt = listcnt;
	}

}
