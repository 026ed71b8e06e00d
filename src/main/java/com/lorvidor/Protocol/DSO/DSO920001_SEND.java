/*
 * Builds an outgoing request packet, filling the inherited header with fixed process, service,
 * window and control values in the constructor. setAccount stores the account length plus two in
 * warningFlags and appends the account string followed by the word 32. setSubno appends a two-byte
 * size word, then the string, then the word 32. Each setter adds parameters on every call, so
 * calling one twice adds its parameters twice.
 */
package com.lorvidor.Protocol.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_FIXED_STRING;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_BYTE;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_WORD;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_WORD;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO920001_SEND extends DSO {
	private static final int PROCESS_ID_SIZE = 920;
	private static final int SERVICE_ID_SIZE = 1;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX_SIZE = 0;

	public String account;
	public JNSNumber _account;
	public String subno;
	public JNSNumber _subno;

	public DSO920001_SEND() {
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				FM_UNSIGNED_BYTE);
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String input) {

		// The length plus two is stored as an unsigned byte, so "12345678" gives 10. The unsigned
		// byte format covers 0 to 255.
		warningFlags.setJNSNumberWith(input.length() + 2, FM_UNSIGNED_BYTE);

		// The buffer is sized from input.length(), which counts chars.
		this._account = new JNSNumber(new byte[input.length()],
				FM_FIXED_STRING);
		// The parameter is registered before its value is set. Both steps use the same _account
		// object.
		addParameterWithName("account", this._account, FM_FIXED_STRING,
				input.length());

		this.account = input;
		this._account.setJNSNumberWith(this.account, FM_FIXED_STRING);

		JNSNumber _32 = new JNSNumber(new byte[2],
				FM_WORD);
		_32.setJNSNumberWith(32,
				FM_WORD);
		// A fixed two-byte word of 32 follows the account string.
		addParameterWithName("accountSuffix", _32,
				FM_WORD, 2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubno(String input) {
		JNSNumber size = new JNSNumber(new byte[2],
				FM_WORD);
		// Unlike the account, the subno length goes into its own two-byte word ahead of the
		// string, so "01" gives 4.
		size.setJNSNumberWith(input.length() + 2,
				FM_WORD);
		addParameterWithName("subnoSize", size,
				FM_WORD, 2);
		
		this._subno = new JNSNumber(new byte[input.length()],
				FM_FIXED_STRING);
		addParameterWithName("subno", this._subno, FM_FIXED_STRING,
				input.length());

		this.subno = input;
		this._subno.setJNSNumberWith(this.subno, FM_FIXED_STRING);

		JNSNumber _32 = new JNSNumber(new byte[2],
				FM_WORD);
		_32.setJNSNumberWith(32,
				FM_WORD);
		// The same fixed word 32 follows the subno string.
		addParameterWithName("subnoSuffix", _32,
				FM_WORD, 2);
	}

	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey, FM_UNSIGNED_WORD);
	}

	/**
	 * Overrides the WINDOW_ID_SIZE value written by the constructor.
	 */
	public void setWindowID(int windowID) {
		header.windowID.setJNSNumberWith(windowID, FM_UNSIGNED_WORD);
	}
}
