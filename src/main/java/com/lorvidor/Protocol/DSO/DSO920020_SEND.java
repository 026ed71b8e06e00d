/*
 * Builds the 920020 request. The constructor sets the header's process, service, window and
 * control values. Each setter stores its argument and registers encoded parameters through
 * addParameterWithName. The string setters for account, subno and the two dates each register a
 * two-byte size equal to the string length plus 2, then the fixed-width string, then a two-byte
 * word holding 32. setSvctype puts its size into warningFlags instead, and setIreadcount sends a
 * bare four-byte value. setRequestKey and setWindowID overwrite header fields after construction.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO920020_SEND extends DSO
{
	/**
	 * The constructor writes these constants as header values: 920 as processID, 20 as serviceID
	 * and 5181 as windowID, each an unsigned word, and 0 as controlIndex, an unsigned byte.
	 */
	private static final int PROCESS_ID_SIZE		= 920;	//DSO 번호
	private static final int SERVICE_ID_SIZE		= 20;	//Service 번호
	private static final int WINDOW_ID_SIZE			= 5181;	//Window 번호
	private static final int CONTROL_INDEX_SIZE		= 0;	//보낼 때는 0으로 보낸다.
	private static final int REQUEST_KEY_SIZE		= 56;	//문서참조
	
	/**
	 * Each plain field keeps the caller's value for its getter, and the matching underscore field
	 * holds the fixed-string parameter encoded from it.
	 */
	public String svctype;
	public JNSNumber _svctype;
	public String account;
	public JNSNumber _account;
	public String subno;
	public JNSNumber _subno;
	public String fromtrddate;
	public JNSNumber _fromtrddate;
	public String totrddate;
	public JNSNumber _totrddate;
	public int ireadcount;
	public JNSNumber _ireadcount;
	
	/*
	 * 920020 Contents Set
	 */
	public DSO920020_SEND()
	{
		super();
		
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public String getSvctype()
	{
		return svctype;
	}
	
	public void setSvctype(String svctype)
	{
		// A null argument throws NullPointerException here, before anything is registered; the
		// first line of every string setter below behaves the same way.
		int length = svctype.length()+2;
		
		// The size goes into warningFlags as an unsigned byte, so it fits only while svctype has
		// at most 253 characters. For example, "A" stores 3.
		warningFlags.setJNSNumberWith(length, FORMAT.FM_UNSIGNED_BYTE);
		
		_svctype = new JNSNumber(new byte[length-2], FORMAT.FM_FIXED_STRING);
		addParameterWithName("svctype", _svctype, FORMAT.FM_FIXED_STRING, length-2);
		
		this.svctype = svctype;
		
		_svctype.setJNSNumberWith(this.svctype, FORMAT.FM_FIXED_STRING);
		
		JNSNumber svctypeSize_ = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The trailing word is the constant 32 whatever the value; every string setter in this
		// class appends the same suffix.
		svctypeSize_.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		addParameterWithName("svctypeSuffix", svctypeSize_, FORMAT.FM_WORD, 2);
	}
	
	public String getAccount()
	{
		return account;
	}
	
	public void setAccount(String account)
	{
		// For "12345678" the size word is 10, which equals the 8 string bytes plus the 2-byte
		// suffix word registered after them, 12 bytes in all.
		int length = account.length()+2;
		
		/* 
		 * Account Length 전송
		 */
		JNSNumber accountSize_ = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		accountSize_.setJNSNumberWith(length, FORMAT.FM_WORD);
		
		addParameterWithName("accountSize", accountSize_, FORMAT.FM_WORD, 2);
		
		_account = new JNSNumber(new byte[account.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, account.length());
		
		this.account = account;
		
		_account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);
		
		JNSNumber accountSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		accountSize.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		addParameterWithName("accountSizeSuffix", accountSize, FORMAT.FM_WORD, 2);
	}
	
	public String getSubno()
	{
		return subno;
	}
	
	public void setSubno(String subno)
	{
		// This setter uses the same three-part layout as setAccount: a size word, the string, then
		// a suffix word of 32.
		int length = subno.length()+2;
		
		/* 
		 * subno Length 전송
		 */
		JNSNumber subnoSize_ = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		subnoSize_.setJNSNumberWith(length, FORMAT.FM_WORD);
		
		addParameterWithName("subnoSize", subnoSize_, FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, subno.length());
		
		this.subno = subno;
		
		_subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
		
		JNSNumber subnoSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		subnoSize.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		addParameterWithName("subnoSuffix", subnoSize, FORMAT.FM_WORD, 2);
	}	
	
	public String getFromtrddate()
	{
		return fromtrddate;
	}
	
	public void setFromtrddate(String fromtrddate)
	{
		// The from-date uses the size, string and suffix layout; its size is the date's character
		// count plus 2.
		int length = fromtrddate.length()+2;
		
		/* 
		 * fromtrddate Length 전송
		 */
		JNSNumber fromtrddateSize_ = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		fromtrddateSize_.setJNSNumberWith(length, FORMAT.FM_WORD);
		
		addParameterWithName("fromtrddateSize", fromtrddateSize_, FORMAT.FM_WORD, 2);
		
		_fromtrddate = new JNSNumber(new byte[fromtrddate.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("fromtrddate", _fromtrddate, FORMAT.FM_FIXED_STRING, fromtrddate.length());
		
		this.fromtrddate = fromtrddate;
		
		_fromtrddate.setJNSNumberWith(this.fromtrddate, FORMAT.FM_FIXED_STRING);
		
		JNSNumber fromtrddateSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		fromtrddateSize.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		addParameterWithName("fromtrddateSuffix", fromtrddateSize, FORMAT.FM_WORD, 2);
	}
	
	public String getTotrddate()
	{
		return totrddate;
	}
	
	public void setTotrddate(String totrddate)
	{
		// The to-date uses the same layout as the from-date, so both dates must be set for the
		// request to carry both parts.
		int length = totrddate.length()+2;
		
		/* 
		 * totrddate Length 전송
		 */
		JNSNumber totrddateSize_ = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		totrddateSize_.setJNSNumberWith(length, FORMAT.FM_WORD);
		
		addParameterWithName("totrddateSize", totrddateSize_, FORMAT.FM_WORD, 2);
		
		_totrddate = new JNSNumber(new byte[totrddate.length()], FORMAT.FM_FIXED_STRING);
		addParameterWithName("totrddate", _totrddate, FORMAT.FM_FIXED_STRING, totrddate.length());
		
		this.totrddate = totrddate;
		
		_totrddate.setJNSNumberWith(this.totrddate, FORMAT.FM_FIXED_STRING);
		
		JNSNumber totrddateSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		totrddateSize.setJNSNumberWith(32, FORMAT.FM_WORD);
		
		addParameterWithName("totrddateSuffix", totrddateSize, FORMAT.FM_WORD, 2);
	}
	
	public int getIreadcount()
	{
		return ireadcount;
	}
	
	public void setIreadcount(int ireadcount)
	{
		this.ireadcount = ireadcount;
		
		// Unlike the string setters, this sends only the four-byte FM_LONG value, with no size
		// word or suffix.
		JNSNumber ireadcount_ = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		ireadcount_.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
		
		addParameterWithName("ireadcount", ireadcount_, FORMAT.FM_LONG, 4);
	}
	
	public void setRequestKey(int requestKey)
	{
		// The key is written as an unsigned word into the header, so it holds values from 0 to
		// 65535.
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}	
	
	public void setWindowID(int windowID)
	{
		// Overwrites the 5181 that the constructor wrote; without this call the request carries
		// 5181.
		header.windowID.setJNSNumberWith(windowID, FORMAT.FM_UNSIGNED_WORD);
	}	
}
