/*
 * Builds the request packet for service 40: the constructor stamps fixed header values, and each
 * setter stores a string and appends its named parameters, described by a length word or the
 * warning-flags byte and followed by a constant word 32. A bank account number setter takes the
 * place of the read count used by the service 30 request.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

/**
 * 서비스코드 40번 증거금(잔고)내역 송신 PACKET
 *
 */
public class DSO601040_SEND extends DSO {

	/**
	 * Process 601 and window 5181 match the service 30 request; only the service number, 40,
	 * differs.
	 */
	static final private int PROCESS_ID_SIZE           = 601;	// hexadecimal 0x259
	static final private int SERVICE_ID_SIZE           = 40;	// hexadecimal 0x28
	static final private int REQUEST_KEY_SIZE          = 56;	// hexadecimal 0x38
	static final private int WINDOW_ID_SIZE            = 5181;	// hexadecimal 0x143D
	static final private int CONTROL_INDEX_SIZE        = 0;	// always 0

	public String account;
	public String subno;
	public String bankcd;
	public String bankacntno;
	public String stktype;
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _bankcd;
	public JNSNumber _bankacntno;
	public JNSNumber _stktype;
	
	public DSO601040_SEND() {
		super();
		
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		// Control index is stored as a single unsigned byte, the other header values as unsigned
		// words.
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	
	public String getAccount() {
		return account;
	}
	
	/**
	 * Calling with null fails on length() before warningFlags or any parameter changes.
	 */
	public void setAccount(String account) {

		// The account's length goes into warningFlags rather than a prefix word: a 12-character
		// account stores 14, and the unsigned byte holds at most 255.
		warningFlags.setJNSNumberWith(2+account.length(), JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		_account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		// Registered as a fixed string exactly as many bytes long as the account has characters.
		addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		this.account = account;
		_account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);

		JNSNumber suffixNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		suffixNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", suffixNum, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubno(String subno) {

		JNSNumber sizeNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The prefix counts the string plus the 2-byte suffix, so a subno of "0001" gives 6.
		sizeNum.setJNSNumberWith(2+subno.length(), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSize", sizeNum, JNSNumber.FORMAT.FM_WORD, 2);

		_subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

		JNSNumber suffixNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		suffixNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", suffixNum, JNSNumber.FORMAT.FM_WORD, 2);
	}


	public String getBankcd() {
		return this.bankcd;
	}

	public void setBankcd(String bankcd) {

		JNSNumber sizeNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// An empty bankcd still adds a prefix of 2, a zero-length string field and the suffix.
		sizeNum.setJNSNumberWith(2 + bankcd.length(), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankcdSize", sizeNum, JNSNumber.FORMAT.FM_WORD, 2);

		_bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("bankcd", _bankcd, JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
		this.bankcd = bankcd;
		_bankcd.setJNSNumberWith(this.bankcd, JNSNumber.FORMAT.FM_FIXED_STRING);

		JNSNumber suffixNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		suffixNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankcdSuffix", suffixNum, JNSNumber.FORMAT.FM_WORD, 2);

	}

	public String getBankacntno() {
		return this.bankacntno;
	}

	/**
	 * Same three-part layout as the other string setters: a prefix word, the text, then the 32
	 * suffix.
	 */
	public void setBankacntno(String bankacntno) {

		JNSNumber sizeNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// For a 14-character bank account number the prefix holds 16.
		sizeNum.setJNSNumberWith(2 + bankacntno.length(), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankacntnoSize", sizeNum, JNSNumber.FORMAT.FM_WORD, 2);

		_bankacntno = new JNSNumber(new byte[bankacntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("bankacntno", _bankacntno, JNSNumber.FORMAT.FM_FIXED_STRING, bankacntno.length());
		this.bankacntno = bankacntno;
		_bankacntno.setJNSNumberWith(this.bankacntno, JNSNumber.FORMAT.FM_FIXED_STRING);

		JNSNumber suffixNum = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// 32 is written as a signed word rather than an unsigned one, like each suffix in these
		// setters.
		suffixNum.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bankacntnoSuffix", suffixNum, JNSNumber.FORMAT.FM_WORD, 2);
	}

	/**
	 * Writes the header request key as an unsigned word; the constructor does not set it.
	 */
	public void setRequestKey(int key) {
		header.requestKey.setJNSNumberWith(key, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 * Overrides the default window 5181 set in the constructor.
	 */
	public void setWindowID(int key) {
		header.windowID.setJNSNumberWith(key, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	
}
