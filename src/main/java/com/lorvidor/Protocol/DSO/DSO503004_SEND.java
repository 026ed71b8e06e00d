/*
 * Builds a request. The constructor fixes the header's process, service, window and control
 * values, and each setter turns one input field into wire parameters through addParameterWithName.
 * Text fields other than account are sent as a 2-byte size word, the string bytes, then a 2-byte
 * word holding 32. For account, the size goes into warningFlags instead, and ireadcount is sent as
 * a bare 4-byte value. setRequestKey and setWindowID write straight into the header.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO503004_SEND extends DSO {
	/**
	 * These constants are header values, not sizes; the constructor writes them into processID,
	 * serviceID, windowID and controlIndex.
	 */
	private final static int PROCESS_ID_SIZE = 503;
	private final static int SERVICE_ID_SIZE = 4;
	private final static int WINDOW_ID_SIZE  = 5181;
	private final static int REQUEST_KEY_SIZE= 56;
	private final static int CONTROL_INDEX_SIZE = 0;

	public String account; // 입력필드 > 계좌번호
	public String subno; // 입력필드 > 접미사
	public String stkcode; // 입력필드 >  상품코드
	public String mkttp; // 입력필드 > 시장구분
	public String sellbuytp; // 입력필드 >  매매구분
	public String loanordtp; // 입력필드 > 조회구분
	public int    ireadcount; // 입력필드 > 조회건수

	/**
	 * Wire-format holders created by the setters; each stays null until its setter runs.
	 */
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _stkcode;
	public JNSNumber _mkttp;
	public JNSNumber _sellbuytp;
	public JNSNumber _loanordtp;
	public JNSNumber _ireadcount;

	public DSO503004_SEND(){
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,FORMAT.FM_UNSIGNED_BYTE);
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		// Unlike the other text setters, account gets no size parameter. Its length plus 2 goes
		// into the header's warningFlags as an unsigned byte, giving 12 for a 10-character
		// account. A null account throws NullPointerException here, before anything is registered.
		warningFlags.setJNSNumberWith(2 + account.length(), FORMAT.FM_UNSIGNED_BYTE);

		this._account = new JNSNumber(new byte[account.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("account",_account, FORMAT.FM_FIXED_STRING, account.length());
		this.account = account;
		_account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);

		// Each text field is closed by a 2-byte word set to 32, registered after the string.
		JNSNumber accountSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		accountSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("accountSuffix",accountSuffix,FORMAT.FM_WORD,2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubno(String subno) {
		JNSNumber length = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		// The size is the string length plus 2, which matches the string bytes plus the 2-byte
		// suffix word registered after them. A 6-character value gives 8.
		length.setJNSNumberWith(2 + subno.length(),FORMAT.FM_WORD);
		addParameterWithName("subnoSize",length,FORMAT.FM_WORD, 2);

		// The buffer is sized by character count, so the fixed-string width equals subno.length().
		this._subno = new JNSNumber(new byte[subno.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno",_subno, FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);

		JNSNumber subnoSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		subnoSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix",subnoSuffix,FORMAT.FM_WORD,2);
	}

	public String getStkcode() {
		return stkcode;
	}

	public void setStkcode(String stkcode) {
		JNSNumber length = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		length.setJNSNumberWith(2 + stkcode.length(),FORMAT.FM_WORD);
		addParameterWithName("stkcodeSize",length, FORMAT.FM_WORD,2);

		this._stkcode = new JNSNumber(new byte[stkcode.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("stkcode",_stkcode, FORMAT.FM_FIXED_STRING, stkcode.length());
		this.stkcode = stkcode;
		_stkcode.setJNSNumberWith(this.stkcode, FORMAT.FM_FIXED_STRING);

		JNSNumber stkcodeSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		stkcodeSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("stkcodeSuffix",stkcodeSuffix, FORMAT.FM_WORD,2);
	}

	public String getMkttp() {
		return mkttp;
	}

	public void setMkttp(String mkttp) {
		JNSNumber length = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		length.setJNSNumberWith(2 + mkttp.length(), FORMAT.FM_WORD);
		addParameterWithName("mkttpSize", length,FORMAT.FM_WORD, 2);

		this._mkttp = new JNSNumber(new byte[mkttp.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("mkttp", _mkttp, FORMAT.FM_FIXED_STRING, mkttp.length());
		this.mkttp = mkttp;
		_mkttp.setJNSNumberWith(this.mkttp, FORMAT.FM_FIXED_STRING);

		JNSNumber mkttpSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		mkttpSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("mkttpSuffix", mkttpSuffix,FORMAT.FM_WORD, 2);
	}

	public String getSellbuytp() {
		return sellbuytp;
	}

	public void setSellbuytp(String sellbuytp) {
		JNSNumber length = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		length.setJNSNumberWith(2 + sellbuytp.length(), FORMAT.FM_WORD);
		addParameterWithName("sellbuytpSize", length,FORMAT.FM_WORD, 2);

		this._sellbuytp = new JNSNumber(new byte[sellbuytp.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("sellbuytp", _sellbuytp, FORMAT.FM_FIXED_STRING, sellbuytp.length());
		this.sellbuytp = sellbuytp;
		_sellbuytp.setJNSNumberWith(this.sellbuytp, FORMAT.FM_FIXED_STRING);

		JNSNumber sellbuytpSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		sellbuytpSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("sellbuytpSuffix", sellbuytpSuffix,FORMAT.FM_WORD, 2);
	}

	public String getLoanordtp() {
		return loanordtp;
	}

	public void setLoanordtp(String loanordtp) {
		JNSNumber length = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		length.setJNSNumberWith(2 + loanordtp.length(), FORMAT.FM_WORD);
		addParameterWithName("loanordtpSize", length,FORMAT.FM_WORD, 2);

		this._loanordtp = new JNSNumber(new byte[loanordtp.length()],FORMAT.FM_FIXED_STRING);
		addParameterWithName("loanordtp", _loanordtp, FORMAT.FM_FIXED_STRING, loanordtp.length());
		this.loanordtp = loanordtp;
		_loanordtp.setJNSNumberWith(this.loanordtp, FORMAT.FM_FIXED_STRING);

		JNSNumber loanordtpSuffix = new JNSNumber(new byte[2],FORMAT.FM_WORD);
		loanordtpSuffix.setJNSNumberWith(32,FORMAT.FM_WORD);
		addParameterWithName("loanordtpSuffix", loanordtpSuffix,FORMAT.FM_WORD, 2);
	}

	public int getIreadcount() {
		return ireadcount;
	}

	/**
	 * The count is sent as a 4-byte FM_LONG with no size word or suffix, unlike the text fields.
	 */
	public void setIreadcount(int ireadcount) {
		this.ireadcount = ireadcount;

		this._ireadcount = new JNSNumber(new byte[4],FORMAT.FM_LONG);
		_ireadcount.setJNSNumberWith(ireadcount, FORMAT.FM_LONG);
		addParameterWithName("ireadcount", _ireadcount, FORMAT.FM_LONG, 4);
	}

	public void setRequestKey(int requestKey){
		// Stored in the header as an unsigned word.
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}

	public void setWindowID(int requestKey){
		// Replaces the window value the constructor wrote; the int passed here goes into windowID.
		header.windowID.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
}
