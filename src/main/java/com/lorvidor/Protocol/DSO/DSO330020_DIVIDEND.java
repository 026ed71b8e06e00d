/*
 * Decodes one dividend record from a received byte array, starting at a given offset. It reads
 * seven strings, each preceded by a big-endian unsigned 16-bit length, with a 4-byte big-endian
 * int (frcstkprice) between the fourth and fifth string, so the record takes 18 bytes plus the
 * string lengths. mCursor tracks the absolute offset, and getPassByte returns where the record
 * ends; DSO330020_RECV reads this record last.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO330020_DIVIDEND extends JPacket{
	private long mCursor = 0;

	public String basedate;  //保留欄位
	public String baserate;  //股利
	public String stkdividrate; //配股
	public String cashdividrate;  //現金
	public int frcstkprice;//配股之決算日參考價(元)
	public String frcpaydate;//除權日
	public String cashpaydate;//除息日
	public String rcpdate;//董事會日
	
	public DSO330020_DIVIDEND(byte[] receiveByte, long csr){
		mCursor = csr;
	    // For example, starting at offset 40 with bytes 00 08, basedate is the 8 bytes at offsets
	    // 42 to 49 and mCursor becomes 50. A zero-length string costs only its 2-byte prefix.
	    char legth_basedate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    // Each string field repeats the same read: size a fixed-string holder from the prefix,
	    // fill it with that many bytes, take its value, then advance past them. The fields must
	    // stay in wire order, since each one starts where the previous one ended.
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
	    
	    char legth_stkdividrate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_stkdividrate = new JNSNumber(new byte[legth_stkdividrate], FORMAT.FM_FIXED_STRING);
	    jn_stkdividrate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_stkdividrate), FORMAT.FM_FIXED_STRING);
	    stkdividrate = (String) jn_stkdividrate.getValue();
	    mCursor += legth_stkdividrate;
	    
	    char legth_cashdividrate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_cashdividrate = new JNSNumber(new byte[legth_cashdividrate], FORMAT.FM_FIXED_STRING);
	    jn_cashdividrate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_cashdividrate), FORMAT.FM_FIXED_STRING);
	    cashdividrate = (String) jn_cashdividrate.getValue();
	    mCursor += legth_cashdividrate;
	    
	    // frcstkprice has no length prefix; it is a fixed 4-byte big-endian signed int between
	    // cashdividrate and frcpaydate.
	    frcstkprice  = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+4)).getInt();
	    mCursor += 4;
	    
	    char legth_frcpaydate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_frcpaydate = new JNSNumber(new byte[legth_frcpaydate], FORMAT.FM_FIXED_STRING);
	    jn_frcpaydate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_frcpaydate), FORMAT.FM_FIXED_STRING);
	    frcpaydate = (String) jn_frcpaydate.getValue();
	    mCursor += legth_frcpaydate;
	    
	    char legth_cashpaydate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_cashpaydate = new JNSNumber(new byte[legth_cashpaydate], FORMAT.FM_FIXED_STRING);
	    jn_cashpaydate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_cashpaydate), FORMAT.FM_FIXED_STRING);
	    cashpaydate = (String) jn_cashpaydate.getValue();
	    mCursor += legth_cashpaydate;
	    
	    char legth_rcpdate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_rcpdate = new JNSNumber(new byte[legth_rcpdate], FORMAT.FM_FIXED_STRING);
	    jn_rcpdate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_rcpdate), FORMAT.FM_FIXED_STRING);
	    rcpdate = (String) jn_rcpdate.getValue();
	    mCursor += legth_rcpdate;
		
	}

	/**
	 * Returns the offset one byte past rcpdate; with csr 40 and all seven strings 8 bytes long,
	 * that is 40 + 18 + 56 = 114.
	 */
	public long getPassByte(){
		return  mCursor;
	}
}
