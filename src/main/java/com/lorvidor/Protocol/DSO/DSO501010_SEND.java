/*
 * Builds an outgoing request packet on the DSO base. The constructor writes fixed process,
 * service, window and control values into the inherited header. Each setter stores its plain
 * value, encodes it into a JNSNumber and passes it to addParameterWithName. Integer fields become
 * one FM_LONG (4 bytes) or FM_WORD (2 bytes) entry. String fields become three entries: a 2-byte
 * length word, the fixed-width text, and a 2-byte trailing word holding 32. A field's parameters
 * are added only when its setter runs, and calling a setter again adds them again.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO501010_SEND extends DSO {

	/**
	 * The constructor writes this into header.controlIndex as an unsigned byte.
	 */
	private static final int CONTROL_INDEX_SIZE = 0;
	
	private static final int REQUEST_KEY_SIZE = 56;
	/**
	 * The constructor writes these three values into the header as unsigned words; setWindowID can
	 * later replace the window value.
	 */
	private static final int PROCESS_ID_SIZE = 0x01F5;				//501
	private static final int SERVICE_ID_SIZE = 0x000A;				//10
	private static final int WINDOW_ID_SIZE = 0x143D;				//5181
	
	/**
	 * Each String field is paired with a JNSNumber that holds its encoded text; that JNSNumber
	 * stays null until the matching setter runs.
	 */
	public String account;
	public JNSNumber _account;
	public String subno;
	public JNSNumber _subno;
	public String passwd;
	public JNSNumber _passwd;
	public String sCode;
	public JNSNumber _sCode;
	public String orderTP;
	public JNSNumber _orderTP;
	public String stktp;
	public JNSNumber _stktp;
	
	/**
	 * The int fields are paired the same way with encodings that their setters build.
	 */
	public int orderPrice;
	public JNSNumber _orderPrice;
	public int orderVol;
	public JNSNumber _orderVol;
	public int topqty;
	public int ordno;
	
	public int getTabflag() {
		return tabflag;
	}

	/**
	 * Encodes tabflag as a 2-byte FM_WORD, not the 4-byte FM_LONG the other int setters use, and
	 * adds it as "tabflag" with a new JNSNumber on every call.
	 */
	public void setTabflag(int tabflag) {
		this.tabflag = tabflag;
		_tabflag = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		_tabflag.setJNSNumberWith(tabflag, FORMAT.FM_WORD);
		this.addParameterWithName("tabflag", _tabflag, FORMAT.FM_WORD, 2);
	}

	public int tabflag;
	public JNSNumber _tabflag;
	
	public int stopPrice;
	
	public JNSNumber _stopPrice;
	
	public int getStopPrice() {
		return stopPrice;
	}

	/**
	 * Stores the price and adds a 4-byte FM_LONG parameter named "stopPrice", built from a new
	 * JNSNumber on each call.
	 */
	public void setStopPrice(int stopPrice) {
		this.stopPrice = stopPrice;
		this._stopPrice = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		this._stopPrice.setJNSNumberWith(stopPrice, FORMAT.FM_LONG);
		this.addParameterWithName("stopPrice", this._stopPrice, FORMAT.FM_LONG, 4);
	}

	
	public JNSNumber _topqty;
	
	
	public String phnordtp;
	public JNSNumber _phnordtp;
	
	public String branch;
	public JNSNumber _branch;
	public String bankcd;
	public JNSNumber _bankcd;
	public String bankacntno;
	public JNSNumber _bankacntno;
	
	public JNSNumber _ordno;
		
	
	public int getTopqty() {
		return this.topqty;
	}

	/**
	 * The parameter is named "topVol" even though the field is topqty.
	 */
	public void setTopqty(int topqty) {
		this.topqty = topqty;
		_topqty = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_topqty.setJNSNumberWith(this.topqty, FORMAT.FM_LONG);
		this.addParameterWithName("topVol",  _topqty, FORMAT.FM_LONG, 4);
	}

	public int getOrdno() {
		return this.ordno;
	}

	/**
	 * Adds "ordno" as a 4-byte FM_LONG; calling this twice adds a second "ordno" parameter.
	 */
	public void setOrdno(int ordno) {
		this.ordno = ordno;
		
		_ordno = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		
		_ordno.setJNSNumberWith(ordno, FORMAT.FM_LONG);
		
		this.addParameterWithName("ordno", _ordno, FORMAT.FM_LONG, 4);
	}

	public String getPhnordtp() {
		return phnordtp;
	}

	/**
	 * Adds three parameters in turn: phnordtpSize, a 2-byte word; phnordtp, a fixed string whose
	 * buffer is exactly length() bytes; and phnordtpSuffix, a word holding 32. For "AB" that gives
	 * size 4, a 2-byte string, then 32. A null argument throws NullPointerException at length()
	 * before any parameter is added, and phnordtp stays unchanged.
	 */
	public void setPhnordtp(String phnordtp) {
		JNSNumber _phnordtpSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		// length() + 2 is the text length plus the 2 bytes of the suffix word added at the end.
		_phnordtpSize.setJNSNumberWith(phnordtp.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("phnordtpSize", _phnordtpSize, FORMAT.FM_WORD, 2);
		
		// An empty string gives a zero-length fixed string and a size word of 2.
		_phnordtp = new JNSNumber(new byte[phnordtp.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("phnordtp", _phnordtp, FORMAT.FM_FIXED_STRING, phnordtp.length());
		
		// The plain field is updated only after the size and text parameters have been added.
		this.phnordtp = phnordtp;
		this._phnordtp.setJNSNumberWith(this.phnordtp, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _phnordtpSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_phnordtpSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("phnordtpSuffix", _phnordtpSuffix, FORMAT.FM_WORD, 2);
	}
	


	public String getBankacntno() {
		return bankacntno;
	}

	/**
	 * Uses the same three-parameter layout as setPhnordtp, under the names bankacntnoSize,
	 * bankacntno and bankacntnoSuffix; for "1234567" the size word is 9.
	 */
	public void setBankacntno(String bankacntno) {
		JNSNumber _bankacntnoSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_bankacntnoSize.setJNSNumberWith(bankacntno.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("bankacntnoSize", _bankacntnoSize, FORMAT.FM_WORD, 2);
		
		_bankacntno = new JNSNumber(new byte[bankacntno.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("bankacntno", _bankacntno, FORMAT.FM_FIXED_STRING, bankacntno.length());
		
		this.bankacntno = bankacntno;
		this._bankacntno.setJNSNumberWith(this.bankacntno, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _bankacntnoSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_bankacntnoSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("bankacntnoSuffix", _bankacntnoSuffix, FORMAT.FM_WORD, 2);
		
	}
	

	public String getBankcd() {
		return bankcd;
	}

	/**
	 * Uses the same size, text and suffix layout; for a 4-character code the size word is 6, then
	 * 4 text bytes, then 32.
	 */
	public void setBankcd(String bankcd) {
		JNSNumber _bankcdSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_bankcdSize.setJNSNumberWith(bankcd.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("bankcdSize", _bankcdSize, FORMAT.FM_WORD, 2);
		
		_bankcd = new JNSNumber(new byte[bankcd.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("bankcd", _bankcd, FORMAT.FM_FIXED_STRING, bankcd.length());
		
		this.bankcd = bankcd;
		this._bankcd.setJNSNumberWith(this.bankcd, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _bankcdSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_bankcdSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("bankcdSuffix", _bankcdSuffix, FORMAT.FM_WORD, 2);
		
	}
	

	public String getBranch() {
		return branch;
	}

	/**
	 * Adds branchSize, branch and branchSuffix in that sequence; for "001" the size word is 5.
	 */
	public void setBranch(String branch) {
		JNSNumber _branchSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_branchSize.setJNSNumberWith(branch.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("branchSize", _branchSize, FORMAT.FM_WORD, 2);
		
		_branch = new JNSNumber(new byte[branch.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("branch", _branch, FORMAT.FM_FIXED_STRING, branch.length());
		
		this.branch = branch;
		this._branch.setJNSNumberWith(this.branch, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _branchSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_branchSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("branchSuffix", _branchSuffix, FORMAT.FM_WORD, 2);
		
	}
	

	public String getStktp() {
		return stktp;
	}

	/**
	 * Uses the same length-prefixed layout as the other string setters; for a 1-character value
	 * the size word is 3.
	 */
	public void setStktp(String stktp) {
		JNSNumber _stktpSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_stktpSize.setJNSNumberWith(stktp.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("stktpSize", _stktpSize, FORMAT.FM_WORD, 2);
		
		_stktp = new JNSNumber(new byte[stktp.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("stktp", _stktp, FORMAT.FM_FIXED_STRING, stktp.length());
		
		this.stktp = stktp;
		this._stktp.setJNSNumberWith(this.stktp, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _stktpSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_stktpSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("stktpSuffix", _stktpSuffix, FORMAT.FM_WORD, 2);
		
	}
	

	
	public int getOrderPrice() {
		return orderPrice;
	}

	/**
	 * Stores the price and adds "orderPrice" as a 4-byte FM_LONG built from a new JNSNumber.
	 */
	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
		
		_orderPrice = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		
		_orderPrice.setJNSNumberWith(orderPrice, FORMAT.FM_LONG);
		
		this.addParameterWithName("orderPrice", _orderPrice, FORMAT.FM_LONG, 4);
		
	}
	

	
	public int getOrderVol() {
		return orderVol;
	}

	/**
	 * Adds "orderVol" as a 4-byte FM_LONG; the plain field is set first, unlike the string
	 * setters.
	 */
	public void setOrderVol(int orderVol) {
		
		this.orderVol = orderVol;
		
		_orderVol = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		
		_orderVol.setJNSNumberWith(orderVol, FORMAT.FM_LONG);
		
		this.addParameterWithName("orderVol", _orderVol, FORMAT.FM_LONG, 4);
		
	}
	

	
	public String getOrderTP() {
		return orderTP;
	}

	/**
	 * Adds orderTPSize, orderTP and orderTPSuffix; for "LMT" that is 5, three text bytes, then 32.
	 */
	public void setOrderTP(String orderTP) {
		
		JNSNumber _orderTPSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_orderTPSize.setJNSNumberWith(orderTP.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("orderTPSize", _orderTPSize, FORMAT.FM_WORD, 2);
		
		_orderTP = new JNSNumber(new byte[orderTP.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("orderTP", _orderTP, FORMAT.FM_FIXED_STRING, orderTP.length());
		
		this.orderTP = orderTP;
		this._orderTP.setJNSNumberWith(this.orderTP, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _orderTPSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_orderTPSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("orderTPSuffix", _orderTPSuffix, FORMAT.FM_WORD, 2);
		
		
	}
	
	
	public String getSCode() {
		return sCode;
	}

	/**
	 * Uses the same three-entry layout; for a 6-character code the size word is 8.
	 */
	public void setSCode(String sCode) {
		
		JNSNumber _sCodeSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_sCodeSize.setJNSNumberWith(sCode.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("sCodeSize", _sCodeSize, FORMAT.FM_WORD, 2);
		
		_sCode = new JNSNumber(new byte[sCode.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("sCode", _sCode, FORMAT.FM_FIXED_STRING, sCode.length());
		
		this.sCode = sCode;
		this._sCode.setJNSNumberWith(this.sCode, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _sCodeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_sCodeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("sCodeSuffix", _sCodeSuffix, FORMAT.FM_WORD, 2);
		
	}
	
	
	public String getPasswd() {
		return passwd;
	}

	/**
	 * Uses the same layout as the other string setters; a null argument throws before anything is
	 * added.
	 */
	public void setPasswd(String passwd) {
		
		JNSNumber _passwdSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_passwdSize.setJNSNumberWith(passwd.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("passwdSize", _passwdSize, FORMAT.FM_WORD, 2);
		
		_passwd = new JNSNumber(new byte[passwd.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("passwd", _passwd, FORMAT.FM_FIXED_STRING, passwd.length());
		
		this.passwd = passwd;
		this._passwd.setJNSNumberWith(this.passwd, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _passwdSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_passwdSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("passwdSuffix", _passwdSuffix, FORMAT.FM_WORD, 2);
		
	}
	
	
	public String getSubno() {
		return subno;
	}

	/**
	 * Adds subnoSize, subno and subnoSuffix; for "01" the size word is 4.
	 */
	public void setSubno(String subno) {
		JNSNumber _subnoSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_subnoSize.setJNSNumberWith(subno.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("subnoSize", _subnoSize, FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()], FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, subno.length());
		
		this.subno = subno;
		this._subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
		
		
		JNSNumber _subnoSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_subnoSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", _subnoSuffix, FORMAT.FM_WORD, 2);
		
	}
	

	public String getAccount() {
		return account;
	}

	/**
	 * Adds accountSize, account and accountSuffix; for a 10-character account the size word is 12,
	 * then 10 text bytes, then 32.
	 */
	public void setAccount(String account) {
		
		JNSNumber _accountSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		
		_accountSize.setJNSNumberWith(account.length() + 2, FORMAT.FM_WORD);
		
		this.addParameterWithName("accountSize", _accountSize, FORMAT.FM_WORD, 2);
		
		this._account = new JNSNumber(new byte[account.length()],FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, account.length());
		
		this.account = account;
		this._account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);
		
		JNSNumber _accountSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("accountSuffix", _accountSuffix, FORMAT.FM_WORD, 2);
		
	}
	
	
	/**
	 * Fills the inherited header with process 501, service 10 and window 5181 as unsigned words,
	 * and control index 0 as an unsigned byte; the request key is not set here.
	 */
	public DSO501010_SEND() {
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
		
		
	}
	
	/**
	 * Writes the key into the header as an unsigned word; the constructor leaves the request key
	 * for this method to set.
	 */
	public void setRequestKey(int requestKey) {
		this.header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 * Overwrites the window value 5181 that the constructor wrote.
	 */
	public void setWindowID(int windowID) {
		this.header.windowID.setJNSNumberWith(windowID, FORMAT.FM_UNSIGNED_WORD);
	}

}
