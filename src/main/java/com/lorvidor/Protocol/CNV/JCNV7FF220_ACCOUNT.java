/*
 * Parses a 228-byte account record with fixed positions into public trimmed strings: an account
 * number, a pass field, an owner field, a name, and three groups of bank code, bank name and bank
 * account. The constructor registers each field and its width through addParameterWithName.
 * Decoding slices the input at hard-coded offsets that match those widths, so a width change must
 * be made in both places. Each field is first loaded into its private JNSNumber holder, and the
 * public string is then read back from that holder.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

public class JCNV7FF220_ACCOUNT extends JPacket{
	
	
	 public String AT_Number;
	 /**
	  * Each public string has a private JNSNumber twin that holds the raw fixed-string value.
	  * Decoding fills the twin and then copies its value out.
	  */
	 private JNSNumber _AT_Number = new JNSNumber();
	 
	 public String AT_Pass;
	 private JNSNumber _AT_Pass = new JNSNumber();
	 public String AT_Owner;
	 private JNSNumber _AT_Owner = new JNSNumber();
	 public String AT_Name;
	 private JNSNumber _AT_Name = new JNSNumber();
	 public String BankCode1;
	 private JNSNumber _BankCode1 = new JNSNumber();
	 public String BankName1;
	 private JNSNumber _BankName1 = new JNSNumber();
	 public String BankAccount1;
	 private JNSNumber _BankAccount1 = new JNSNumber();
	 public String BankCode2;
	 private JNSNumber _BankCode2 = new JNSNumber();
	 public String BankName2;
	 private JNSNumber _BankName2 = new JNSNumber();
	 public String BankAccount2;
	 private JNSNumber _BankAccount2 = new JNSNumber();
	 public String BankCode3;
	 private JNSNumber _BankCode3 = new JNSNumber();
	 public String BankName3;
	 private JNSNumber _BankName3 = new JNSNumber();
	 public String BankAccount3;
	 private JNSNumber _BankAccount3 = new JNSNumber();
	 
	 /**
	  * The registration order and widths are 12, 13, 1, 40, then 4, 10, 40 three times. They add
	  * up to 228 bytes and give the JPacket base its field layout.
	  */
	 public JCNV7FF220_ACCOUNT() {
		addParameterWithName("AT_Number",_AT_Number, FORMAT.FM_FIXED_STRING, 12);
		addParameterWithName("AT_Pass", _AT_Pass, FORMAT.FM_FIXED_STRING, 13);
		addParameterWithName("AT_Owner", _AT_Owner, FORMAT.FM_FIXED_STRING, 1);
		addParameterWithName("AT_Name", _AT_Name, FORMAT.FM_FIXED_STRING, 40);
		addParameterWithName("BankCode1", _BankCode1, FORMAT.FM_FIXED_STRING, 4);
		addParameterWithName("BankName1", _BankName1, FORMAT.FM_FIXED_STRING, 10);
		addParameterWithName("BankAccount1", _BankAccount1, FORMAT.FM_FIXED_STRING, 40);
		addParameterWithName("BankCode2", _BankCode2, FORMAT.FM_FIXED_STRING, 4);
		addParameterWithName("BankName2", _BankName2, FORMAT.FM_FIXED_STRING, 10);
		addParameterWithName("BankAccount2", _BankAccount2, FORMAT.FM_FIXED_STRING, 40);
		addParameterWithName("BankCode3", _BankCode3, FORMAT.FM_FIXED_STRING, 4);
		addParameterWithName("BankName3", _BankName3, FORMAT.FM_FIXED_STRING, 10);
		addParameterWithName("BankAccount3", _BankAccount3, FORMAT.FM_FIXED_STRING, 40);
	}
	/**
	 * Each offset is a running sum of the widths. For example, AT_Pass spans 12 to 25 because 12 +
	 * 13 = 25, and the last bank account ends at 66 + 3 × 54 = 228. No length check is made before
	 * slicing.
	 */
	@Override
	public void decoding(byte[] _data){
		_AT_Number.setJNSNumberWith(ByteUtils.subbytes(_data, 0, 12), FORMAT.FM_FIXED_STRING);
		AT_Number = (String)_AT_Number.getValue();
		// trim() strips leading and trailing characters at or below U+0020, so space or NUL
		// padding in the fixed-width field is removed.
		AT_Number = AT_Number.trim();
		_AT_Pass.setJNSNumberWith(ByteUtils.subbytes(_data, 12, 25), FORMAT.FM_FIXED_STRING);
		AT_Pass = (String)_AT_Pass.getValue();
		AT_Pass = AT_Pass.trim();
		_AT_Owner.setJNSNumberWith(ByteUtils.subbytes(_data, 25, 26), FORMAT.FM_FIXED_STRING);
		AT_Owner = (String)_AT_Owner.getValue();
		AT_Owner = AT_Owner.trim();
		_AT_Name.setJNSNumberWith(ByteUtils.subbytes(_data, 26, 66), FORMAT.FM_FIXED_STRING);
		AT_Name = (String)_AT_Name.getValue();
		AT_Name = AT_Name.trim();
		_BankCode1.setJNSNumberWith(ByteUtils.subbytes(_data, 66, 70), FORMAT.FM_FIXED_STRING);
		BankCode1 = (String)_BankCode1.getValue();
		BankCode1 = BankCode1.trim();
		_BankName1.setJNSNumberWith(ByteUtils.subbytes(_data, 70, 80), FORMAT.FM_FIXED_STRING);
		BankName1 = (String)_BankName1.getValue();
		BankName1 = BankName1.trim();
		_BankAccount1.setJNSNumberWith(ByteUtils.subbytes(_data, 80, 120), FORMAT.FM_FIXED_STRING);
		BankAccount1 = (String)_BankAccount1.getValue();
		BankAccount1 = BankAccount1.trim();
		_BankCode2.setJNSNumberWith(ByteUtils.subbytes(_data, 120, 124), FORMAT.FM_FIXED_STRING);
		BankCode2 = (String)_BankCode2.getValue();
		BankCode2 = BankCode2.trim();
		_BankName2.setJNSNumberWith(ByteUtils.subbytes(_data, 124, 134), FORMAT.FM_FIXED_STRING);
		BankName2 = (String)_BankName2.getValue();
		BankName2 = BankName2.trim();
		_BankAccount2.setJNSNumberWith(ByteUtils.subbytes(_data, 134, 174), FORMAT.FM_FIXED_STRING);
		BankAccount2 = (String)_BankAccount2.getValue();
		BankAccount2 = BankAccount2.trim();
		_BankCode3.setJNSNumberWith(ByteUtils.subbytes(_data, 174, 178), FORMAT.FM_FIXED_STRING);
		BankCode3 = (String)_BankCode3.getValue();
		BankCode3 = BankCode3.trim();
		_BankName3.setJNSNumberWith(ByteUtils.subbytes(_data, 178, 188), FORMAT.FM_FIXED_STRING);
		BankName3 = (String)_BankName3.getValue();
		BankName3 = BankName3.trim();
		_BankAccount3.setJNSNumberWith(ByteUtils.subbytes(_data, 188, 228), FORMAT.FM_FIXED_STRING);
		BankAccount3 = (String)_BankAccount3.getValue();
		BankAccount3 = BankAccount3.trim();
	}
}
