/*
 * Builds an outgoing request message: the constructor fills the inherited header with fixed
 * numeric identifiers, and each setter both stores a plain Java value and registers one or more
 * named parameters through the inherited addParameterWithName. Each text value goes out as three
 * parameters: a 2-byte length word equal to the text length plus 2, the fixed-length text itself,
 * and a trailing 2-byte word holding 32. Integer values go out as one parameter, 2 bytes for
 * tabflag and 4 bytes for the quantity and price. Parameters are added in the order the setters
 * are called, and the header window and request key can be changed afterwards through the two
 * header setters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

/**
 * Getters return only the plain field and never read back from the registered parameters, so a
 * getter reports whatever the last setter call stored, or the Java default if that setter was
 * never called.
 */
public class DSO506001_SEND extends DSO {
	/**
	 * These constants are written as header identifier values in the constructor, not used as
	 * lengths: processID gets 506, serviceID 1, windowID 5181 and controlIndex 0.
	 */
	private static final int PROCESS_ID_SIZE    = 506;
	private static final int SERVICE_ID_SIZE    = 1;
	private static final int WINDOW_ID_SIZE     = 5181;
	private static final int REQUEST_KEY_SIZE   = 56;
	private static final int CONTROL_INDEX_SIZE = 0;
	
	public int tabflag;                                     // 조회구분
	public String account;                                  // 계좌번호
	public String subno;                                    // 서브계좌번호
	public String passwd;                                   // 비밀번호
	public String loanbankcd;                               // 융자은행
	public String stkcode;                                  // 종목코드
	public String ordertp;                                  // 대출구분코드
	public int orderqtty;                                   // 주문수량
	public int orderprice;                                  // 주문금액
	public String loantp;                                   // 수신주문기간
	public String loandate;                                 // 처리일자
	public String mrtgdate;                                 // 상환일자
	public String orderno;                                  // 주문번호
	public String branch;                                   // 지점
	public String phnordtp;                                 // 구분코드
	/**
	 * Each string-typed wrapper field is replaced by a new JNSNumber on each call to its setter,
	 * with a buffer as many bytes long as the given text has characters.
	 */
	public JNSNumber _tabflag;                              // 조회구분
	public JNSNumber _account;                              // 계좌번호
	public JNSNumber _subno;                                // 서브계좌번호
	public JNSNumber _passwd;                               // 비밀번호
	public JNSNumber _loanbankcd;                           // 융자은행
	public JNSNumber _stkcode;                              // 종목코드
	public JNSNumber _ordertp;                              // 대출구분코드
	public JNSNumber _orderqtty;                            // 주문수량
	public JNSNumber _orderprice;                           // 주문금액
	public JNSNumber _loantp;                               // 수신주문기간
	public JNSNumber _loandate;                             // 처리일자
	public JNSNumber _mrtgdate;                             // 상환일자
	public JNSNumber _orderno;                              // 주문번호
	public JNSNumber _branch;                               // 지점
	public JNSNumber _phnordtp;                             // 구분코드

