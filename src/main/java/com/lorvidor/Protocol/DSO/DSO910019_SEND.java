/*
 * Builds an outgoing request packet by filling the inherited header with fixed process, service,
 * window and control values in the constructor. setLog clears warningFlags and appends a two-byte
 * zero parameter named "logend".
 */
package com.lorvidor.Protocol.DSO;

import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_BYTE;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_UNSIGNED_WORD;
import static com.lorvidor.Protocol.Base.JNSNumber.FORMAT.FM_WORD;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO910019_SEND extends DSO {
	private static final int PROCESS_ID_SIZE = 910;
	private static final int SERVICE_ID_SIZE = 19;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX_SIZE = 0;

	public String account;
	public JNSNumber _account;
	public String subno;
	public JNSNumber _subno;

	public DSO910019_SEND() {
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				FM_UNSIGNED_BYTE);
	}

	/**
	 * Each call appends another "logend" parameter, so calling it twice adds it twice.
	 */
	public void setLog() {

		// warningFlags is set to 0 here, unlike the account setters of the sibling packets, which
		// store a length in it.
		warningFlags.setJNSNumberWith(0, FM_UNSIGNED_BYTE);

		JNSNumber logend = new JNSNumber(new byte[2],
				FM_WORD);
		logend.setJNSNumberWith(0,
				FM_WORD);
		addParameterWithName("logend", logend,
				FM_WORD, 2);
	}
}
