/*
 * Decodes one trade-list entry from a received byte array, starting at an offset the caller
 * supplies. Three length-prefixed strings come first, then four fixed four-byte big-endian ints,
 * then four more length-prefixed strings; each prefix is a two-byte big-endian unsigned length. No
 * exception is caught here, so a failure passes to the caller, and DSO340010_RECV catches it.
 * getPassByte returns the absolute offset just past the entry, so the next entry can start there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO340010_LIST extends JPacket{
	/**
	 * Absolute read position in the source array, advanced after each field.
	 */
	private long mCursor = 0;
	
	public String time;
	public String shortcode;
	public String securityname;
	public int volume;
	public int price;
	public int firm;
	public int trader;
	public String side;
	public String board;
	public String flag;
	public String contact;
	
	public DSO340010_LIST(byte[] object,long cursor){
		mCursor = cursor;
		
		char tLen;
		JNSNumber tNum;
		
		// 시간
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.time = (String) tNum.getValue();
		mCursor+=tLen;
		
		// 종목코드
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.shortcode = (String) tNum.getValue();
		mCursor+=tLen;
		
		// 종목명
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.securityname = (String) tNum.getValue();
		mCursor+=tLen;			
		
		// 체결수량
		this.volume = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor += 4;
		
		// 체결금액
		this.price = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor += 4;
		
		// 회원사
		this.firm = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor += 4;
		
		// 브로커
		this.trader = ByteBuffer.wrap(ByteUtils.subbytes(object, (int) mCursor, (int) mCursor + 4)).getInt();
		mCursor += 4;
		
		// 매수/매도 구분
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.side = (String) tNum.getValue();
		mCursor+=tLen;
		
		// 시장구분
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.board = (String) tNum.getValue();
		mCursor+=tLen;	
		
		// 국내/ 외국계 구분
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.flag = (String) tNum.getValue();
		mCursor+=tLen;
		
		// 연락처
		tLen = ByteBuffer.wrap(ByteUtils.subbytes(object, (int)mCursor, (int)mCursor + 2)).getChar();
		mCursor += 2;
		tNum = new JNSNumber(new byte[tLen],JNSNumber.FORMAT.FM_FIXED_STRING);
		tNum.setJNSNumberWith(ByteUtils.subbytes(object, (int) mCursor,(int)mCursor+tLen),JNSNumber.FORMAT.FM_FIXED_STRING);
		this.contact = (String) tNum.getValue();
		// The fixed part of each entry is 7 prefixes of 2 bytes plus 16 int bytes, 30 bytes in
		// all; with every string 4 bytes long, the entry spans 30 + 28 = 58 bytes.
		mCursor+=tLen;			
		
		
	}
	
	public long getPassByte() { return mCursor; }	
}
