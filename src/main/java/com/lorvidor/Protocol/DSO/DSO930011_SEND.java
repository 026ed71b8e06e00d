/*
 * Builds a request packet. The constructor fixes the header's process, service, window and
 * control-index values, and each setter encodes one request value and registers it with the base
 * class through addParameterWithName. The stock code, account, kind, bank code and bank number
 * setters each register three pieces: a 2-byte word holding the string length plus 2, the string
 * bytes, and a trailing 2-byte word holding 32. setBase_date writes its length plus 2 into
 * warningFlags instead of a size word, and setSeq_no registers one 4-byte number. The String
 * fields keep the last value given to each setter for the getters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

/*
 * request info
 */
public class DSO930011_SEND extends DSO {
	
	/**
	 * These are header values, not lengths: the constructor writes them into serviceID, windowID,
	 * processID and controlIndex.
	 */
	private static final int SERVICE_ID_SIZE = 11;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int PROCESS_ID_SIZE = 930;
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 56;
	
	/**
	 * Encoded forms of the request values; each setter call replaces its field with a new
	 * JNSNumber.
	 */
	public JNSNumber _base_date;
	public JNSNumber _stk_code;
	public JNSNumber _act_no;
	public JNSNumber _kind;
	public JNSNumber _seq_no;
	public JNSNumber _bank_cd;
	public JNSNumber _bank_no;
	
	/**
	 * Raw values as last passed to the setters, and null until the matching setter runs.
	 */
	public String base_date;
	public String stk_code;
	public String act_no;
	public String kind;
	public String seq_no;
	public String bank_cd;
	public String bank_no;
	
	public static final int DOUBLE_SIZE = 8;
	
	public DSO930011_SEND() {
		super();
		// processID, serviceID and windowID are unsigned words set to 930, 11 and 5181;
		// controlIndex is an unsigned byte set to 0.
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
	}
		
	
	//기준일자
	public String getBase_date() {
		return base_date;
	}

