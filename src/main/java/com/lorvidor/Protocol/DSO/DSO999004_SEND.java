/*
 * Builds an outgoing request whose header the constructor presets to process 999, service 4,
 * window 5181 and control index 0, and whose body comes from the two setters. Each setter
 * registers its body fields with addParameterWithName as it runs. setAccount sets the inherited
 * warningFlags byte, then adds the account text and a 2-byte suffix word of 32. setSubno adds a
 * size word, the subno text and the same suffix. The getters return the plain strings last passed
 * in.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO999004_SEND extends DSO {

	// Control Index Type
	private final static int CONTROL_INDEX_SIZE = 0;
	private final static int REQUEST_KEY_SIZE = 56;
	private final static int PROCESS_ID_SIZE = 999;
	private final static int SERVICE_ID_SIZE = 4;
	private final static int WINDOW_ID_SIZE =  5181;

	/**
	 * Plain text as last passed to the setters; _account and _subno hold the fixed-string
	 * encodings, created anew on each set call with a width equal to the string's character count.
	 */
	public String account;
	public String subno;
	public JNSNumber _account;
	public JNSNumber _subno;

	// Constructor
	public DSO999004_SEND() {

		//   - Set ProcessID(Integer) Value 999
		//   - Set ServiceID(Integer) Value 4
		//   - Set WindowID(Integer) Value 5181
		//   - Set ControlIndex(Byte) Value 0

		header.processID.setJNSNumberWith(999,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(4,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(5181,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// header initializing

	}

	/** Getter Methods */
	public String getAccount() {
		return account;
	}

	public String getSubno() {
		return subno;
	}

	/** Setter Methods */
	public void setAccount( String account ) {

		//   - Set WarningFlags(Byte) Value account.length()+2
		//   - Set Account(FixedString<account.length>) Value account
		//   - Set AccountSuffix(Word) Value 32

		warningFlags.setJNSNumberWith(account.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

		// The warning flag above is the account length plus 2, the width of the suffix word added
		// below: an 8-character account gives a flag of 10 and an 8-byte field. A null account
		// throws NullPointerException at that first length call, before anything is registered.
		_account = new JNSNumber( new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING );
		addParameterWithName( "account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length() );

		// Stored before encoding because _account is filled from this.account.
		this.account = account;
		_account.setJNSNumberWith( this.account, JNSNumber.FORMAT.FM_FIXED_STRING );

		JNSNumber _accountSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_accountSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSuffix",_accountSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public void setSubno( String subno ) {

		//   - Set SubnoSize(Word) Value subno.length()+2
		//   - Set Subno(FixedString<subno.length>) Value subno
		//   - Set SubnoSuffix(Word) Value 32

		JNSNumber _subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same length-plus-2 rule as the account flag, but written as a word: subno "12345" gives
		// 7.
		_subnoSize.setJNSNumberWith(subno.length()+2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSize",_subnoSize, JNSNumber.FORMAT.FM_WORD, 2);

		_subno = new JNSNumber( new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING );
		addParameterWithName( "subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length() );

		this.subno = subno;
		_subno.setJNSNumberWith( this.subno, JNSNumber.FORMAT.FM_FIXED_STRING );

		JNSNumber _subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_subnoSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix",_subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

	/**
	 * Replaces the window ID 5181 written by the constructor.
	 */
	public void setWindowID(int windowID) {
		header.windowID.setJNSNumberWith(windowID,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
