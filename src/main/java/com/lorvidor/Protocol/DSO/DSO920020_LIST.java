/*
 * Decodes one transaction record of the 920020 response from a byte array, starting at an offset
 * the caller supplies. The constructor reads the fields in a fixed order, and each read moves a
 * local offset forward. It stores the final offset so that getPassByte can return it, and
 * DSO920020_RECV uses that value as the start of the next record. Strings are a two-byte length
 * followed by that many bytes; numbers are big-endian ints and one double.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

/*
 * DSO920020-LIST
 */
public class DSO920020_LIST extends JPacket 
{
	/**
	 * Holds the offset just past this record once the constructor finishes.
	 */
	private long cursor = 0;	//Parsing 위치 나타낸다. 한번 Parsing 하고 나면 그만큼 이동한다.

	//String trddate
	public String trddate;	//거래일자
	
	//UInt trdseqno
	public int trdseqno;	//거래일련번호
	
	//double amount
	public static final int DOUBLE_SIZE = 8; // 8byte
	public double amount;	//거래금액
	
	//String rcvaccno
	public String rcvaccno;	//입금계좌번호
	
	//String rcvsubno
	public String rcvsubno;	//입금부계좌번호
	
	//String rcvaccname
	public String rcvaccname;	//입금계좌계금주명
	
	//String mdmtp
	public String mdmtp;	//이체매체
	
	//String cancelyn
	public String cancelyn;	//이체실패보정여부
	
	//String remarks
	public String remarks;	//출금통장기재사항
	
	//UInt trfseqno
	public int trfseqno;	//이체결과 일련번호
	
	//UInt sndseqno
	public int sndseqno;	//발신기관거래일련번호
	
	//UInt rcvseqno
	public int rcvseqno;	//송금(수신)기관 거래일련 번호
	
	//Constructor
	public DSO920020_LIST(byte[] msg, long cursor)
	{
		// The constructor parameter hides this field, so every "cursor +=" below moves the
		// parameter, not the field; the assignment at the end of the constructor copies the result
		// back.
		this.cursor = cursor;	//DSO920020_RECV 쪽에서 계속해서 넘겨준다.
		
		//String trddate
		{
			// ByteBuffer reads big-endian by default and char is unsigned, so the length prefix
			// ranges from 0 to 65535 and is never negative. A zero length moves the cursor only
			// past the prefix.
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			// The buffer is sized to the prefix so the fixed-string value holds exactly strsize
			// bytes. For example, a prefix of 8 read at offset 20 takes the string from bytes 22
			// to 30 and leaves the cursor at 30.
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			trddate = (String) number.getValue();
			cursor += strsize;
		}
		
		//unsigned int trdseqno;
		{
			// getInt returns a signed value, so this field and the three seqno fields at the end
			// show up negative when the wire value exceeds 2147483647.
			trdseqno = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
			cursor += 4;
		}
		
		//double amount
		{
			amount = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + DOUBLE_SIZE)).getDouble();
			cursor += DOUBLE_SIZE;
		}
		
		//String rcvaccno
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			rcvaccno = (String) number.getValue();
			cursor += strsize;
		}
		
		//String rcvsubno
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			rcvsubno = (String) number.getValue();
			cursor += strsize;
		}
		
		//String rcvaccname
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			rcvaccname = (String) number.getValue();
			cursor += strsize;
		}
		
		//String mdmtp
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			mdmtp = (String) number.getValue();
			cursor += strsize;
		}
		
		//String cancelyn
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			cancelyn = (String) number.getValue();
			cursor += strsize;
		}
		
		//String remarks
		{
			char strsize = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 2)).getChar();
			cursor += 2;
			
			JNSNumber number = new JNSNumber(new byte[strsize], FORMAT.FM_FIXED_STRING);
			number.setJNSNumberWith(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + strsize), FORMAT.FM_FIXED_STRING);
			
			remarks = (String) number.getValue();
			cursor += strsize;
		}
		
		
		//unsigned int trfseqno;
		{
			trfseqno = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
			cursor += 4;
		}
		
		//unsigned int sndseqno;
		{
			sndseqno = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
			cursor += 4;
		}
		
		//unsigned int rcvseqno;
		{
			rcvseqno = ByteBuffer.wrap(ByteUtils.subbytes(msg,(int) cursor, (int)cursor + 4)).getInt();
			cursor += 4;
		}
		
		// A record is 38 fixed bytes (seven 2-byte prefixes, four ints and one double) plus the
		// seven string lengths. With every string empty, the cursor ends 38 bytes past where it
		// started.
		this.cursor = cursor;
	}
	
	/*
	 * getPassByte()
	 * 
	 * For changing cursor
	 */
	public long getPassByte()
	{
		// The caller must start the next record at this offset; string lengths vary, so no fixed
		// stride exists.
		return this.cursor;
	}
}
