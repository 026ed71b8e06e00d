/*
 * Decodes a response body into public fields, continuing from the cursor left by JPacket's own
 * decoding of the same buffer. Ten fixed-width numbers come first, read big-endian through
 * ByteBuffer, then five strings, each preceded by a 2-byte length. The cursor moves by each
 * field's width, so the order of reads must match the wire layout exactly. If any read throws, the
 * remaining fields keep their previous values and the caller sees no error.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO930011_RECV extends JPacket {
	/**
	 * Byte width of each double field read with getDouble.
	 */
	public static final int DOUBLE_SIZE = 8;
	public int rgtisspri;
	public int rgtstdqty;
	public int sbstavailqty;
	public int sbstqty;
	public double sbstamt;
	public double sbstavailamt;
	public int sbsttrdno;
	public int bnkapprwaitqty;
	public int bnkcnclwaitqty;
    public int apprwaitqty;
    public String sbststdate;
    public String sbstenddate;
    public String rgtprocstatcd;
    public String rgtprocstatnm;
    public String rgttp;
    
	public DSO930011_RECV() {
		
		//initiation
		
		initPacketHeader();
		
	}
	
	public void decoding(byte[] data) {
		// The body offsets below count from the cursor this call leaves, called c here.
		super.decoding(data);
		
		try {
			
			// This first step skips 4 bytes before rgtisspri; every later step is the width of the
			// field just read, so rgtisspri is read at c+4 and apprwaitqty at c+48.
			cursor += 4;
			rgtisspri = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt();
			cursor += 4;
			rgtstdqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt();
			//구독가능수량                sbstavailqty                                     
			cursor += 4;
			sbstavailqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt();
			//구독수량                  sbstqty                                         
			cursor += 4;
			sbstqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt();
			//청약금액                       sbstamt                                     
			cursor += 4;
			// The step before this is 4 because sbstqty is an int, so sbstamt spans c+20 to c+28.
			sbstamt = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + DOUBLE_SIZE)).getDouble(); 
			//청약가능금액                   sbstavailamt                                
			cursor += 8;
			sbstavailamt = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + DOUBLE_SIZE)).getDouble(); 
			//청약거래번호                   sbsttrdno                                   
			cursor += 8;
			// sbsttrdno sits at c+36, after the 8-byte step past the double sbstavailamt.
			sbsttrdno = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt(); 
			//은행승인요청건수               bnkapprwaitqty                              
			cursor += 4;
			bnkapprwaitqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt(); 
			//은행취소요청건수               bnkcnclwaitqty                              
			cursor += 4;
			bnkcnclwaitqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt(); 
			//승인요청대기건수               apprwaitqty                                 
			cursor += 4;
			apprwaitqty = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 4)).getInt(); 
			// Steps past apprwaitqty, so the first string's length prefix is at c+52.
			cursor += 4;
			
			//청약시작일자                   sbststdate
			char charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
			// getChar read the prefix as an unsigned 16-bit byte count, 0 to 65535; skipping it
			// reaches the text.
			cursor += 2;
			byte[] byteKey = ByteUtils.subbytes(data,(int)cursor,(int)cursor + charKeyLength);
			// The bytes are turned into text with the platform default charset.
			sbststdate = new String(byteKey);
			// A prefix of 8 moves the cursor 10 bytes in all and lands on the next string's
			// prefix; a prefix of 0 yields an empty string.
			cursor += charKeyLength;
			
			//청약종료일자                   sbstenddate
			charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
			cursor += 2;
			byteKey = ByteUtils.subbytes(data,(int)cursor,(int)cursor + charKeyLength);
			sbstenddate = new String(byteKey);
			cursor += charKeyLength;
			
			//구독처리상태코드               rgtprocstatcd
			charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
			cursor += 2;
			byteKey = ByteUtils.subbytes(data,(int)cursor,(int)cursor + charKeyLength);
			rgtprocstatcd = new String(byteKey);
			cursor += charKeyLength;
			
			//구독처리상태명                 rgtprocstatnm
			charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
			cursor += 2;
			byteKey = ByteUtils.subbytes(data,(int)cursor,(int)cursor + charKeyLength);
			rgtprocstatnm = new String(byteKey);
			cursor += charKeyLength;
			
			//권리종류                       rgttp
			charKeyLength = ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor + 2)).getChar();
			cursor += 2;
			byteKey = ByteUtils.subbytes(data,(int)cursor,(int)cursor + charKeyLength);
			rgttp = new String(byteKey);
			cursor += charKeyLength;
         
		} catch (Exception e) {
		}                                                                                           
	}
}
