/*
 * Builds an outgoing request packet on top of DSO. The constructor stamps fixed process, service,
 * window and control values into the inherited header. Each setter stores its Java value in a
 * public field and passes wire-encoded JNSNumber pieces to addParameterWithName. String setters
 * emit three pieces in a row: a 2-byte size word, the text, and a 2-byte suffix word. The amount
 * goes out as 8 raw double bytes and the integers as 2- or 4-byte numbers. The order in which a
 * caller invokes the setters is the order of the addParameterWithName calls, and the getters
 * return only the plain fields, never the encoded form.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO920011_SEND extends DSO{
	// 정의영역
	public static final int		DOUBLE_SIZE = 8;
	
	/**
	 * Header identifiers written by the constructor; the window ID can later be replaced through
	 * setWindowID.
	 */
	private static final int 	PROCESS_ID_SIZE = 920;
	private static final int 	SERVICE_ID_SIZE = 11;
	private static final int 	WINDOW_ID_SIZE = 5181;
	private static final int 	CONTROL_INDEX_SIZE = 0;
	private static final int 	REQUEST_KEY_SIZE = 56;
	
	// 변수영역
	public double				amount;
	public String				account;
	public String				subno;
	public String				remarks;
	public String				bnkaccount;
	public String				rsvdate;
	public String				svctype;
	public String				bankcd;
	public int					flag;
	public int					tradeseqno;
	
	/**
	 * Encoded forms kept from the last setter call; setFlag builds a local number instead, so
	 * _flag is left untouched by this class.
	 */
	public JNSNumber			_flag;
	public JNSNumber			_account;
	public JNSNumber			_subno;
	public JNSNumber			_amount;
	public JNSNumber			_remarks;
	public JNSNumber			_tradeseqno;
	public JNSNumber			_rsvdate;
	public JNSNumber			_bankcd;
	public JNSNumber			_bnkaccount;
	public JNSNumber			_svctype;
	
	/**
	 * Writes the process, service and window IDs as unsigned 2-byte words and the control index as
	 * an unsigned byte, taken from the constants above.
	 */
	public DSO920011_SEND(){
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,    JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,   JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	/**
	 * 플래그를 반환한다.
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * 플래그를 설정한다.
	 * @param flag 플래그
	 */
	public void setFlag(int flag) {
		
		// Only the int is kept in a field; the encoded flag below is a local variable and cannot
		// be reached afterwards.
		this.flag = flag;
		
		// Resets the inherited warningFlags byte to 0 each time the flag is set.
		warningFlags.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	
		JNSNumber flagNumber = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		flagNumber.setJNSNumberWith(flag, JNSNumber.FORMAT.FM_WORD);		
        // The flag is a single 2-byte signed word with no size or suffix word around it, unlike
        // the string fields.
        addParameterWithName("flag"    , flagNumber    , JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 가상계좌번호를 반환한다.
	 */
	public String getAccount() {
		return account;
	}

	/**
	 * 가상계좌번호를 설정한다. 
	 */
	public void setAccount(String account) {
		// Holds the char count plus 2, which matches the text bytes plus the 2-byte suffix word
		// sent after it; e.g. a 14-character account yields 16. A null account throws
		// NullPointerException here, before any parameter is added.
		JNSNumber accountSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		accountSize.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSize", accountSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		// Buffer size and declared width are both account.length(), so the fixed string carries no
		// padding or terminator of its own.
		_account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		
		this.account = account;
		// The value is written into the same object that was just passed to addParameterWithName.
		_account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		// Trailing 2-byte word with value 32; its two bytes are the "+ 2" counted in the size
		// word.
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
		// Same size, text, suffix sequence as setAccount; e.g. a 10-character subno gives a size
		// of 12 and 2 + 10 + 2 = 14 bytes across the three pieces.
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
		// ByteBuffer writes big-endian IEEE 754 bytes, so 1000.0 becomes 40 8F 40 00 00 00 00 00;
		// no size or suffix word surrounds it.
		_amount = new JNSNumber(new byte[DOUBLE_SIZE] , JNSNumber.FORMAT.FM_BYTE_ARRAY);
		byte[] doubleBuffer = new byte[DOUBLE_SIZE];
		ByteBuffer.wrap(doubleBuffer).putDouble(amount);
		_amount.setJNSNumberWith(doubleBuffer, JNSNumber.FORMAT.FM_BYTE_ARRAY);
		
		addParameterWithName("amount", _amount, JNSNumber.FORMAT.FM_BYTE_ARRAY, DOUBLE_SIZE);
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
		// Same three-piece layout; an empty string still emits a size of 2, a zero-width text
		// piece and the suffix.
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
	 * 거래일련번호를 반환한다.
	 */
	public int getTradeseqno() {
		return tradeseqno;
	}

	/**
	 * 거래일련번호를 설정한다.
	 */
	public void setTradeseqno(int tradeseqno) {
		this.tradeseqno = tradeseqno;
		// Sequence number goes out as a 4-byte FM_LONG with no size or suffix word.
		_tradeseqno = new JNSNumber(new byte[4] ,   JNSNumber.FORMAT.FM_LONG);
		_tradeseqno.setJNSNumberWith(tradeseqno, JNSNumber.FORMAT.FM_LONG);		
		addParameterWithName("tradeseqno", _tradeseqno, JNSNumber.FORMAT.FM_LONG, 4);
	}

	/**
	 * 예약일자를 반환한다.
	 */
	public String getRsvdate() {
		return rsvdate;
	}

	/**
	 * 예약일자를 설정한다.
	 */
	public void setRsvdate(String rsvdate) {
		// Same three-piece layout with no format check on the text; e.g. an 8-character date gives
		// a size of 10.
		JNSNumber rsvdateSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		rsvdateSize.setJNSNumberWith(rsvdate.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("rsvdateSize", rsvdateSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_rsvdate = new JNSNumber(new byte[rsvdate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("rsvdate", _rsvdate, JNSNumber.FORMAT.FM_FIXED_STRING, rsvdate.length());
		
		this.rsvdate = rsvdate;
		_rsvdate.setJNSNumberWith(this.rsvdate, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber rsvdateSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		rsvdateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("rsvdateSuffix", rsvdateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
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
		// Registered under custbankcd names rather than bankcd, whereas DSO920012_SEND registers
		// its bank code as bankcd; the three-piece layout is unchanged.
		JNSNumber custbankcdSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		custbankcdSize.setJNSNumberWith(bankcd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("custbankcdSize", custbankcdSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("custbankcd", _bankcd, JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
		
		this.bankcd = bankcd;
		_bankcd.setJNSNumberWith(this.bankcd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber custbankcdSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		custbankcdSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("custbankcdSuffix", custbankcdSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * 계좌번호를 반환한다.
	 */
	public String getBnkaccount() {
		return bnkaccount;
	}

	/**
	 * 계좌번호를 설정한다.
	 */
	public void setBnkaccount(String bnkaccount) {
		// Also registered under a different name from the field, custbankacntno, with the usual
		// size, text and suffix pieces.
		JNSNumber custbankacntnoSize = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		custbankacntnoSize.setJNSNumberWith(bnkaccount.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("custbankacntnoSize", custbankacntnoSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bnkaccount = new JNSNumber(new byte[bnkaccount.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("custbankacntno", _bnkaccount, JNSNumber.FORMAT.FM_FIXED_STRING, bnkaccount.length());
		
		this.bnkaccount = bnkaccount;
		_bnkaccount.setJNSNumberWith(this.bnkaccount, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber custbankacntnoSuffix = new JNSNumber(new byte[2] , JNSNumber.FORMAT.FM_WORD);
		custbankacntnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("custbankacntnoSuffix", custbankacntnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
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
		// Same three-piece layout as the other string setters.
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
		// The constructor never sets the request key, so the header keeps its inherited value
		// until this is called.
		header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	public void setWindowID(int windowID){
		// Replaces the window ID the constructor set; it touches only the header, so calling it
		// before or after the setters leaves the parameters unchanged.
		header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
