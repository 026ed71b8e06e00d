/*
 * Builds an outgoing request: the constructor fixes the header, and the setters fill the body.
 * Each setter keeps the plain value for its getter. It wraps the value in one or more JNSNumber
 * objects and passes each one to addParameterWithName with a name, a format and a byte width.
 * String setters register a length (or a flag), then the text bytes, then a two-byte trailer
 * holding 32. The int setters register one four-byte value. Every setter call creates new
 * JNSNumber objects and registers them again.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO700010_SEND extends DSO{
	
	private static final int PROCESS_ID_SIZE = 700;
	private static final int SERVICE_ID_SIZE = 10;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 56;
	
	public String htsid;
	public String idate;
	public int itype;
	public String keyword;
	public int ireadcount;
	
	public JNSNumber _htsid;
	public JNSNumber _idate;
	public JNSNumber _itype;
	public JNSNumber _keyword;
	public JNSNumber _ireadcount;

	public String getHtsid() {
		return htsid;
	}

	/**
	 * Here the length does not go into a size word. It goes into the inherited warningFlags as one
	 * unsigned byte: 2 plus the character count, so "abc" gives 5. A null argument throws at
	 * length() before anything is registered.
	 */
	public void setHtsid(String htsid) {
		int _htsidLength = 32;
		
		// Field Set
		warningFlags.setJNSNumberWith(2 + htsid.length(),JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// The buffer is sized by character count. It is registered while still empty and filled
		// two lines later through the same reference.
		_htsid = new JNSNumber(new byte[htsid.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("htsid",_htsid,JNSNumber.FORMAT.FM_FIXED_STRING,htsid.length());
		this.htsid = htsid;
		_htsid.setJNSNumberWith(this.htsid, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		// The trailer word is always 32, whatever the string length.
		JNSNumber _htsidtmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_htsidtmp.setJNSNumberWith(_htsidLength, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("htsidSuffix",_htsidtmp,JNSNumber.FORMAT.FM_WORD,2);
	}

	public String getIdate() {
		return idate;
	}

	/**
	 * Registers a two-byte size equal to 2 plus the character count (8 characters give 10), then
	 * the text, then the fixed trailer of 32.
	 */
	public void setIdate(String idate) {
		int _idateLength = 32;		
		// Field Set
		JNSNumber _idatelentmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_idatelentmp.setJNSNumberWith(2 + idate.length(), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("idateSize",_idatelentmp,JNSNumber.FORMAT.FM_WORD,2);

		_idate = new JNSNumber(new byte[idate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("idate",_idate,JNSNumber.FORMAT.FM_FIXED_STRING,idate.length());
		this.idate = idate;
		_idate.setJNSNumberWith(this.idate, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber _idatetmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_idatetmp.setJNSNumberWith(_idateLength, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("idateSuffix",_idatetmp,JNSNumber.FORMAT.FM_WORD,2);
	}

	public int getItype() {
		return itype;
	}

	/**
	 * The value is encoded as a four-byte FM_LONG, and the plain int is kept for getItype.
	 */
	public void setItype(int itype) {
		this.itype = itype;
		_itype = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		_itype.setJNSNumberWith(itype, JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("itype",_itype,JNSNumber.FORMAT.FM_LONG,4);
	
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Uses the same three-part layout as setIdate: size word, text, trailer. An empty keyword
	 * still registers a size of 2, a zero-length text and the trailer 32.
	 */
	public void setKeyword(String keyword) {
		int _keywordLength = 32;		
		// Field Set
		JNSNumber _keywordlentmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_keywordlentmp.setJNSNumberWith(2+keyword.length(), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("keywordSize",_keywordlentmp,JNSNumber.FORMAT.FM_WORD,2);

		_keyword = new JNSNumber(new byte[keyword.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("keyword",_keyword,JNSNumber.FORMAT.FM_FIXED_STRING,keyword.length());
		this.keyword = keyword;
		_keyword.setJNSNumberWith(this.keyword, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber _keywordtmp = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_keywordtmp.setJNSNumberWith(_keywordLength, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("keywordSuffix",_keywordtmp,JNSNumber.FORMAT.FM_WORD,2);
	}

	public int getIreadcount() {
		return ireadcount;
	}

	public void setIreadcount(int ireadcount) {

		this.ireadcount = ireadcount;
		this._ireadcount = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		this._ireadcount.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("ireadcount",this._ireadcount,JNSNumber.FORMAT.FM_LONG,4);
	}

	/**
	 * Sets process 700, service 10, window 5181 and control index 0 in the header. The request key
	 * is written only by setRequestKey.
	 */
	public DSO700010_SEND(){
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD); // 서비스 아이디
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

	}
	/**
	 * The key is written as an unsigned two-byte word, so only values from 0 to 65535 fit.
	 */
	public void setRequestKey(int key) {
		header.requestKey.setJNSNumberWith(key,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	/**
	 * Overwrites the window id 5181 that the constructor wrote.
	 */
	public void setWindowID(int widinfo)
	{
		header.windowID.setJNSNumberWith(widinfo,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
