/*
 * Builds a request packet. The constructor fixes the header's process, service, window and control
 * values. setIdatakey adds a 4-byte unsigned key parameter. setCodelist adds one 12-byte fixed
 * string parameter per code and records the total payload size in warningFlags.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

import java.util.ArrayList;

public class DSO100012_SEND extends DSO {

	/**
	 * Despite the _SIZE suffix, these four values are written into the header as the process ID,
	 * service ID, window ID and control index.
	 */
	private static final int PROCESS_ID_SIZE = 100;
	private static final int SERVICE_ID_SIZE = 12;
	private static final int WINDOW_ID_SIZE = 5191;
	private static final int CONTROL_INDEX_SIZE = 0;
	
	private static final int REQUEST_KEY_SIZE = 67;
	
	private static final String PARAM_IDATAKEY = "idatakey";
	public int idatakey;

	private static final String PARAM_CODELIST = "codelist";
	private ArrayList<String> codelist = null;
	
	private static final int CODELIST_SIZE = 12;

	public DSO100012_SEND(){
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public int getIdatakey() {
		return idatakey;
	}

	/**
	 * Each call adds another parameter named "idatakey" through addParameterWithName.
	 */
	public void setIdatakey(int idatakey) {
		this.idatakey = idatakey;
		JNSNumber JNS = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		JNS.setJNSNumberWith(idatakey, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		addParameterWithName(PARAM_IDATAKEY, JNS, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
	}
	
	public ArrayList<String> getCodelist() {
		return codelist;
	}

	/**
	 * The size counts 12 bytes per code plus 4. For three codes that is 3 × 12 + 4 = 40. It is
	 * stored in warningFlags as an unsigned byte. A null list throws at size().
	 */
	public void setCodelist(ArrayList<String> codelist) {
		this.codelist = codelist;
		int sizeofCodeList = codelist.size() * CODELIST_SIZE + 4;
		this.warningFlags.setJNSNumberWith(sizeofCodeList,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		for(int i =0;i<codelist.size();i++){
			JNSNumber EventCodeLeng = new JNSNumber(new byte[12],JNSNumber.FORMAT.FM_FIXED_STRING);
			EventCodeLeng.setJNSNumberWith(codelist.get(i),JNSNumber.FORMAT.FM_FIXED_STRING);			
			// Parameters are named "codelist0", "codelist1", and so on, in list order. Each code
			// is stored in a fixed 12-byte field.
			addParameterWithName(PARAM_CODELIST + i, EventCodeLeng, JNSNumber.FORMAT.FM_FIXED_STRING, 12);
		}
	setErrorCode();
	}
	
	public void setRequestKey(int requestKey) {
		header.requestKey.setJNSNumberWith(requestKey,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}

}
