/*
 * Builds another outgoing DSO request with the same header constants as DSO920011_SEND except
 * service ID 12. Each setter records the plain value in a public field and passes encoded
 * JNSNumber pieces to addParameterWithName, so call order decides parameter order. Most string
 * setters emit a 2-byte size word, the text and a 2-byte suffix word. The account is the
 * exception: it has no size word, and its length goes into the inherited warningFlags instead. The
 * amount is sent as 8 big-endian double bytes and seqno as a 4-byte number.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO920012_SEND extends DSO{
	
	/**
	 * Header identifiers applied by the constructor; service ID 12 is what separates this request
	 * from DSO920011_SEND at the header level.
	 */
	private static final int 	PROCESS_ID_SIZE = 920;
	private static final int 	SERVICE_ID_SIZE = 12;
	private static final int 	WINDOW_ID_SIZE = 5181;
	private static final int 	CONTROL_INDEX_SIZE = 0;
	private static final int 	REQUEST_KEY_SIZE = 56;
	public static final int		DOUBLE_SIZE = 8;
	
	/**
	 * Encoded pieces from the latest setter calls; each setter replaces its field with a new
	 * object.
	 */
	public JNSNumber			_account;
	public JNSNumber			_subno;
	public JNSNumber			_tradetp;
	public JNSNumber			_transactioncd;
	public JNSNumber			_amount;
	public JNSNumber			_seqno;
	public JNSNumber			_bankcd;
	public JNSNumber			_remarks;
	public JNSNumber			_svctype;
	
	/**
	 * Plain values returned by the getters, left at null or 0 until the matching setter runs.
	 */
	public String				account;
	public String				subno;
	public String				tradetp;
	public String				transactioncd;
	public double				amount;
	public int					seqno;
	public String				bankcd;
	public String				remarks;
	public String				svctype;
	
	/**
	 * Writes the process, service and window IDs as unsigned 2-byte words and the control index as
	 * an unsigned byte; the request key is left for setRequestKey.
	 */
	public DSO920012_SEND(){
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,    JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	/**
	 * 가상계좌를 반환한다.
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * 가상계좌를 설정한다. 
	 */
	public void setAccount(String account) {
		// No size parameter is added for the account; the length plus 2 goes into warningFlags as
		// an unsigned byte instead, e.g. 14 characters give 16. A null account throws
		// NullPointerException here, before anything changes.
		warningFlags.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		
		// Text width equals account.length(), so no padding or terminator is added.
		_account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		
		this.account = account;
		_account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		
		// 2-byte suffix word of value 32 follows the text, as in the other string fields.
		JNSNumber accountSuffix =new JNSNumber (new byte[2] , JNSNumber.FORMAT.FM_WORD); 
		accountSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	/**
	 * 납부자번호를 반환한다.
	 */
	public String getSubno() {
		return subno;
	}
	
	/**
	 * 납부자번호를 설정한다.
	 */
	public void setSubno(String subno) {
		// Size holds the char count plus 2, covering the text and the suffix word; e.g. "A123"
		// gives 6.
		JNSNumber subnoSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		subnoSize.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSize", subnoSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber subnoSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 거래유형을 반환한다.
	 */
	public String getTradetp() {
		return tradetp;
	}
	
	/**
	 * 거래유형을 설정한다.
	 */
	public void setTradetp(String tradetp) {
		// Same size, text, suffix sequence; an empty tradetp still emits a size of 2 and the
		// suffix.
		JNSNumber tradetpSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		tradetpSize.setJNSNumberWith(tradetp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("tradetpSize", tradetpSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_tradetp = new JNSNumber(new byte[tradetp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("tradetp", _tradetp, JNSNumber.FORMAT.FM_FIXED_STRING, tradetp.length());
		
		this.tradetp = tradetp;
		_tradetp.setJNSNumberWith(this.tradetp, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber tradetpSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		tradetpSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("tradetpSuffix", tradetpSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 거래고유번호를 반환한다.
	 */
	public String getTransactioncd() {
		return transactioncd;
	}
	
	/**
	 * 거래고유번호를 설정한다.
	 */
	public void setTransactioncd(String transactioncd) {
		// Same three-piece layout; e.g. a 12-character transactioncd gives a size of 14 and 16
		// bytes in total.
		JNSNumber transactioncdSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		transactioncdSize.setJNSNumberWith(transactioncd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("transactioncdSize", transactioncdSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_transactioncd = new JNSNumber(new byte[transactioncd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("transactioncd", _transactioncd, JNSNumber.FORMAT.FM_FIXED_STRING, transactioncd.length());
		
		this.transactioncd = transactioncd;
		_transactioncd.setJNSNumberWith(this.transactioncd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber transactioncdSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		transactioncdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("transactioncdSuffix", transactioncdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 이체금액을 반환한다.
	 */
	public double getAmount() {
		return amount;
	}
	
	/**
	 * 이체금액을 설정한다.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
		_amount = new JNSNumber(new byte[DOUBLE_SIZE] , JNSNumber.FORMAT.FM_BYTE_ARRAY);
		
		byte[] doubleBuffer = new byte[DOUBLE_SIZE];
		// Big-endian IEEE 754 encoding, e.g. 1000.0 becomes 40 8F 40 00 00 00 00 00, with no size
		// or suffix word.
		ByteBuffer.wrap(doubleBuffer).putDouble(amount);
		_amount.setJNSNumberWith(doubleBuffer, JNSNumber.FORMAT.FM_BYTE_ARRAY);
		
		addParameterWithName("amount", _amount, JNSNumber.FORMAT.FM_BYTE_ARRAY, DOUBLE_SIZE);
	}

	/**
	 * 거래일련번호를 반환한다. 
	 */
	public int getSeqno() {
		return seqno;
	}

	/**
	 * 거래일련번호를 설정한다.
	 */
	public void setSeqno(int seqno) {
		this.seqno = seqno;
		// 4-byte FM_LONG with no size or suffix; the int is stored unchanged in the field.
		_seqno = new JNSNumber(new byte[4] , JNSNumber.FORMAT.FM_LONG);
		_seqno.setJNSNumberWith(seqno, JNSNumber.FORMAT.FM_LONG);		
        addParameterWithName("seqno"    , _seqno    , JNSNumber.FORMAT.FM_LONG, 4);
	}
	
	/**
	 * 은행코드를 반환한다.
	 */
	public String getBankcd() {
		return bankcd;
	}

	/**
	 * 은행코드를 설정한다. 
	 */
	public void setBankcd(String bankcd) {
		// Registered as bankcd, whereas DSO920011_SEND registers the same kind of value under
		// custbankcd names.
		JNSNumber bankcdSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		bankcdSize.setJNSNumberWith(bankcd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankcdSize", bankcdSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("bankcd", _bankcd, JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
		
		this.bankcd = bankcd;
		_bankcd.setJNSNumberWith(this.bankcd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber bankcdSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		bankcdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankcdSuffix", bankcdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 기타정보를 반환한다.
	 */
	public String getRemarks() {
		return remarks;
	}

	/**
	 * 기타정보를 설정한다.
	 */
	public void setRemarks(String remarks) {
		// Same three-piece layout as the other string setters.
		JNSNumber remarksSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		remarksSize.setJNSNumberWith(remarks.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("remarksSize", remarksSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_remarks = new JNSNumber(new byte[remarks.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("remarks", _remarks, JNSNumber.FORMAT.FM_FIXED_STRING, remarks.length());
		
		this.remarks = remarks;
		_remarks.setJNSNumberWith(this.remarks, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber remarksSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		remarksSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("remarksSuffix", remarksSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	/**
	 * 서비스타입을 반환한다.
	 */
	public String getSvctype() {
		return svctype;
	}

	/**
	 * 서비스타입을 설정한다.
	 */
	public void setSvctype(String svctype) {
		// Same three-piece layout; a null svctype fails at length() before any parameter is added.
		JNSNumber svctypeSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		svctypeSize.setJNSNumberWith(svctype.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("svctypeSize", svctypeSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_svctype = new JNSNumber(new byte[svctype.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("svctype", _svctype, JNSNumber.FORMAT.FM_FIXED_STRING, svctype.length());
		
		this.svctype = svctype;
		_svctype.setJNSNumberWith(this.svctype, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber svctypeSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		svctypeSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("svctypeSuffix", svctypeSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 매칭될 페킷의 키 번호 설정한다.
	 */
	public void setRequestKey(int requestKey) {
		// Only the header changes, so it may be called before or after the setters.
		header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * Overrides the window ID the constructor stamped from WINDOW_ID_SIZE.
	 */
	public void setWindowID(int windowID){
		header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
