/*
 * Builds an outgoing request whose header carries process 920, service 23, window 5181 and control
 * index 0, and whose body is filled in by the setters. Each setter wraps its value in one or more
 * JNSNumber objects and registers them with addParameterWithName under a fixed name. Most string
 * setters register a 2-byte length word, then the string bytes, then a trailing 2-byte word
 * holding 32; setAccount puts its length into warningFlags instead. The numeric setters each
 * register one fixed-width value. The plain public fields keep the last values passed in, and the
 * underscore fields keep the JNSNumber built for each.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO920023_SEND extends DSO {

	/**
	 * These values are written into the header by the constructor: 920 becomes processID and 23
	 * becomes serviceID, both as unsigned words.
	 */
	private static final int PROCESS_ID_SIZE = 920;
	private static final int SERVICE_ID_SIZE = 23;
	/**
	 * This is the default window ID; setWindowID can overwrite it after construction.
	 */
	private static final int WINDOW_ID_SIZE = 5181;
	/**
	 * The control index is written as an unsigned byte.
	 */
	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 56;
	/**
	 * 8 byte
	 */
	public static final int DOUBLE_SIZE = 8;

	/**
	 * These are plain copies of the last value given to each setter; the getters return them and
	 * never read back from the encoded JNSNumber objects.
	 */
	public String account;
	public String subno;
	public String tradetp;
	public int sndseqno;
	public double amount;
	public String rcvaccount;
	public String rcvsubno;
	public int rcvseqno;
	public int trfseqno;
	public String remarks;

	/**
	 * Each holds the JNSNumber built by its setter; it is null until that setter runs, and each
	 * call replaces it with a new object.
	 */
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _tradetp;
	public JNSNumber _sndseqno;
	public JNSNumber _amount;
	public JNSNumber _rcvaccount;
	public JNSNumber _rcvsubno;
	public JNSNumber _rcvseqno;
	public JNSNumber _trfseqno;
	public JNSNumber _remarks;

	/**
	 * Only the four header fields are set here; this class adds no body parameters until a setter
	 * is called.
	 */
	public DSO920023_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				FORMAT.FM_UNSIGNED_BYTE);

	}

	public String getAccount() {
		return account;
	}

	/**
	 * Unlike the other string setters, this one stores length plus 2 in warningFlags as an
	 * unsigned byte rather than registering a size word; for "12345" that is 5 + 2 = 7. An
	 * unsigned byte holds 0 to 255, so the sum fits only for lengths up to 253. A null account
	 * throws NullPointerException at length() before anything is changed.
	 */
	public void setAccount(String account) {

		int anInt = account.length() + 2;

		// add warning flag
		warningFlags.setJNSNumberWith(anInt, FORMAT.FM_UNSIGNED_BYTE);
		// add account
		_account = new JNSNumber(new byte[account.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("account", _account,
				FORMAT.FM_FIXED_STRING, account.length());

		// add string reference
		this.account = account;
		// The string is written into the same _account object that was just registered, after
		// registration.
		_account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);

		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// Every string field in this class ends with this 2-byte word holding 32.
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);

		this.addParameterWithName("accountSuffix", endString, FORMAT.FM_WORD,
				2);

	}

	public String getSubno() {
		return subno;
	}

	/**
	 * Registers subnoSize, subno and subnoSuffix in that order. The size word holds length plus 2,
	 * so "01" gives 4, and an empty string gives a size of 2 with a zero-length string parameter.
	 */
	public void setSubno(String subno) {
		// add size
		int anInt = subno.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("subnoSize", size, FORMAT.FM_WORD, 2);
		// add subno
		_subno = new JNSNumber(new byte[subno.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING,
				subno.length());

		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);

		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", endString, FORMAT.FM_WORD, 2);
	}

	public String getTradetp() {
		return tradetp;
	}

	/**
	 * Uses the same three-parameter pattern as setSubno, under the tradetp names.
	 */
	public void setTradetp(String tradetp) {
		// add size
		int anInt = tradetp.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("tradetpSize", size, FORMAT.FM_WORD, 2);
		// add tradetp
		_tradetp = new JNSNumber(new byte[tradetp.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("tradetp", _tradetp, FORMAT.FM_FIXED_STRING,
				tradetp.length());
		this.tradetp = tradetp;
		_tradetp.setJNSNumberWith(this.tradetp, FORMAT.FM_FIXED_STRING);
		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("tradetpSuffix", endString, FORMAT.FM_WORD, 2);
	}

	public int getSndseqno() {
		return sndseqno;
	}

	/**
	 * Encodes the int as a 4-byte FM_LONG; here the JNSNumber is filled before it is registered,
	 * the reverse of the string setters.
	 */
	public void setSndseqno(int sndseqno) {

		_sndseqno = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_sndseqno.setJNSNumberWith(sndseqno, FORMAT.FM_LONG);
		this.addParameterWithName("sndseqno", _sndseqno, FORMAT.FM_LONG, 4);
		this.sndseqno = sndseqno;
	}

	public double getAmount() {
		return amount;
	}

	/**
	 * ByteBuffer's default big-endian order turns the double into its 8-byte IEEE 754 bit pattern,
	 * which is registered as a raw byte array; for example, 1.0 becomes 3F F0 00 00 00 00 00 00.
	 */
	public void setAmount(double amount) {
		_amount = new JNSNumber(new byte[DOUBLE_SIZE], FORMAT.FM_BYTE_ARRAY);
		byte[] byte_amount = new byte[DOUBLE_SIZE];
		ByteBuffer.wrap(byte_amount).putDouble(amount);
		this.amount = amount;
		_amount.setJNSNumberWith(byte_amount, FORMAT.FM_BYTE_ARRAY);

		this.addParameterWithName("amount", _amount, FORMAT.FM_BYTE_ARRAY,
				DOUBLE_SIZE);
	}

	public String getRcvaccount() {
		return rcvaccount;
	}

	/**
	 * This uses the explicit size-word pattern of setSubno, not the warningFlags route of
	 * setAccount, so the two account fields are encoded differently.
	 */
	public void setRcvaccount(String rcvaccount) {
		// add size
		int anInt = rcvaccount.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("rcvaccountSize", size, FORMAT.FM_WORD, 2);
		// add rcvaccount
		_rcvaccount = new JNSNumber(new byte[rcvaccount.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("rcvaccount", _rcvaccount,
				FORMAT.FM_FIXED_STRING, rcvaccount.length());
		this.rcvaccount = rcvaccount;
		_rcvaccount.setJNSNumberWith(this.rcvaccount, FORMAT.FM_FIXED_STRING);
		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("rcvaccountSuffix", endString, FORMAT.FM_WORD, 2);
	}

	public String getRcvsubno() {
		return rcvsubno;
	}

	public void setRcvsubno(String rcvsubno) {
		// add size
		int anInt = rcvsubno.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("rcvsubnoSize", size, FORMAT.FM_WORD, 2);
		// add rcvsubno
		_rcvsubno = new JNSNumber(new byte[rcvsubno.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("rcvsubno", _rcvsubno, FORMAT.FM_FIXED_STRING,
				rcvsubno.length());
		this.rcvsubno = rcvsubno;
		_rcvsubno.setJNSNumberWith(this.rcvsubno, FORMAT.FM_FIXED_STRING);
		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("rcvsubnoSuffix", endString, FORMAT.FM_WORD, 2);
	}

	public int getRcvseqno() {
		return rcvseqno;
	}

	/**
	 * Same 4-byte FM_LONG encoding as setSndseqno; setTrfseqno below follows it too.
	 */
	public void setRcvseqno(int rcvseqno) {
		_rcvseqno = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_rcvseqno.setJNSNumberWith(rcvseqno, FORMAT.FM_LONG);
		this.addParameterWithName("rcvseqno", _rcvseqno, FORMAT.FM_LONG, 4);
		this.rcvseqno = rcvseqno;
	}

	public int getTrfseqno() {
		return trfseqno;
	}

	public void setTrfseqno(int trfseqno) {
		_trfseqno = new JNSNumber(new byte[4], FORMAT.FM_LONG);
		_trfseqno.setJNSNumberWith(trfseqno, FORMAT.FM_LONG);
		this.addParameterWithName("trfseqno", _trfseqno, FORMAT.FM_LONG, 4);
		this.trfseqno = trfseqno;
	}

	public String getRemarks() {
		return remarks;
	}

	/**
	 * The size word is a 2-byte FM_WORD holding length plus 2, so 30 characters give 32.
	 */
	public void setRemarks(String remarks) {
		// add size
		int anInt = remarks.length() + 2;
		JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		size.setJNSNumberWith(anInt, FORMAT.FM_WORD);
		this.addParameterWithName("remarksSize", size, FORMAT.FM_WORD, 2);
		// add remarks
		_remarks = new JNSNumber(new byte[remarks.length()],
				FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("remarks", _remarks, FORMAT.FM_FIXED_STRING,
				remarks.length());
		this.remarks = remarks;
		_remarks.setJNSNumberWith(this.remarks, FORMAT.FM_FIXED_STRING);
		// add ending suffix
		JNSNumber endString = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		endString.setJNSNumberWith(32, FORMAT.FM_WORD);
		this.addParameterWithName("remarksSuffix", endString, FORMAT.FM_WORD, 2);
	}

	/**
	 * Overwrites the header request key as an unsigned word; the constructor here does not set it.
	 */
	public void setRequestKey(int aRequestKey) {

		header.requestKey.setJNSNumberWith(aRequestKey, FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * Replaces the window ID 5181 written by the constructor.
	 */
	public void setWindowID(int aWindowID) {

		header.windowID.setJNSNumberWith(aWindowID, FORMAT.FM_UNSIGNED_WORD);

	}

}
