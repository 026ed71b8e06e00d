/*
 * Collects input fields for a request by passing each value to the inherited setFixString with a
 * key and a fixed width; the setters never assign the public String fields.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO910013_INPUT extends JPacket {
	public String selldate;
	public String shortcode;
	public String loanamt;
	public String loanfee;
	public String loanbankcd;
	public String passwd;
	public String loantype;
	public String sellamt;
	public String feerate;
	public String listSize;
	public String account;
	public String bankcd;
	public String stldate;
	public String subno;

	/**
	 * Keys do not always match field names: account uses Account, passwd uses pass and listSize
	 * uses listsize.
	 */
	public void setAccount(String value) {
		setFixString(value, "Account", 10);
	}

	public void setSubno(String value) {
		setFixString(value, "subno", 2);
	}

	public void setPasswd(String value) {
		setFixString(value, "pass", 13);
	}

	public void setLoanbankcd(String value) {
		setFixString(value, "loanbankcd", 4);
	}

	public void setBankcd(String value) {
		setFixString(value, "bankcd", 4);
	}

	public void setSelldate(String value) {
		setFixString(value, "selldate", 8);
	}

	public void setShortcode(String value) {
		setFixString(value, "shortcode", 20);
	}

	/**
	 * List size and the amount and rate fields share width 12, while dates use 8 and shortcode 20.
	 */
	public void setListSize(String value) {
		setFixString(value, "listsize", 12);
	}

	public void setSellamt(String value) {
		setFixString(value, "sellamt", 12);
	}

	public void setLoanamt(String value) {
		setFixString(value, "loanamt", 12);
	}

	public void setLoanfee(String value) {
		setFixString(value, "loanfee", 12);
	}

	public void setStldate(String value) {
		setFixString(value, "stldate", 8);
	}

	public void setLoantype(String value) {
		setFixString(value, "loantype", 2);
	}

	public void setFeerate(String value) {
		setFixString(value, "feerate", 12);
	}
}
