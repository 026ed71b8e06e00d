/*
 * Builds a request packet: the constructor writes fixed header values, and each setter encodes one
 * value into JNSNumber objects and registers them through addParameterWithName. Most string
 * setters register three pieces in turn: a 2-byte word holding the string length plus 2, the
 * string as fixed-length bytes, and a trailing word set to 32. setAcntno and setAutopia register
 * no size word and write length plus 2 into the inherited warningFlags instead, setAutopia only
 * while acntno is null. The two int setters register one 4-byte value each. Because every call
 * registers new parameters, the order in which callers invoke the setters decides the order of the
 * registrations.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO602010_SEND extends DSO {

	/**
	 * 정정값 인덱스.
	 */
	private static final int CONTROL_INDEX_SIZE = 0;
	/**
	 * TR ID(굵은 글씨 부분)
	 */
	private static final int PROCESS_ID_SIZE = 602;
	/**
	 * TR ID(얇은 글씨)
	 */
	private static final int SERVICE_ID_SIZE = 10;
	private static final int REQUEST_KEY_SIZE = 56;
	/**
	 * Window ID written by the constructor; setWindowID can replace it later.
	 */
	private static final int WINDOW_ID_SIZE = 5181;

	/**
	 * 계좌번호
	 */
	public String acntno;

	public String getAcntno() {
		return acntno;
	}

	/**
	 * Unlike most string setters, the account number gets no size word; its length plus 2 goes
	 * into warningFlags as an unsigned byte, so a 10-character number writes 12. A null argument
	 * throws NullPointerException at acntno.length() before warningFlags or any field is touched.
	 */
	public void setAcntno(String acntno) {

		this.warningFlags.setJNSNumberWith(acntno.length() + 2,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		this._acntno = new JNSNumber(new byte[acntno.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("acntno", this._acntno,
				JNSNumber.FORMAT.FM_FIXED_STRING, acntno.length());
		this.acntno = acntno;
		this._acntno.setJNSNumberWith(this.acntno,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Every string value is followed by this 2-byte word holding 32, and the size words in the
		// other setters equal the string length plus 2, which matches the value bytes plus this
		// word.
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("acntnoSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	/**
	 * Encoded form of acntno; stays null until setAcntno runs.
	 */
	public JNSNumber _acntno;

	/**
	 * 싱별값
	 */
	public String subno;

	public String getSubno() {
		return subno;
	}

	/**
	 * The size word is registered before the value. A 3-character subno gives a size of 5, then 3
	 * string bytes, then the word 32: seven bytes in all including the 2-byte size.
	 */
	public void setSubno(String subno) {

		// 사이즈값이 먼저옴
		JNSNumber subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		subnoSize.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// 사이즈값이 먼저옴
		this.addParameterWithName("subnoSize", subnoSize,
				JNSNumber.FORMAT.FM_WORD, 2);

		// 싱별값으로 구성
		this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("subno", this._subno,
				JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	public JNSNumber _subno;

	/**
	 * 은행코드
	 */
	public String bankcd;

	public String getBankcd() {
		return bankcd;
	}

	/**
	 * Same size, value, suffix pattern as setSubno. Calling it again registers another three
	 * parameters, and nothing in this class removes the earlier ones.
	 */
	public void setBankcd(String bankcd) {

		// 사이즈값이 먼저옴
		JNSNumber bankcdSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		bankcdSize.setJNSNumberWith(bankcd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// 사이즈값이 먼저옴
		this.addParameterWithName("bankcdSize", bankcdSize,
				JNSNumber.FORMAT.FM_WORD, 2);

		// 은행코드 구성
		this._bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bankcd", this._bankcd,
				JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
		this.bankcd = bankcd;
		this._bankcd.setJNSNumberWith(this.bankcd, JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("bankcdSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	public JNSNumber _bankcd;

	/**
	 * 종목코드
	 */
	public String stkcode;

	public String getStkcode() {
		return stkcode;
	}

	/**
	 * Worked example: "ABC123" gives a size word of 8, six fixed-string bytes and the trailing
	 * word 32, ten bytes in total.
	 */
	public void setStkcode(String stkcode) {
		// 사이즈값이 먼저옴
		JNSNumber stkcodeSize = new JNSNumber(new byte[2],
				JNSNumber.FORMAT.FM_WORD);
		stkcodeSize.setJNSNumberWith(stkcode.length() + 2, JNSNumber.FORMAT.FM_WORD);

		this.addParameterWithName("stkcodeSize", stkcodeSize,
				JNSNumber.FORMAT.FM_WORD, 2);
		this._stkcode = new JNSNumber(new byte[stkcode.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stkcode", this._stkcode,
				JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
		this.stkcode = stkcode;
		this._stkcode.setJNSNumberWith(this.stkcode,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	public JNSNumber _stkcode;

	/**
	 * 종목구분
	 */
	public String stktype;

	public String getStktype() {
		return stktype;
	}

	/**
	 * An empty string still registers all three pieces: a size word of 2, a zero-length string
	 * buffer and the trailing word.
	 */
	public void setStktype(String stktype) {

		// 사이즈값이 먼저옴
		JNSNumber stktypeSize = new JNSNumber(new byte[2],
				JNSNumber.FORMAT.FM_WORD);
		stktypeSize.setJNSNumberWith(stktype.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// 사이즈값이 먼저옴
		this.addParameterWithName("stktypeSize", stktypeSize,
				JNSNumber.FORMAT.FM_WORD, 2);

		this._stktype = new JNSNumber(new byte[stktype.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stktype", this._stktype,
				JNSNumber.FORMAT.FM_FIXED_STRING, stktype.length());
		this.stktype = stktype;
		this._stktype.setJNSNumberWith(this.stktype,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stktypeSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	public JNSNumber _stktype;

	/**
	 * 시장구분
	 */
	public String mkttype;

	public String getMkttype() {
		return mkttype;
	}

	/**
	 * Follows the same pattern as the other string setters; the buffer length comes from
	 * String.length(), so the size word and the string width always agree.
	 */
	public void setMkttype(String mkttype) {

		// 사이즈값이 먼저옴
		JNSNumber mkttypeSize = new JNSNumber(new byte[2],
				JNSNumber.FORMAT.FM_WORD);
		mkttypeSize.setJNSNumberWith(mkttype.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// 사이즈값이 먼저옴
		this.addParameterWithName("mkttypeSize", mkttypeSize,
				JNSNumber.FORMAT.FM_WORD, 2);

		this._mkttype = new JNSNumber(new byte[mkttype.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("mkttype", this._mkttype,
				JNSNumber.FORMAT.FM_FIXED_STRING, mkttype.length());
		this.mkttype = mkttype;
		this._mkttype.setJNSNumberWith(this.mkttype,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("mkttypeSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);

	}

	public JNSNumber _mkttype;

	/**
	 * 주문수량
	 */
	public int orderqtty;

	public int getOrderqtty() {
		return orderqtty;
	}

	/**
	 * Numeric values take no size word or suffix; the int is stored in a 4-byte FM_LONG buffer
	 * registered with width 4. The public field is set before encoding, so getOrderqtty returns
	 * the new value even if the encoding calls throw.
	 */
	public void setOrderqtty(int orderqtty) {

		this.orderqtty = orderqtty;

		_orderqtty = new JNSNumber(new byte[4],
				JNSNumber.FORMAT.FM_LONG);
		_orderqtty.setJNSNumberWith(orderqtty, JNSNumber.FORMAT.FM_LONG);

		this.addParameterWithName("orderqtty", _orderqtty,
				JNSNumber.FORMAT.FM_LONG, 4);
	}

	public JNSNumber _orderqtty;

	/**
	 * 주문가격
	 */
	public int orderprice;

	public int getOrderprice() {
		return orderprice;
	}

	/**
	 * Same 4-byte encoding as setOrderqtty; no check on sign or range is made here.
	 */
	public void setOrderprice(int orderprice) {

		this.orderprice = orderprice;

		_orderprice = new JNSNumber(new byte[4],
				JNSNumber.FORMAT.FM_LONG);
		_orderprice.setJNSNumberWith(orderprice, JNSNumber.FORMAT.FM_LONG);

		this.addParameterWithName("orderprice", _orderprice,
				JNSNumber.FORMAT.FM_LONG, 4);
	}

	public JNSNumber _orderprice;

	/**
	 * 신용거래구분
	 */
	public String margintp;

	public String getMargintp() {
		return margintp;
	}

	/**
	 * Registers margintpSize, margintp and margintpSuffix in that order; a null argument throws
	 * before anything is registered.
	 */
	public void setMargintp(String margintp) {
		// 사이즈값이 먼저옴
		JNSNumber margintpsize = new JNSNumber(new byte[2],
				JNSNumber.FORMAT.FM_WORD);
		margintpsize.setJNSNumberWith(margintp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		// 사이즈값이 먼저옴
		this.addParameterWithName("margintpSize", margintpsize,
				JNSNumber.FORMAT.FM_WORD, 2);

		this._margintp = new JNSNumber(new byte[margintp.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("margintp", this._margintp,
				JNSNumber.FORMAT.FM_FIXED_STRING, margintp.length());
		this.margintp = margintp;
		this._margintp.setJNSNumberWith(this.margintp,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("margintpSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);

	}

	public JNSNumber _margintp;

	/**
	 * 자동납입신청
	 */
	public String autopia;

	public void setAutopia(String autopia) {

		// setAcntno writes the same warningFlags with the account number length, so this writes it
		// only while no account number is set.
		if (this.acntno == null) {
			this.warningFlags.setJNSNumberWith(autopia.length() + 2,
					JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		}
		// As with setAcntno, no size word is registered; only the fixed string and the trailing
		// word follow.
		this._autopia = new JNSNumber(new byte[autopia.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("autopia", this._autopia,
				JNSNumber.FORMAT.FM_FIXED_STRING, autopia.length());
		this.autopia = autopia;
		this._autopia.setJNSNumberWith(this.autopia,
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// 끝에 aptype 붙음
		JNSNumber aptype = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		aptype.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);

		this.addParameterWithName("acntnoSuffix", aptype,
				JNSNumber.FORMAT.FM_WORD, 2);
	}

	public JNSNumber _autopia;

	/**
	 * 생성자.
	 */
	public DSO602010_SEND() {
		// Fills the header with this request's fixed process, service and window IDs and a control
		// index of 0. setRequestKey and setWindowID may change the header after construction.
		super();

		// 고정값
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

	}

	/**
	 * REQUEST_KEY 설정.
	 *
	 * @param requestKey
	 */
	public void setRequestKey(int requestKey) {
		// The constructor leaves the request key as the base class set it, so callers supply it
		// here; it is encoded as an unsigned word.
		this.header.requestKey.setJNSNumberWith(requestKey,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * setWindowID 지정.
	 *
	 * @param window_ID
	 */
	public void setWindowID(int window_ID) {
		// Replaces the window ID the constructor wrote (WINDOW_ID_SIZE).
		this.header.windowID.setJNSNumberWith(window_ID,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
