/*
 * Builds an outgoing request for one stock code. The constructor stamps fixed header identifiers.
 * setStkcode stores a byte count in warningFlags, then appends the code as a fixed-length string
 * parameter followed by a two-byte word parameter.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO301003_SEND extends DSO {

	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int SERVICE_ID_SIZE = 3;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int PROCESS_ID_SIZE = 301;
	private static final int REQUEST_KEY_SIZE = 56;
	
	public String stkcode;

	public JNSNumber _stkcode;

	public DSO301003_SEND() {
		super();

		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public void setStkcode(String str) {
		// warningFlags holds the code length plus 2, covering the code bytes and the two-byte
		// suffix added below; a 6-character code gives 8.
		warningFlags.setJNSNumberWith(str.length() + 2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		_stkcode = new JNSNumber(new byte[str.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("stkcode", _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, str.length());
		stkcode = str;		
		_stkcode.setJNSNumberWith(stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		// two-byte suffix holding the value 32
		JNSNumber suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		// The suffix is registered after the code, so it follows the code in the parameter order.
		addParameterWithName("stkcodeSuffix", suffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
}
