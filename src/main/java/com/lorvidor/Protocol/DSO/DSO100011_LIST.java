/*
 * Turns a decoded group record into a byte block for an outgoing request. The constructor copies
 * the fields of a DSO100010_LIST and shares the same stklist object instead of copying it.
 * getDecodeSendByte registers each field as a named parameter in wire order and returns the block
 * from build(). Each size word holds its field's length plus 2, and a word of value 32 follows
 * each of the three variable blocks.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * 
 *         두밀 100011 전송 발신
 * 
 */
public class DSO100011_LIST extends JPacket {

	private String TAG = "DSO100011";

	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();
	/**
	 * Written as the first byte of every block built by getDecodeSendByte; nothing in this class
	 * changes it.
	 */
	public byte proc = 0x49;

	public DSO100011_LIST(DSO100010_LIST dsoIn) {
		grpno = dsoIn.getGrpno();
		grpnm = dsoIn.getGrpnm();
		stkcnt = dsoIn.getStkcnt();
		stklist = dsoIn.getStklist();
	}

	/**
	 * @return the grpno
	 */
	public String getGrpno() {
		return grpno;
	}

	/**
	 * @return the grpnm
	 */
	public String getGrpnm() {
		return grpnm;
	}

	/**
	 * @return the stkcnt
	 */
	public int getStkcnt() {
		return stkcnt;
	}

	/**
	 * @return the stklist
	 */
	public ArrayList<String> getStklist() {
		return stklist;
	}

	/**
	 * @return the proc
	 */
	public byte getProc() {
		return proc;
	}

	public byte[] getDecodeSendByte() {

		// proc
		JNSNumber procNum = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_BYTE_ARRAY);
		byte[] procData = new byte[1];
		procData[0] = proc;
		procNum.setJNSNumberWith(procData, JNSNumber.FORMAT.FM_BYTE_ARRAY);
		addParameterWithName("proc", procNum, JNSNumber.FORMAT.FM_BYTE_ARRAY, 1);

		JNSNumber grpnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// grpno is sized by its character count, so "0001" gives a size word of 6 and a 4-byte
		// field.
		grpnoSize.setJNSNumberWith(grpno.length() + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnoSize", grpnoSize, JNSNumber.FORMAT.FM_WORD, 2);


		JNSNumber grpno = new JNSNumber(new byte[this.grpno.length()],
				JNSNumber.FORMAT.FM_STRING);
		grpno.setJNSNumberWith(this.grpno, JNSNumber.FORMAT.FM_STRING);
		addParameterWithName("grpno", grpno, JNSNumber.FORMAT.FM_STRING, this.grpno.length());

		JNSNumber grpnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		grpnoSuffix.setJNSNumberWith(32,
				JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnoSuffix", grpnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber grpnmSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// The name is written as its encoded bytes, so its size counts those, not its characters.
		int grpnmLength = this.grpnm.getBytes(Charset.forName(PacketStringEncoding)).length;
		grpnmSize.setJNSNumberWith(grpnmLength + 2, JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnmSize", grpnmSize, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber grpnm = new JNSNumber(new byte[grpnmLength],
				JNSNumber.FORMAT.FM_STRING);
		grpnm.setJNSNumberWith(this.grpnm, JNSNumber.FORMAT.FM_STRING);
		addParameterWithName("grpnm", grpnm, JNSNumber.FORMAT.FM_STRING, grpnmLength);

		JNSNumber grpnmSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		grpnmSuffix.setJNSNumberWith(32,
				JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("grpnmSuffix", grpnmSuffix, JNSNumber.FORMAT.FM_WORD, 2);

		JNSNumber stkcnt = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
		// The count comes from the stkcnt field copied from the decoded record, while the items
		// below come from the list itself.
		stkcnt.setJNSNumberWith(this.stkcnt, JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("stkcnt", stkcnt, JNSNumber.FORMAT.FM_LONG, 4);

		JNSNumber stklistSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		// Each item takes 12 bytes, so three items give 3 * 12 + 2 = 38.
		stklistSize.setJNSNumberWith((stklist.size() * 12 + 2), JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stklistSize", stklistSize, JNSNumber.FORMAT.FM_WORD, 2);


		for (int i = 0; i < stklist.size(); i++) {
			// Each item gets its own 12-byte fixed-string parameter, named by its index, such as
			// "stklist 0".
			JNSNumber stklist = new JNSNumber(new byte[DSO100010_RECV.STRING_ITEMS_SIZE],
					JNSNumber.FORMAT.FM_FIXED_STRING);
			stklist.setJNSNumberWith(this.stklist.get(i), JNSNumber.FORMAT.FM_FIXED_STRING);
			addParameterWithName("stklist " + i, stklist, JNSNumber.FORMAT.FM_FIXED_STRING,
					DSO100010_RECV.STRING_ITEMS_SIZE);
			
			
		}

		JNSNumber stklistSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
		stklistSuffix.setJNSNumberWith(32,
				JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stklistSuffix", stklistSuffix, JNSNumber.FORMAT.FM_WORD, 2);



		try {
			// If build throws UnsupportedEncodingException, the stack trace is printed and null is
			// returned, so callers must handle a null block.
			return build();
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}

		return null;
	}

}
