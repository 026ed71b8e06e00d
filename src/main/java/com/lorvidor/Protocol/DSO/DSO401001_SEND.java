/*
 * Builds an outgoing request packet. The constructor stamps the header with fixed process, service
 * and window IDs and a zero control index. The setters then append body parameters: setIdatakey
 * adds one 4-byte unsigned value, and setCodelist adds one 12-byte fixed string per code.
 * setCodelist also records a body length in warningFlags that counts those 4 idatakey bytes.
 * setRequestKey writes a caller-chosen key into the header.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

public class DSO401001_SEND extends DSO {

	private static final int PROCESS_ID_SIZE = 401;

	private static final int SERVICE_ID_SIZE = 1;

	private static final int WINDOW_ID_SIZE = 5191;

	private static final int CONTROL_INDEX_SIZE = 0;

	private static final int CODELIST_SIZE = 12;
	
	private static final int REQUEST_KEY_SIZE = 67;

	private static final String PARAM_IDATAKEY = "idatakey";
	private static final String PARAM_CODELIST = "codelist";

	public int idatakey;
	private ArrayList<String> codelist = null;

	public DSO401001_SEND() {
		super();
		this.header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		this.header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public int getIdatakey() {
		return idatakey;
	}

	public void setIdatakey(int idatakey) {
		this.idatakey = idatakey;
		// The value is kept twice: in the public field and as the 4-byte unsigned parameter named
		// idatakey.
		JNSNumber jns = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		jns.setJNSNumberWith(idatakey, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		this.addParameterWithName(PARAM_IDATAKEY, jns, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
	}

	public ArrayList<String> getCodelist() {
		return codelist;
	}

	public void setCodelist(ArrayList<String> codelist) {
		this.codelist = codelist;
		// Example: three codes give 12 * 3 + 4 = 40. The length is written as an unsigned byte,
		// which holds 0 to 255, so it fits up to 20 codes (244); 21 codes give 256. A null list
		// throws here.
		int len = (CODELIST_SIZE * codelist.size()) + 4/* idatakey */;
		this.warningFlags.setJNSNumberWith(len, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		for (int i = 0; i < codelist.size(); i++) {
			/** codelist **/
			JNSNumber jns = new JNSNumber(new byte[CODELIST_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
			jns.setJNSNumberWith(codelist.get(i), JNSNumber.FORMAT.FM_FIXED_STRING);
			// Each code becomes its own parameter, named codelist0, codelist1 and so on by
			// position.
			this.addParameterWithName(PARAM_CODELIST + i, jns, JNSNumber.FORMAT.FM_FIXED_STRING, CODELIST_SIZE);
		}
		this.setErrorCode();
	}

	public void setRequestKey(int value) {
		this.header.requestKey.setJNSNumberWith(value, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
