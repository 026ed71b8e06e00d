/*
 * Decodes a DSO110010 reply, reading from where the superclass decoding leaves cursor. The reply
 * holds a 4-byte area id, a 2-byte record count, that many variable-length quote records, a 4-byte
 * next value and a length-prefixed status string. Each decoded value is written both to a new
 * DSO110010_LIST and to the matching field of this object. After the loop, the instance fields
 * therefore hold the last record's values. TINT objects are shared by reference between this
 * object and that last list entry.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO110010_RECV extends DSO {
				
	/**
	 * Overwritten on every loop pass, so these fields keep the values of the last record. If the
	 * count is 0, they keep whatever they held before.
	 */
	public String stkcd;
	public TINT ceiling;
	public TINT floor;
	public String refprice;
	public TINT avgprice;
	public TINT open;
	public TINT high;
	public TINT low;
	public TINT last;
	public TINT change;
	public String rate;
	public String matchvol;
	public String volume;
	public String ptvolume;
	public String totvolume;
	public TINT bid1;
	public String bvol1;
	public TINT offer1;
	public String ovol1;
	public TINT bid2;
	public String bvol2;
	public TINT offer2;
	public String ovol2;
	public TINT bid3;
	public String bvol3;
	public TINT offer3;
	public String ovol3;
	public String accumbidvol;
	public String accumbidcnt;
	public String accumoffervol;
	public String accumoffercnt;
	public TINT projectopen;
	public String controlcode;
	public String forbuyvol;
	public String forsellvol;
	public String totceilingqtty;
	public String curweight;
	
	public String status;
	
	public int next;
	
	public ArrayList<DSO110010_LIST> datalist;
	
	/**
	 * Width of a big-endian IEEE double, used for totceilingqtty and curweight.
	 */
	private int DOUBLE_SIZE = 8;
	private int NEXT_SIZE = 4;
	
	
	@Override
	public void decoding(byte[] buffer) {
		// Runs the superclass decoding first. Parsing here continues from the cursor value it
		// leaves.
		super.decoding(buffer);
		
		try {
			// The area id is skipped without being stored.
			cursor = cursor + 4; // area id

			datalist = new ArrayList<DSO110010_LIST>();
			// Read with getChar, so the count is unsigned (0 to 65535).
			int iSizeOfData = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 2)).getChar();
			cursor = cursor + 2;
			// Each record takes 167 + n + m bytes, where n is the stkcd length and m is the
			// controlcode length. For n = 3 and m = 1, that is 171 bytes.
			for (int i = 0; i < iSizeOfData; i++) {
				DSO110010_LIST temp = new DSO110010_LIST();
				// stkcd
				short iLen = ByteBuffer.wrap(
						ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 2)).getShort();
				// The stkcd length prefix is read with getShort, so it is signed, unlike the
				// unsigned record count.
				cursor = cursor + 2;
				// new String(byte[]) decodes with the platform default charset.
				temp.stkcd = new String(ByteUtils.subbytes(buffer, (int) cursor,
						(int) cursor + iLen));
				cursor = cursor + iLen;
				
				// ceiling
				byte[] tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				// The same TINT instance goes into both the instance field and temp.
				ceiling = new TINT(tempInt);
				cursor = cursor + 5;
				temp.ceiling = ceiling;

				// floor
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				floor = new TINT(tempInt);
				cursor = cursor + 5;
				temp.floor = floor;

				// refprice
				refprice = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				// refprice is a 4-byte int stored as its decimal string. For example, 23500
				// becomes "23500".
				cursor = cursor + 4;
				temp.refprice = refprice;
				
				// avgprice
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				avgprice = new TINT(tempInt);
				cursor = cursor + 5;
				temp.avgprice = avgprice;
				
				// open
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				open = new TINT(tempInt);
				cursor = cursor + 5;
				temp.open = open;
				
				// high
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				high = new TINT(tempInt);
				cursor = cursor + 5;
				temp.high = high;
				
				// low
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				low = new TINT(tempInt);
				cursor = cursor + 5;
				temp.low = low;
				
				// last
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				last = new TINT(tempInt);
				cursor = cursor + 5;
				temp.last = last;
				
				// change
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				change = new TINT(tempInt);
				cursor = cursor + 5;
				temp.change = change;
				
				// rate
				rate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getFloat());
				// The float goes through String.valueOf. For example, 1.5f becomes "1.5".
				cursor = cursor + 4;
				temp.rate = rate;

				// matchvol
				matchvol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.matchvol = matchvol;

				// volume
				volume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.volume = volume;
				
				// ptvolume
				ptvolume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.ptvolume = ptvolume;
				
				// totvolume
				totvolume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.totvolume = totvolume;
				
				// bid1
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				bid1 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.bid1 = bid1;
				
				// bvol1
				bvol1 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.bvol1 = bvol1;
				
				// offer1
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				offer1 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.offer1 = offer1;
				
				// ovol1
				ovol1 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.ovol1 = ovol1;
				
				// bid2
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				bid2 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.bid2 = bid2;
				
				// bvol2
				bvol2 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.bvol2 = bvol2;
				
				// offer2
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				offer2 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.offer2 = offer2;
				
				// ovol2
				ovol2 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.ovol2 = ovol2;
				
				// bid3
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				bid3 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.bid3 = bid3;
				
				// bvol3
				bvol3 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.bvol3 = bvol3;
				
				// offer3
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				offer3 = new TINT(tempInt);
				cursor = cursor + 5;
				temp.offer3 = offer3;
				
				// ovol3
				ovol3 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.ovol3 = ovol3;
				
				// accumbidvol
				accumbidvol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.accumbidvol = accumbidvol;
				
				// accumbidcnt
				accumbidcnt = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.accumbidcnt = accumbidcnt;
				
				// accumoffervol
				accumoffervol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.accumoffervol = accumoffervol;
				
				// accumoffercnt
				accumoffercnt = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.accumoffercnt = accumoffercnt;
				
				// projectopen
				tempInt = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
				projectopen = new TINT(tempInt);
				cursor = cursor + 5;
				temp.projectopen = projectopen;
				
				// controlcode
				short controlcodeLen = ByteBuffer.wrap(
						ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 2)).getShort();
				cursor = cursor + 2;
				// controlcode uses the same signed 2-byte length prefix and default-charset
				// decoding as stkcd.
				temp.controlcode = new String(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+controlcodeLen));
				cursor = cursor + controlcodeLen;
				
				// forbuyvol
				forbuyvol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.forbuyvol = forbuyvol;
				
				// forsellvol
				forsellvol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+4)).getInt());
				cursor = cursor + 4;
				temp.forsellvol = forsellvol;
				
				// totceilingqtty
				totceilingqtty = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble());
				// The double is stored through String.valueOf, so an integral value such as 1200
				// becomes "1200.0".
				cursor = cursor + DOUBLE_SIZE;
				temp.totceilingqtty = totceilingqtty;
				
				// curweight
				curweight = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+DOUBLE_SIZE)).getDouble());
				cursor = cursor + DOUBLE_SIZE;
				temp.curweight = curweight;

				// The record is added only after all its fields are parsed, so a record cut short
				// by an exception is never added.
				datalist.add(temp);
			}
			//next
			next = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+NEXT_SIZE)).getInt();		
			// next follows the last record directly and is read as a signed 4-byte int.
			cursor = cursor + NEXT_SIZE;
				
			//status
			short statusLen = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+2)).getShort();
			cursor = cursor + 2;
			// status is read with the same signed 2-byte length prefix and default charset as
			// stkcd.
			status = new String(ByteUtils.subbytes(buffer,(int)cursor, (int)cursor+statusLen));
			cursor = cursor + statusLen;
		} catch (Exception ex) {
			// On failure, datalist keeps the records already added. next and status keep their
			// earlier values if the failure came before they were read.
			ex.printStackTrace();
		}

	}

}
