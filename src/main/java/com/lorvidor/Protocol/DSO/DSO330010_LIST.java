/*
 * Decodes one list record from a received byte array, starting at a given offset, into public
 * fields. The record holds five strings, each preceded by a big-endian unsigned 16-bit length,
 * then two 5-byte TINT values, a 4-byte float and a 4-byte int, so it takes 28 bytes plus the
 * string lengths. The constructor walks the record with mCursor, and getPassByte hands the end
 * offset back to the caller, which starts the next record there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO330010_LIST extends JPacket{
	/**
	 * Absolute offset into the whole received array, not into this record; it starts at csr and
	 * ends just past volume.
	 */
	private long mCursor = 0;
	public String listdate;//上市日期
	public String shortcode; //短代碼
	public String stkname; //股票名称
	public String securityname; //證券名稱
	public String markettype; //市場別
	public TINT curprice; //現價
	public TINT change; //漲跌
	public float changerate;  //漲跌幅(%)
	public int volume; //成交量(張)
	
	public DSO330010_LIST(byte[] receiveByte, long csr){
		mCursor = csr;
	    // getChar reads the two bytes as an unsigned big-endian value, so a length runs from 0 to
	    // 65535; for example, bytes 00 08 at offset 10 give 8, the text then sits at offsets 12 to
	    // 19 and mCursor ends at 20.
	    char legth_listdate = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    // The holder is sized from the prefix and filled with that many bytes as a fixed-length
	    // string. The same steps repeat for each string field below in wire order, so moving one
	    // shifts every later field, and a zero length advances mCursor only by its 2-byte prefix.
	    JNSNumber jn_listdate = new JNSNumber(new byte[legth_listdate], FORMAT.FM_FIXED_STRING);
	    jn_listdate.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_listdate), FORMAT.FM_FIXED_STRING);
	    listdate = (String) jn_listdate.getValue();
	    mCursor += legth_listdate;
	    
	    char legth_shortcode = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_shortcode = new JNSNumber(new byte[legth_shortcode], FORMAT.FM_FIXED_STRING);
	    jn_shortcode.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_shortcode), FORMAT.FM_FIXED_STRING);
	    shortcode = (String) jn_shortcode.getValue();
	    mCursor += legth_shortcode;
	    
	    char legth_stkname = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_stkname = new JNSNumber(new byte[legth_stkname], FORMAT.FM_FIXED_STRING);
	    jn_stkname.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_stkname), FORMAT.FM_FIXED_STRING);
	    stkname = (String) jn_stkname.getValue();
	    mCursor += legth_stkname;
	    
	    char legth_securityname = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_securityname = new JNSNumber(new byte[legth_securityname], FORMAT.FM_FIXED_STRING);
	    jn_securityname.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_securityname), FORMAT.FM_FIXED_STRING);
	    securityname = (String) jn_securityname.getValue();
	    mCursor += legth_securityname;
	    
	    char legth_markettype = ByteBuffer.wrap(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+2)).getChar();
	    mCursor += 2;
	    JNSNumber jn_markettype = new JNSNumber(new byte[legth_markettype], FORMAT.FM_FIXED_STRING);
	    jn_markettype.setJNSNumberWith(ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+legth_markettype), FORMAT.FM_FIXED_STRING);
	    markettype = (String) jn_markettype.getValue();
	    mCursor += legth_markettype;
	    
	    // Two 5-byte values follow the strings with no length prefix, so the slice width and the
	    // cursor step must always change together.
	    byte[] curPrice = ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+5);
	    curprice = new TINT(curPrice);
	    mCursor = mCursor + 5;
	    
	    byte[] changeprice = ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+5);
	    change = new TINT(changeprice);
	    mCursor = mCursor + 5;
	    
	    // A big-endian IEEE 754 float in 4 bytes, followed by a big-endian signed 32-bit volume.
	    byte[] tbuffer_changerate = ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+4);
	    changerate = ByteBuffer.wrap(tbuffer_changerate).getFloat();
		mCursor = mCursor + 4;

		byte[] tbuffer_volume = ByteUtils.subbytes(receiveByte, (int)mCursor, (int)mCursor+4);
		volume = ByteBuffer.wrap(tbuffer_volume).getInt();
		mCursor = mCursor + 4;
	}

	/**
	 * Returns the offset just past this record, which DSO330010_RECV uses as the start of the next
	 * one.
	 */
	public long getPassByte(){
		return  mCursor;
	}

	public String getListdate() {
		return listdate;
	}
	public void setListdate(String listdate) {
		this.listdate = listdate;
	}
	public String getShortcode() {
		return shortcode;
	}
	public void setShortcode(String shortcode) {
		this.shortcode = shortcode;
	}
	public String getStkname() {
		return stkname;
	}
	public void setStkname(String stkname) {
		this.stkname = stkname;
	}
	public String getSecurityname() {
		return securityname;
	}
	public void setSecurityname(String securityname) {
		this.securityname = securityname;
	}
	public String getMarkettype() {
		return markettype;
	}
	public void setMarkettype(String markettype) {
		this.markettype = markettype;
	}
	public TINT getCurprice() {
		return curprice;
	}
	public void setCurprice(TINT curprice) {
		this.curprice = curprice;
	}
	public TINT getChange() {
		return change;
	}
	public void setChange(TINT change) {
		this.change = change;
	}
	public float getChangerate() {
		return changerate;
	}
	public void setChangerate(float changerate) {
		this.changerate = changerate;
	}
	public int getVolume() {
		return volume;
	}
	public void setVolume(int volume) {
		this.volume = volume;
	}

}
