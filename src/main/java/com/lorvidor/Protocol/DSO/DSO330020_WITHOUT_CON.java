/*
 * Decodes one record from a received byte array, starting at a given offset. The record holds
 * three strings, each preceded by a big-endian unsigned 16-bit length, then a 4-byte big-endian
 * int (frcstkprice), then two more length-prefixed strings. It takes 14 bytes plus the string
 * lengths, and getPassByte gives DSO330020_RECV the offset where the dividend record begins.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO330020_WITHOUT_CON extends JPacket{
	private long mCursor = 0;

	public String basedate;
	public String baserate;
	public String dividrate;
	public int frcstkprice;//配股之決算日參考價(元)
	public String frcpaydate;//除權日
	public String rcpdate;//董事會日
	
	public DSO330020_WITHOUT_CON(byte[] receiveByte, long csr){
		mCursor = csr;
	    // The prefix is read with getChar, so it is unsigned; for example, bytes 00 0A give a
	    // 10-byte basedate and move mCursor 12 bytes in total.
	    char legth_basedate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    // A zero-length prefix advances mCursor only past its own 2 bytes; the same read pattern
	    // repeats for each string below.
	    JNSNumber jn_basedate = new JNSNumber(new byte[legth_basedate], FORMAT.FM_FIXED_STRING);
	    jn_basedate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_basedate), FORMAT.FM_FIXED_STRING);
	    basedate = (String) jn_basedate.getValue();
	    mCursor += legth_basedate;
	    
	    char legth_baserate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_baserate = new JNSNumber(new byte[legth_baserate], FORMAT.FM_FIXED_STRING);
	    jn_baserate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_baserate), FORMAT.FM_FIXED_STRING);
	    baserate = (String) jn_baserate.getValue();
	    mCursor += legth_baserate;
	    
	    char legth_dividrate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_dividrate = new JNSNumber(new byte[legth_dividrate], FORMAT.FM_FIXED_STRING);
	    jn_dividrate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_dividrate), FORMAT.FM_FIXED_STRING);
	    dividrate = (String) jn_dividrate.getValue();
	    mCursor += legth_dividrate;
	    
	    // A fixed 4-byte signed int with no prefix; its place between dividrate and frcpaydate is
	    // part of the wire layout.
	    frcstkprice  = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+4)).getInt();
	    mCursor += 4;
	    
	    char legth_frcpaydate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_frcpaydate = new JNSNumber(new byte[legth_frcpaydate], FORMAT.FM_FIXED_STRING);
	    jn_frcpaydate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_frcpaydate), FORMAT.FM_FIXED_STRING);
	    frcpaydate = (String) jn_frcpaydate.getValue();
	    mCursor += legth_frcpaydate;
	    
	    char legth_rcpdate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_rcpdate = new JNSNumber(new byte[legth_rcpdate], FORMAT.FM_FIXED_STRING);
	    jn_rcpdate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_rcpdate), FORMAT.FM_FIXED_STRING);
	    rcpdate = (String) jn_rcpdate.getValue();
	    mCursor += legth_rcpdate;
		
	}

	/**
	 * Returns the offset one byte past rcpdate; from csr 100 with five 8-byte strings, that is 100
	 * + 14 + 40 = 154.
	 */
	public long getPassByte(){
		return  mCursor;
	}
}
