/*
 * Builds a loan list request. The constructor writes fixed process, service, window and control
 * values into the inherited header. Each setter stores the plain value for its getter and
 * registers new JNSNumber parameters through addParameterWithName. The string setters share one
 * shape of size word, fixed string and trailing word, except setAccount, which puts its size into
 * warningFlags instead; setRequestKey and setWindowID overwrite header fields after construction.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO910012_SEND extends DSO {
	public String account;
	public String subno;
	public String passwd;
	public String bnkcd;
	public int ireadcount;
	
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _passwd;
	public JNSNumber _bnkcd;
	public JNSNumber _ireadcount;

	/**
	 * PROCESS_ID_SIZE, SERVICE_ID_SIZE, WINDOW_ID_SIZE and CONTROL_INDEX_SIZE are written by the
	 * constructor as header values, not used as lengths.
	 */
	private static final int PROCESS_ID_SIZE = 910;
	private static final int SERVICE_ID_SIZE = 12;
	private static final int WINDOW_ID_SIZE = 5181;
	private static final int REQUEST_KEY_SIZE = 56;
	private static final int CONTROL_INDEX_SIZE = 0;

	public DSO910012_SEND() {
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

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		// The length plus 2 goes into warningFlags as an unsigned byte rather than into a
		// parameter of its own; for a 10-character account that value is 12.
		warningFlags.setJNSNumberWith((account.length() + 2),
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// The backing array is sized by character count, and a null account throws
		// NullPointerException at the first length() call.
		_account = new JNSNumber(new byte[account.length()],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account,
				JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		this.account = account;
		_account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);

		// Every string setter ends with this same 2-byte word of 32 after its text.
		JNSNumber accountSizeSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		accountSizeSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSizeSuffix", accountSizeSuffix,JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getSubno() {
		return subno;
	}

	public void setSubno(String subno) {
		JNSNumber subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The size word counts the text plus 2; for subno "01" it holds 4, followed by the 2 text
		// bytes and the trailing word.
		subnoSize.setJNSNumberWith((subno.length() + 2),JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSize", subnoSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno,JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		subnoSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", subnoSuffix,JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		JNSNumber passwdSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Same layout as setSubno: a 13-character password gives size 15 and parameter lengths of
		// 2 + 13 + 2 = 17.
		passwdSize.setJNSNumberWith((passwd.length() + 2),JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("passwdSize", passwdSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_passwd = new JNSNumber(new byte[passwd.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("passwd", _passwd,JNSNumber.FORMAT.FM_FIXED_STRING, passwd.length());
		this.passwd = passwd;
		_passwd.setJNSNumberWith(this.passwd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber passwdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		passwdSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("passwdSuffix", passwdSuffix,JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getBnkcd() {
		return bnkcd;
	}

	public void setBnkcd(String bnkcd) {
		JNSNumber bnkcdSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The bank code follows the same layout; a 4-character code gives a size word of 6.
		bnkcdSize.setJNSNumberWith((bnkcd.length() + 2),JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bnkcdSize", bnkcdSize, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bnkcd = new JNSNumber(new byte[bnkcd.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("bnkcd", _bnkcd,JNSNumber.FORMAT.FM_FIXED_STRING, bnkcd.length());
		this.bnkcd = bnkcd;
		_bnkcd.setJNSNumberWith(this.bnkcd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
		JNSNumber bnkcdSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		bnkcdSuffix.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("bnkcdSuffix", bnkcdSuffix,JNSNumber.FORMAT.FM_WORD, 2);
	}

	public int getIreadcount() {
		return ireadcount;
	}

	public void setIreadcount(int ireadcount) {
		this.ireadcount = ireadcount;
		
		// ireadcount is a 4-byte FM_LONG parameter with no size word or trailing word.
		JNSNumber ireadcountb = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		ireadcountb.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("ireadcount", ireadcountb, JNSNumber.FORMAT.FM_LONG,4);
	}
	
	public void setRequestKey(int key) {
		// This class sets the request key only here.
		header.requestKey.setJNSNumberWith(key, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

	}

	public void setWindowID(int w) {
		// Replaces the window value 5181 set in the constructor.
		header.windowID.setJNSNumberWith(w, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

	}	
}
