/*
 * Builds one outgoing request message on top of the DSO base class: the constructor stamps fixed
 * process, service, window and control-index values into the inherited header, and each setter
 * keeps its plain value in a public field and adds encoded parameters through
 * addParameterWithName. Integer setters add a single word or long; string setters add three
 * parameters: a size word holding the length plus 2, the string as fixed bytes of its exact
 * length, and a word holding 32. setLogEnd adds two size-and-32 pairs with no string between them,
 * and setRequestKey and setWindowID rewrite header fields after construction. No setter checks
 * which others have run, so the order in which callers invoke the setters is the order in which
 * these parameters are added.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO502010_SEND extends DSO
{
	//global constant
	private static final int PROCESS_ID_SIZE = 502;
	/**
	 * Written into header.serviceID as an unsigned word by the constructor, next to the process id
	 * 502.
	 */
	private static final int SERVICE_ID_SIZE = 10;
	/**
	 * Default header window id; setWindowID can overwrite it later on the same instance.
	 */
	private static final int WINDOW_ID_SIZE = 5181;
	/**
	 * Written as an unsigned byte, unlike the other header values, which are unsigned words.
	 */
	private static final int CONTROL_INDEX_SIZE = 0x00;
	private static final int REQUEST_KEY_SIZE = 56;
	
	/**
	 * Plain copies of what the setters received, returned unchanged by the getters; the encoded
	 * forms are kept by the base class through addParameterWithName, not read back from here.
	 */
	public int tabflag;
	public String account;
	public String subno;
	public String passwd;
	public String stkcode;
	public String ordertp;
	public int orderqtty;
	public int orderprice;
	public String stktp;
	public int advnordno;
	public String advnorddate;
	public String phone;
	public String bankcd;
	public String bankacntno;
	public String phnordtp;
	public String loantp;
	public String loandt;
	public String mrtgdt;

	/**
	 * Only the string setters assign these, each to the fixed-string JNSNumber they register; the
	 * integer setters build a local JNSNumber instead and leave their matching field null.
	 */
	public JNSNumber _tabflag;
	public JNSNumber _account;
	public JNSNumber _subno;
	public JNSNumber _passwd;
	public JNSNumber _stkcode;
	public JNSNumber _ordertp;
	public JNSNumber _orderqtty;
	public JNSNumber _orderprice;
	public JNSNumber _stktp;
	public JNSNumber _advnordno;
	public JNSNumber _advnorddate;
	public JNSNumber _phone;
	public JNSNumber _bankcd;
	public JNSNumber _bankacntno;
	public JNSNumber _phnordtp;
	public JNSNumber _loantp;
	public JNSNumber _loandt;
	public JNSNumber _mrtgdt;
	
	/**
	 * The header object comes from DSO and exists once super() has returned, so the four fixed
	 * values can be written into it here; every new instance starts with the same header values
	 * until setRequestKey or setWindowID is called.
	 */
	public DSO502010_SEND()
	{
		super();
		
		//set process id
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		//set service id
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		//set window id
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		//set control index id
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}

	public int getTabflag() {
		return tabflag;
	}

	/**
	 * Stores the value, then adds it as a 2-byte FM_WORD parameter named "tabflag"; unlike the
	 * string setters there is no size word or trailing 32.
	 */
	public void setTabflag(int tabflag) {
		this.tabflag = tabflag;
		
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(tabflag, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("tabflag", _size, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Adds three parameters in a fixed sequence: "accountSize", then "account", then
	 * "accountSuffix". A null account throws NullPointerException at the first length() call,
	 * before anything is added; an empty account adds a size of 2 and a zero-length string.
	 * Calling this setter twice calls addParameterWithName again with the same three names.
	 */
	public void setAccount(String account) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// For account "ABC" this word holds 5, which equals the 3 string bytes registered next
		// plus the 2-byte word of 32 added after them.
		_size.setJNSNumberWith(account.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("accountSize", _size, JNSNumber.FORMAT.FM_WORD, 2);

		
		// The byte array is sized from length(), the count of chars, and the same count is passed
		// as the parameter length.
		_account = new JNSNumber(new byte[account.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING, account.length());
		
		// The JNSNumber is registered first and filled with the text afterwards through the same
		// reference.
		this.account = account;
		_account.setJNSNumberWith(this.account, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _accsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Every string setter ends with a 2-byte word holding 32, so each string entry is followed
		// by the same value.
		_accsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("accountSuffix", _accsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getSubno() {
		return subno;
	}

	/**
	 * Same three-parameter sequence as setAccount, under the names "subnoSize", "subno" and
	 * "subnoSuffix"; for "01" the size word holds 4.
	 */
	public void setSubno(String subno) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(subno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("subnoSize", _size, JNSNumber.FORMAT.FM_WORD, 2);

		
		_subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
		
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _subnosizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_subnosizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("subnoSuffix", _subnosizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getPasswd() {
		return passwd;
	}

	/**
	 * Same sequence as setAccount under "passwdSize", "passwd" and "passwdSuffix"; the text goes
	 * into the message as fixed bytes of its own length with no padding shown here.
	 */
	public void setPasswd(String passwd) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(passwd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("passwdSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_passwd = new JNSNumber(new byte[passwd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("passwd", _passwd, JNSNumber.FORMAT.FM_FIXED_STRING, passwd.length());
		
		this.passwd = passwd;
		_passwd.setJNSNumberWith(this.passwd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _pwdsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_pwdsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("passwdSuffix", _pwdsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getStkcode() {
		return stkcode;
	}

	/**
	 * Same sequence as setAccount; a six-character code gives a size word of 8, six string bytes,
	 * then the word 32.
	 */
	public void setStkcode(String stkcode) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(stkcode.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_stkcode = new JNSNumber(new byte[stkcode.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stkcode", _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING, stkcode.length());
		
		this.stkcode = stkcode;
		_stkcode.setJNSNumberWith(this.stkcode, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _stkcodesizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_stkcodesizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stkcodeSuffix", _stkcodesizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getOrdertp() {
		return ordertp;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "ordertp" names.
	 */
	public void setOrdertp(String ordertp) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(ordertp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("ordertpSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_ordertp = new JNSNumber(new byte[ordertp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("ordertp", _ordertp, JNSNumber.FORMAT.FM_FIXED_STRING, ordertp.length());
		
		this.ordertp = ordertp;
		_ordertp.setJNSNumberWith(this.ordertp, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _ordertpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_ordertpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("ordertpSuffix", _ordertpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
		
	}

	public int getOrderqtty() {
		return orderqtty;
	}

	/**
	 * Stored as a 4-byte FM_LONG, which holds any Java int without a size word or trailing 32.
	 */
	public void setOrderqtty(int orderqtty) {
		this.orderqtty = orderqtty;
		
		JNSNumber tmp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(orderqtty, JNSNumber.FORMAT.FM_LONG);
		this.addParameterWithName("orderqtty", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}

	public int getOrderprice() {
		return orderprice;
	}

	/**
	 * Same 4-byte FM_LONG encoding as setOrderqtty, added under "orderprice".
	 */
	public void setOrderprice(int orderprice) {
		this.orderprice = orderprice;
		
		JNSNumber tmp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(orderprice, JNSNumber.FORMAT.FM_LONG);
		this.addParameterWithName("orderprice", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}

	public String getStktp() {
		return stktp;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "stktp" names.
	 */
	public void setStktp(String stktp) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(stktp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stktpSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_stktp = new JNSNumber(new byte[stktp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("stktp", _stktp, JNSNumber.FORMAT.FM_FIXED_STRING, stktp.length());
		
		this.stktp = stktp;
		_stktp.setJNSNumberWith(this.stktp, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _stktpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_stktpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("stktpSuffix", _stktpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public int getAdvnordno() {
		return advnordno;
	}

	/**
	 * Same 4-byte FM_LONG encoding as the quantity and price setters.
	 */
	public void setAdvnordno(int advnordno) {
		this.advnordno = advnordno;
		
		JNSNumber tmp = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(advnordno, JNSNumber.FORMAT.FM_LONG);
		this.addParameterWithName("advnordno", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}

	public String getAdvnorddate() {
		return advnorddate;
	}

	/**
	 * The date arrives as a string and goes out as fixed string bytes; its format is not checked,
	 * only its length is used for the size word.
	 */
	public void setAdvnorddate(String advnorddate) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(advnorddate.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("advnorddateSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_advnorddate = new JNSNumber(new byte[advnorddate.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("advnorddate", _advnorddate, JNSNumber.FORMAT.FM_FIXED_STRING, advnorddate.length());
		
		this.advnorddate = advnorddate;
		_advnorddate.setJNSNumberWith(this.advnorddate, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _advnorddatesizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_advnorddatesizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("advnorddateSuffix", _advnorddatesizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "phone" names.
	 */
	public void setPhone(String phone) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(phone.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("phoneSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_phone = new JNSNumber(new byte[phone.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("phone", _phone, JNSNumber.FORMAT.FM_FIXED_STRING, phone.length());
		
		this.phone = phone;
		_phone.setJNSNumberWith(this.phone, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _phonesizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_phonesizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("phoneSuffix", _phonesizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getBankcd() {
		return bankcd;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "bankcd" names.
	 */
	public void setBankcd(String bankcd) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(bankcd.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("bankcdSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bankcd = new JNSNumber(new byte[bankcd.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bankcd", _bankcd, JNSNumber.FORMAT.FM_FIXED_STRING, bankcd.length());
		
		this.bankcd = bankcd;
		_bankcd.setJNSNumberWith(this.bankcd, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _bankcdsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_bankcdsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("bankcdSuffix", _bankcdsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getBankacntno() {
		return bankacntno;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "bankacntno" names.
	 */
	public void setBankacntno(String bankacntno) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(bankacntno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("bankacntnoSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_bankacntno = new JNSNumber(new byte[bankacntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("bankacntno", _bankacntno, JNSNumber.FORMAT.FM_FIXED_STRING, bankacntno.length());
		
		this.bankacntno = bankacntno;
		_bankacntno.setJNSNumberWith(this.bankacntno, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _bankacntnosizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_bankacntnosizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("bankacntnoSuffix", _bankacntnosizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getPhnordtp() {
		return phnordtp;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "phnordtp" names.
	 */
	public void setPhnordtp(String phnordtp) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(phnordtp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("phnordtpSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_phnordtp = new JNSNumber(new byte[phnordtp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("phnordtp", _phnordtp, JNSNumber.FORMAT.FM_FIXED_STRING, phnordtp.length());
		
		this.phnordtp = phnordtp;
		_phnordtp.setJNSNumberWith(this.phnordtp, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _phnordtpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_phnordtpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("phnordtpSuffix", _phnordtpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getLoantp() {
		return loantp;
	}

	/**
	 * Same size, string and 32 sequence as setAccount, under the "loantp" names.
	 */
	public void setLoantp(String loantp) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(loantp.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("loantpSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_loantp = new JNSNumber(new byte[loantp.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("loantp", _loantp, JNSNumber.FORMAT.FM_FIXED_STRING, loantp.length());
		
		this.loantp = loantp;
		_loantp.setJNSNumberWith(this.loantp, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _loantpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_loantpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("loantpSuffix", _loantpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getLoandt() {
		return loandt;
	}

	/**
	 * Size word and string are added under the "loandt" names; the trailing 32 word is added under
	 * the name "loantpSuffix".
	 */
	public void setLoandt(String loandt) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(loandt.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("loandtSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_loandt = new JNSNumber(new byte[loandt.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("loandt", _loandt, JNSNumber.FORMAT.FM_FIXED_STRING, loandt.length());
		
		this.loandt = loandt;
		_loandt.setJNSNumberWith(this.loandt, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _loantpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_loantpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("loantpSuffix", _loantpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}

	public String getMrtgdt() {
		return mrtgdt;
	}

	/**
	 * Size word and string use the "mrtgdt" names; the trailing 32 word is added under the name
	 * "loantpSuffix", the same name used by setLoantp and setLoandt.
	 */
	public void setMrtgdt(String mrtgdt) {
		JNSNumber _size = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_size.setJNSNumberWith(mrtgdt.length() + 2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("mrtgdtSize", _size, JNSNumber.FORMAT.FM_WORD, 2);
		
		_mrtgdt = new JNSNumber(new byte[mrtgdt.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("mrtgdt", _mrtgdt, JNSNumber.FORMAT.FM_FIXED_STRING, mrtgdt.length());
		
		this.mrtgdt = mrtgdt;
		_mrtgdt.setJNSNumberWith(this.mrtgdt, JNSNumber.FORMAT.FM_FIXED_STRING);
		
        /*
         *  dynamic size buffer notifier
         */
		JNSNumber _loantpsizehelper = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_loantpsizehelper.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("loantpSuffix", _loantpsizehelper, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * Adds two pairs of words, each pair a 2 followed by a 32. Each pair has the shape a string
	 * setter produces for an empty string: a size of 0 plus 2, no string bytes, then the word 32.
	 * Nothing here checks whether the field setters have already run.
	 */
	public void setLogEnd()
	{
		JNSNumber _logend1 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_logend1.setJNSNumberWith(2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("logend1", _logend1, JNSNumber.FORMAT.FM_WORD, 2);
		
		JNSNumber _logend1_suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_logend1_suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("logend1Suffix", _logend1_suffix, JNSNumber.FORMAT.FM_WORD, 2);
		
		JNSNumber _logend2 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_logend2.setJNSNumberWith(2, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("logend2", _logend2, JNSNumber.FORMAT.FM_WORD, 2);
		
		JNSNumber _logend2_suffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		_logend2_suffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
		this.addParameterWithName("logend2Suffix", _logend2_suffix, JNSNumber.FORMAT.FM_WORD, 2);
	}
	
	/**
	 * Writes straight into the inherited header as an unsigned word and adds no parameter; a later
	 * call replaces the earlier value.
	 */
	public void setRequestKey(int requestkey)
	{
		//set request key
		header.requestKey.setJNSNumberWith(requestkey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
    
	/**
	 * Replaces the window id 5181 that the constructor wrote, using the same unsigned-word format.
	 */
	public void setWindowID(int windowid)
	{
		//set window id
		header.windowID.setJNSNumberWith(windowid, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
}
