/*
 * Copies a decoded group record and serializes it back into bytes for an outgoing list.
 * getDecodeSendByte registers, in order, a proc byte; the group number and the group name, each
 * with a size word before it and a 0x20 word after it; a 4-byte item count; and a size word, the
 * fixed-width items and a closing 0x20 word. It then calls build().
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class DSO401011_LIST extends JPacket {
	public String grpno;
	public String grpnm;
	public int stkcnt;
	public ArrayList<String> stklist = new ArrayList<String>();
	public byte proc = 0x49;//73
	private String TAG = "DSO401011";

	/**
	 * The item list is shared with the source record, not copied, so edits to either show in both.
	 */
	public DSO401011_LIST(final DSO401010_LIST list) {
		grpno = list.getGrpno();
		grpnm = list.getGrpnm();
		stkcnt = list.getStkcnt();
		stklist = list.getStklist();
	}

	public String getGrpno() {
		return grpno;
	}

	public String getGrpnm() {
		return grpnm;
	}

	public int getStkcnt() {
		return stkcnt;
	}

	public ArrayList<String> getStklist() {
		return stklist;
	}
	
	public byte getProc() {
		return proc;
	}

	/**
	 * Every call registers the whole sequence again on this object. An
	 * UnsupportedEncodingException from build is printed and null is returned, while
	 * Charset.forName below throws an unchecked exception for an unknown encoding name that this
	 * catch does not handle.
	 */
	public byte[] getDecodeSendByte() {
		JNSNumber jnsproc = new JNSNumber(new byte[1],FORMAT.FM_BYTE_ARRAY);
		jnsproc.setJNSNumberWith (new byte[]{proc},FORMAT.FM_BYTE_ARRAY);
		addParameterWithName("proc", jnsproc, FORMAT.FM_BYTE_ARRAY, 1);
		
		JNSNumber jnsgrpno = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// Size words count their own 2 bytes: a group number "001" writes 5 followed by its 3
		// characters.
		jnsgrpno.setJNSNumberWith(2 + grpno.length(), FORMAT.FM_WORD);
		addParameterWithName("grpnoSize", jnsgrpno, FORMAT.FM_WORD, 2);
		
		jnsgrpno = new JNSNumber(new byte[grpno.length()], FORMAT.FM_STRING);
		jnsgrpno.setJNSNumberWith(grpno, FORMAT.FM_STRING);
		addParameterWithName("grpno", jnsgrpno, FORMAT.FM_STRING, grpno.length());
		
		jnsgrpno = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		jnsgrpno.setJNSNumberWith(0x20, FORMAT.FM_WORD);
		addParameterWithName("grpnoSuffix", jnsgrpno, FORMAT.FM_WORD, 2);
		
		JNSNumber jnsgrpnm = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// The name is written as its encoded bytes, so its size counts those, not its characters.
		int grpnmLength = grpnm.getBytes(Charset.forName(PacketStringEncoding)).length;
		jnsgrpnm.setJNSNumberWith(2 + grpnmLength, FORMAT.FM_WORD);
		addParameterWithName("grpnmSize", jnsgrpnm, FORMAT.FM_WORD, 2);
		
		jnsgrpnm = new JNSNumber(new byte[grpnmLength], FORMAT.FM_STRING);
		jnsgrpnm.setJNSNumberWith(grpnm, FORMAT.FM_STRING);
		addParameterWithName("grpnm", jnsgrpnm, FORMAT.FM_STRING, grpnmLength);
		
		jnsgrpnm = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		jnsgrpnm.setJNSNumberWith(0x20, FORMAT.FM_WORD);
		addParameterWithName("grpnmSuffix", jnsgrpnm, FORMAT.FM_WORD, 2);
		
		JNSNumber jnsstkcnt = new JNSNumber(new byte[4],FORMAT.FM_LONG);
		// stkcnt is written as stored, while the item count below comes from stklist.size(), so
		// the two are not tied together.
		jnsstkcnt.setJNSNumberWith(stkcnt,FORMAT.FM_LONG);
		addParameterWithName("stkcnt", jnsstkcnt, FORMAT.FM_LONG, 4);
		
		JNSNumber jnsstklist = new JNSNumber(new byte[2], FORMAT.FM_WORD);
		// With 3 items this writes 2 + 3 * 12 = 38.
		jnsstklist.setJNSNumberWith(2 + stklist.size() * DSO401010_RECV.STRING_ITEMS_SIZE, FORMAT.FM_WORD);
		addParameterWithName("stklistSize", jnsstklist, FORMAT.FM_WORD, 2);
		
		for(int i=0; i < stklist.size(); i++)
		{
			jnsstklist = new JNSNumber(new byte[DSO401010_RECV.STRING_ITEMS_SIZE],FORMAT.FM_FIXED_STRING);
			// Each item fills a STRING_ITEMS_SIZE slot regardless of its text length.
			jnsstklist.setJNSNumberWith(stklist.get(i),FORMAT.FM_FIXED_STRING);
			addParameterWithName("stklist " + i, jnsstklist, FORMAT.FM_FIXED_STRING, DSO401010_RECV.STRING_ITEMS_SIZE);		
		}

			jnsstklist = new JNSNumber(new byte[2], FORMAT.FM_WORD);
			jnsstklist.setJNSNumberWith(0x20, FORMAT.FM_WORD);
			addParameterWithName("stklistSuffix", jnsstklist, FORMAT.FM_WORD, 2);
		
		try {
			return build();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

}