	/**
	 * Only processID, serviceID, windowID and controlIndex are written here; requestKey keeps
	 * whatever the superclass left in it until setRequestKey is called.
	 */
	public DSO506001_SEND() {
		super();
		
		// Header(Main) 정보 셋팅
		header.processID.setJNSNumberWith(Integer.valueOf(PROCESS_ID_SIZE), FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(Integer.valueOf(SERVICE_ID_SIZE), FORMAT.FM_UNSIGNED_WORD);
		// This window value is only a default; setWindowID writes the same header field again with
		// the caller's value.
		header.windowID.setJNSNumberWith(Integer.valueOf(WINDOW_ID_SIZE), FORMAT.FM_UNSIGNED_WORD);
		// controlIndex is the only header field written as an unsigned byte; the other three use
		// unsigned words.
		header.controlIndex.setJNSNumberWith(Integer.valueOf(CONTROL_INDEX_SIZE), FORMAT.FM_UNSIGNED_BYTE);
	}

	public int getTabflag() {
		return tabflag;
	}

	/**
	 * Unlike the text setters, this adds a single parameter named tabflag with no length or
	 * trailer words, and the 2-byte word holds the value itself.
	 */
	public void setTabflag(int value) { 
		this.tabflag = value;

		// The local named size carries the tabflag value, not a length.
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value), FORMAT.FM_WORD);
		this.addParameterWithName("tabflag", size, FORMAT.FM_WORD, 2);
	}
	
	public String getAccount() {
		return account;
	}

	/**
	 * value.length() is called before anything else, so a null value throws NullPointerException
	 * with no parameter added; an empty string still adds all three parameters, with a zero-length
	 * text part between the words.
	 */
	public void setAccount(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The length word counts the text plus 2, so a 10-character account gives 12.
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("accountSize", size, FORMAT.FM_WORD, 2);
		
		// The text parameter is registered before its content is written below, and the JNSNumber
		// object added here is the same one that then receives the value.
		this._account = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.account = value;
		// Fills the buffer that was sized from value.length() with the account text in
		// fixed-string format.
		this._account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);
		
		// Every text field ends with this 2-byte word holding 32, registered under the field name
		// plus Suffix.
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("accountSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getSubno() {
		return subno;
	}

	/**
	 * Same three-parameter layout as setAccount, registered under subnoSize, subno and
	 * subnoSuffix.
	 */
	public void setSubno(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("subnoSize", size, FORMAT.FM_WORD, 2);
		
		this._subno = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.subno = value;
		this._subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getPasswd() {
		return passwd;
	}

	/**
	 * Same layout as the other text setters, so the password characters are placed into the
	 * message as a fixed-length string right after their length word.
	 */
	public void setPasswd(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// A 4-character passwd gives a length word of 6.
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("passwdSize", size, FORMAT.FM_WORD, 2);
		
		this._passwd = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("passwd", _passwd, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.passwd = value;
		this._passwd.setJNSNumberWith(this.passwd, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("passwdSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getLoanbankcd() {
		return loanbankcd;
	}

	/**
	 * Same layout again; the plain loanbankcd field is assigned only after both leading parameters
	 * have been registered.
	 */
	public void setLoanbankcd(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("loanbankcdSize", size, FORMAT.FM_WORD, 2);
		
		this._loanbankcd = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("loanbankcd", _loanbankcd, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.loanbankcd = value;
		this._loanbankcd.setJNSNumberWith(this.loanbankcd, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("loanbankcdSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getStkcode() {
		return stkcode;
	}

	/**
	 * A 6-character stkcode gives stkcodeSize 8, then 6 text bytes, then the word 32, so the
	 * widths passed to addParameterWithName sum to 10.
	 */
	public void setStkcode(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSize", size, FORMAT.FM_WORD, 2);
		
		this._stkcode = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stkcode", _stkcode, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.stkcode = value;
		this._stkcode.setJNSNumberWith(this.stkcode, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getOrdertp() {
		return ordertp;
	}

	/**
	 * Same three-parameter layout, registered under ordertpSize, ordertp and ordertpSuffix.
	 */
	public void setOrdertp(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("ordertpSize", size, FORMAT.FM_WORD, 2);
		
		this._ordertp = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("ordertp", _ordertp, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.ordertp = value;
		this._ordertp.setJNSNumberWith(this.ordertp, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("ordertpSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public int getOrderqtty() {
		return orderqtty;
	}

	/**
	 * Quantity goes out as one 4-byte FM_LONG parameter with no length or trailer words, wide
	 * enough for a full Java int, unlike the 2-byte tabflag.
	 */
	public void setOrderqtty(int value) { 
		this.orderqtty = value;

		JNSNumber size = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		size.setJNSNumberWith(Integer.valueOf(value), FORMAT.FM_LONG);
		this.addParameterWithName("orderqtty", size, FORMAT.FM_LONG, 4);
	}

	public int getOrderprice() {
		return orderprice;
	}

	/**
	 * Same 4-byte single-parameter form as setOrderqtty, named orderprice.
	 */
	public void setOrderprice(int value) { 
		this.orderprice = value;

		JNSNumber size = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		size.setJNSNumberWith(Integer.valueOf(value), FORMAT.FM_LONG);
		this.addParameterWithName("orderprice", size, FORMAT.FM_LONG, 4);
	}

	public String getLoantp() {
		return loantp;
	}

	/**
	 * Same layout as the other text setters, registered under loantpSize, loantp and loantpSuffix.
	 */
	public void setLoantp(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("loantpSize", size, FORMAT.FM_WORD, 2);
		
		this._loantp = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("loantp", _loantp, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.loantp = value;
		this._loantp.setJNSNumberWith(this.loantp, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("loantpSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getLoandate() {
		return loandate;
	}

	/**
	 * An 8-character loandate gives loandateSize 10, then the 8 text bytes, then the 32 word.
	 */
	public void setLoandate(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("loandateSize", size, FORMAT.FM_WORD, 2);
		
		this._loandate = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("loandate", _loandate, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.loandate = value;
		this._loandate.setJNSNumberWith(this.loandate, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("loandateSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getMrtgdate() {
		return mrtgdate;
	}

	/**
	 * Same three-parameter layout as setLoandate, registered under mrtgdateSize, mrtgdate and
	 * mrtgdateSuffix.
	 */
	public void setMrtgdate(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("mrtgdateSize", size, FORMAT.FM_WORD, 2);
		
		this._mrtgdate = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("mrtgdate", _mrtgdate, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.mrtgdate = value;
		this._mrtgdate.setJNSNumberWith(this.mrtgdate, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("mrtgdateSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getOrderno() {
		return orderno;
	}

	/**
	 * A null value throws at the first length call here, so neither the plain orderno field nor
	 * any parameter changes.
	 */
	public void setOrderno(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("ordernoSize", size, FORMAT.FM_WORD, 2);
		
		this._orderno = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("orderno", _orderno, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.orderno = value;
		this._orderno.setJNSNumberWith(this.orderno, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("ordernoSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getBranch() {
		return branch;
	}

	/**
	 * Same three-parameter layout, registered under branchSize, branch and branchSuffix.
	 */
	public void setBranch(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("branchSize", size, FORMAT.FM_WORD, 2);
		
		this._branch = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("branch", _branch, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.branch = value;
		this._branch.setJNSNumberWith(this.branch, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("branchSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	public String getPhnordtp() {
		return phnordtp;
	}

	/**
	 * Last of the text setters; like the others it creates fresh JNSNumber objects for the length
	 * word, the text and the suffix on every call.
	 */
	public void setPhnordtp(String value) { 
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(Integer.valueOf(value.length() + 2), FORMAT.FM_WORD);
		this.addParameterWithName("phnordtpSize", size, FORMAT.FM_WORD, 2);
		
		this._phnordtp = new JNSNumber(new byte[value.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("phnordtp", _phnordtp, FORMAT.FM_FIXED_STRING, value.length());
	    
		this.phnordtp = value;
		this._phnordtp.setJNSNumberWith(this.phnordtp, FORMAT.FM_FIXED_STRING);
		
		JNSNumber suffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		suffix.setJNSNumberWith(Integer.valueOf(32), FORMAT.FM_WORD);
		this.addParameterWithName("phnordtpSuffix", suffix, FORMAT.FM_WORD, 2);
	}

	/**
	 * Writes the request key as an unsigned word; the constructor never sets this header field, so
	 * this is the only place in this class that does.
	 */
	public void setRequestKey(int requestKey)
	{
		header.requestKey.setJNSNumberWith(Integer.valueOf(requestKey), FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 * Overwrites the constructor's default of 5181 with the caller's window value, in the same
	 * unsigned word format.
	 */
	public void setWindowID(int windowID)
	{
		header.windowID.setJNSNumberWith(Integer.valueOf(windowID), FORMAT.FM_UNSIGNED_WORD);    
	}
}
