/*
 * Builds an outgoing request with process ID 0xfff2, service ID 0 and type ID 0x20. Its body is
 * five fixed-width strings: user id, password, public IP and two short fields. Values go in
 * through setters, each of which updates both the private string and its JNSNumber holder. The
 * holders are created and registered by name and width in the constructor, and encoding hands off
 * entirely to JCNV.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNVFFF220 extends JCNV {
	/**
	 * Names under which each field holder is registered.
	 */
	public static final String mAECHE_JCNVFFF220_SEND_Name = "mAECHE_JCNVFFF220_SEND";
	public static final String bnSec_JCNVFFF220_SEND_Name = "bnSec_JCNVFFF220_SEND";
	public static final String userid_JCNVFFF220_SEND_Name = "userid_JCNVFFF220_SEND";
	public static final String password_JCNVFFF220_SEND_Name = "password_JCNVFFF220_SEND";
	public static final String pCIP_JCNVFFF220_SEND_Name = "pCIP_JCNVFFF220_SEND";
	
	private JNSNumber _userid;
	private String userid;

	private JNSNumber _password;
	private String password;
	
	private JNSNumber _pCIP;
	private String pCIP; // 공인 아이피
	
	private JNSNumber _mAECHE;
	private String mAECHE;
	
	private JNSNumber _bnSec;
	private String bnSec;
	public String getUserid() {
		return userid;
	}
	/**
	 * Setters depend on holders created in the constructor. The getter returns the plain string,
	 * not the encoded holder.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
		_userid.setJNSNumberWith(this.userid,JNSNumber.FORMAT.FM_FIXED_STRING);
	}
	public String getPassword() {
		return password;
	}
	/**
	 * Unlike the other fields, the password holder uses the XOR-encrypted fixed-string format.
	 */
	public void setPassword(String password) {
		this.password = password;
		_password.setJNSNumberWith(this.password,JNSNumber.FORMAT.FM_ENCRYPTXOR_FIXED_STRING);
	}
	public String getpCIP() {
		return pCIP;
	}
	public void setpCIP(String pCIP) {
		this.pCIP = pCIP;
		_pCIP.setJNSNumberWith(this.pCIP,JNSNumber.FORMAT.FM_FIXED_STRING);
	}
	public String getmAECHE() {
		return mAECHE;
	}
	public void setmAECHE(String mAECHE) {
		this.mAECHE = mAECHE;
		_mAECHE.setJNSNumberWith(this.mAECHE,JNSNumber.FORMAT.FM_FIXED_STRING);
	}
	public String getBnSec() {
		return bnSec;
	}
	public void setBnSec(String bnSec) {
		this.bnSec = bnSec;
		_bnSec.setJNSNumberWith(this.bnSec,JNSNumber.FORMAT.FM_FIXED_STRING);
	}
	
	public JCNVFFF220(){
		header.processID.setJNSNumberWith(0xfff2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(0x0000, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

		// typeID is given as a single-byte array in the unsigned-byte format.
		typeID.setJNSNumberWith(new byte[]{(byte) 0x20}, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		_userid = new JNSNumber(new byte[15], JNSNumber.FORMAT.FM_FIXED_STRING);
		_password = new JNSNumber(new byte[8], JNSNumber.FORMAT.FM_ENCRYPTXOR_FIXED_STRING);
		_pCIP =  new JNSNumber(new byte[15], JNSNumber.FORMAT.FM_FIXED_STRING);
		_mAECHE = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_FIXED_STRING);
		_bnSec = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_FIXED_STRING);
		
    	// The registered widths are 15, 16, 15, 2 and 1 bytes, 49 in all.
    	addParameterWithName(userid_JCNVFFF220_SEND_Name,_userid,JNSNumber.FORMAT.FM_FIXED_STRING,15);
    	addParameterWithName(password_JCNVFFF220_SEND_Name,_password,JNSNumber.FORMAT.FM_ENCRYPTXOR_FIXED_STRING,16);
    	addParameterWithName(pCIP_JCNVFFF220_SEND_Name,_pCIP,JNSNumber.FORMAT.FM_FIXED_STRING,15);
    	addParameterWithName(mAECHE_JCNVFFF220_SEND_Name,_mAECHE,JNSNumber.FORMAT.FM_FIXED_STRING,2);
    	addParameterWithName(bnSec_JCNVFFF220_SEND_Name,_bnSec,JNSNumber.FORMAT.FM_FIXED_STRING,1);
	}
	

	@Override
	public void encoding() {
		super.encoding();
	}
}