	public void setBase_date(String base_date) {
		//기준일자
		
		//warningFlags
		this.warningFlags.setJNSNumberWith(Integer.valueOf(base_date.length()+2),FORMAT.FM_UNSIGNED_BYTE);
		
		// The buffer width follows String.length(), and the same length is passed at registration.
		this._base_date = new JNSNumber(new byte[base_date.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("base_date", this._base_date, FORMAT.FM_FIXED_STRING, base_date.length());
		
		this.base_date = base_date;
		this._base_date.setJNSNumberWith(this.base_date, FORMAT.FM_FIXED_STRING);
		
		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		// No size word comes before the date; only this trailing word holding 32 follows it.
		addParameterWithName("base_dateSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	public String getStk_code() {
		return stk_code;
	}


	public void setStk_code(String stk_code) {
		//종목코드
		
		JNSNumber _innerPacketSize;
		//Size
		_innerPacketSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The size word is the length plus 2, so "ABC123" gives 8. A null code throws here, before
		// any parameter is registered.
		_innerPacketSize.setJNSNumberWith(stk_code.length()+2, FORMAT.FM_WORD);
		addParameterWithName("stk_codeSize", _innerPacketSize, FORMAT.FM_WORD, 2);
		
		this._stk_code = new JNSNumber(new byte[stk_code.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stk_code", this._stk_code, FORMAT.FM_FIXED_STRING, stk_code.length());
		
		this.stk_code = stk_code;
		this._stk_code.setJNSNumberWith(this.stk_code, FORMAT.FM_FIXED_STRING);
		
		
		
		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("stk_codeSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	public String getAct_no() {
		return act_no;
	}

	/**
	 * Same layout as setStk_code: length-plus-2 word, string bytes, then a word holding 32.
	 */
	public void setAct_no(String act_no) {
		//계좌번호
		JNSNumber _innerPacketSize;
		//Size
		_innerPacketSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSize.setJNSNumberWith(act_no.length()+2, FORMAT.FM_WORD);
		addParameterWithName("act_noSize", _innerPacketSize, FORMAT.FM_WORD, 2);
		
		this._act_no = new JNSNumber(new byte[act_no.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("act_no", this._act_no, FORMAT.FM_FIXED_STRING, act_no.length());
		
		this.act_no = act_no;
		this._act_no.setJNSNumberWith(this.act_no, FORMAT.FM_FIXED_STRING);
		
		
		
		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("act_noSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	public String getKind() {
		return kind;
	}

	/**
	 * Same three-part layout as setStk_code, for kind.
	 */
	public void setKind(String kind) {
		//공모주구분
		JNSNumber _innerPacketSize;
		//Size
		_innerPacketSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSize.setJNSNumberWith(kind.length()+2, FORMAT.FM_WORD);
		addParameterWithName("kindSize", _innerPacketSize, FORMAT.FM_WORD, 2);
		
		this._kind = new JNSNumber(new byte[kind.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("kind", this._kind, FORMAT.FM_FIXED_STRING, kind.length());
		
		this.kind = kind;
		this._kind.setJNSNumberWith(this.kind, FORMAT.FM_FIXED_STRING);
		
		
		
		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("kindSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	public String getSeq_no() {
		return seq_no;
	}

	public void setSeq_no(String seq_no) {
		//시퀀스번호
		
		this._seq_no = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		this.addParameterWithName("seq_no", this._seq_no, FORMAT.FM_LONG, 4);
		
		this.seq_no = seq_no;
		// Integer.parseInt turns "42" into 42 for the 4-byte FM_LONG. Null or non-numeric text
		// throws NumberFormatException, but only after seq_no has been registered and stored.
		this._seq_no.setJNSNumberWith(Integer.parseInt(this.seq_no), FORMAT.FM_LONG);
	}
		
	public String getBank_cd() {
		return bank_cd;
	}

	/**
	 * Same three-part layout as setStk_code, for the bank code.
	 */
	public void setBank_cd(String bank_cd) {
		//은행코드
		JNSNumber _innerPacketSize;
		//Size
		_innerPacketSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSize.setJNSNumberWith(bank_cd.length()+2, FORMAT.FM_WORD);
		addParameterWithName("bank_cdSize", _innerPacketSize, FORMAT.FM_WORD, 2);
		
		this._bank_cd = new JNSNumber(new byte[bank_cd.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bank_cd", this._bank_cd, FORMAT.FM_FIXED_STRING, bank_cd.length());
		
		this.bank_cd = bank_cd;
		this._bank_cd.setJNSNumberWith(this.bank_cd, FORMAT.FM_FIXED_STRING);
		
		

		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("bank_cdSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	public String getBank_no() {
		return bank_no;
	}

	/**
	 * Same three-part layout as setStk_code, for the bank number.
	 */
	public void setBank_no(String bank_no) {
		//계좌번호
		JNSNumber _innerPacketSize;
		//Size
		_innerPacketSize = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSize.setJNSNumberWith(bank_no.length()+2, FORMAT.FM_WORD);
		addParameterWithName("bank_noSize", _innerPacketSize, FORMAT.FM_WORD, 2);
		
		this._bank_no = new JNSNumber(new byte[bank_no.length()], FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bank_no", this._bank_no, FORMAT.FM_FIXED_STRING, bank_no.length());
		
		this.bank_no = bank_no;
		this._bank_no.setJNSNumberWith(this.bank_no, FORMAT.FM_FIXED_STRING);
		
		

		JNSNumber _innerPacketSizeSuffix;
		//Size
		_innerPacketSizeSuffix = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		_innerPacketSizeSuffix.setJNSNumberWith(32, FORMAT.FM_WORD);
		addParameterWithName("bank_noSuffix", _innerPacketSizeSuffix, FORMAT.FM_WORD, 2);
	}
	
	
	public void setRequestKey(int requestKey) {
		// The request key is written into the header as an unsigned word; the constructor does not
		// set it.
		header.requestKey.setJNSNumberWith(requestKey, FORMAT.FM_UNSIGNED_WORD);
	}
	
	public void setWindowID(int windowID) {
		// Replaces the 5181 the constructor wrote.
		header.windowID.setJNSNumberWith(windowID, FORMAT.FM_UNSIGNED_WORD);
	}
	
}
