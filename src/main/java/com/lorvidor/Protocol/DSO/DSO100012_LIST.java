/*
 * Decodes one variable-length market-quote record from a byte buffer, starting at a given offset.
 * The constructor walks a cursor field by field: a length-prefixed name, then 5-byte values
 * wrapped in TINT and 4-byte big-endian ints and floats. It leaves the cursor just past the record
 * so a caller can chain records. mergeFromAuto builds a new record that takes its quote fields
 * from an AUTO11 and its foreign and depth fields from the receiver.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO100012_LIST extends JPacket  {

	/**
	 * Absolute offset into the buffer passed to the constructor. It is not a count of bytes
	 * consumed: it starts at pos and ends one byte past this record.
	 */
	private long mCursor = 0;
	
	public String sname;
	public TINT last;
	public TINT change;
	public float rate;
	public int volume;
	public int money;

	public int bid;
	public int bidvol;
	public int offer;
	public int offervol;
	
	public TINT open;
	public TINT high;
	public TINT low;
	public int nnmua;
	public int nnban;
	public int totoffervolume;
	public int totbidvolume;
	public int offerorders;
	public int bidorders;
	
	public TINT bid1;
	public int bvol1;
	public TINT offer1;
	public int ovol1;
	
	public TINT bid2;
	public int bvol2;
	public TINT offer2;
	public int ovol2;
	
	public TINT bid3;
	public int bvol3;
	public TINT offer3;
	public int ovol3;
	
	/**
	 * Leaves every field at its Java default (null or 0) and mCursor at 0. mergeFromAuto uses it
	 * and then assigns the fields itself.
	 */
	public DSO100012_LIST() {
		
	}
	
	/**
	 * Reads 2 + nameLength + 131 bytes from pos. For a 3-byte name starting at 22, the reads end
	 * at 22 + 2 + 3 + 131 = 158, which getPassByte then returns. Reading past the end of buffer is
	 * left to ByteUtils.subbytes.
	 */
	public DSO100012_LIST(byte[] buffer, long pos) {
		this.mCursor = pos;
		
		byte[] temp;
		
		// sname		
		char iLenName = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+2)).getChar();
		mCursor = mCursor+2;
		
		JNSNumber tn1 = new JNSNumber(new byte[iLenName], JNSNumber.FORMAT.FM_FIXED_STRING);
		tn1.setJNSNumberWith(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+iLenName),JNSNumber.FORMAT.FM_FIXED_STRING);
		sname = (String) tn1.getValue();
		
		// keep only the part before a "/" suffix
		int startIdx = sname.indexOf("/");
		// With "ABC /HO", indexOf gives 4, and substring plus trim yield "ABC". Names without a
		// slash are kept exactly as decoded, untrimmed.
		if(startIdx != -1){
			sname = sname.substring(0, startIdx).trim();
		}
		
		// Advances by the wire length, not by the possibly shortened sname, so stripping the
		// suffix never shifts the fields after it.
		mCursor += iLenName;
		
		//last; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		last = new TINT(temp);
		mCursor += 5;
		
		//change; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		change = new TINT(temp);
		mCursor += 5;
		//rate; 4
		rate = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getFloat();
		mCursor += 4;
		//volume; 4
		volume = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//money; 4
		money = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//bid; 4
		bid = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//bidvol; 4
		bidvol = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offer; 4
		offer = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offervol; 4
		offervol = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		
		//open; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		open = new TINT(temp);
		mCursor += 5;
		//high; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		high = new TINT(temp);
		mCursor += 5;
		//low; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		low = new TINT(temp);
		mCursor += 5;
				
		//nnmua; 4
		nnmua = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//nnban; 4
		nnban = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//totoffervolume; 4
		totoffervolume = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//totbidvolume; 4
		totbidvolume = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offer orders; 4
		offerorders = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//bidorders; 4
		bidorders = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		
		//bid1; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		// Each of the three depth levels takes 18 bytes, laid out as price (5), volume (4), price
		// (5), volume (4).
		bid1 = new TINT(temp);
		mCursor += 5;
		//bvol1; 4
		bvol1 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offer1; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		offer1 = new TINT(temp);
		mCursor += 5;
		//ovol1; 4
		ovol1 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		
		//bid2; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		bid2 = new TINT(temp);
		mCursor += 5;
		//bvol2; 4
		bvol2 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offer2; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		offer2 = new TINT(temp);
		mCursor += 5;
		//ovol2; 4
		ovol2 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		
		//bid3; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		bid3 = new TINT(temp);
		mCursor += 5;
		//bvol3; 4
		bvol3 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		//offer3; 5
		temp = ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+5);		
		offer3 = new TINT(temp);
		mCursor += 5;			
		//ovol3; 4
		ovol3 = ByteBuffer.wrap(ByteUtils.subbytes(buffer,(int)mCursor, (int)mCursor+4)).getInt();
		mCursor += 4;
		
	}
	
	/**
	 * Returns the absolute offset of the byte after this record, which DSO100012_RECV uses as the
	 * start of the next record.
	 */
	public long getPassByte() {
		return mCursor;
	}
	
	/**
	 * Returns a new object and leaves both the receiver and auto unchanged. The TINT references
	 * from auto and from this are shared, not copied.
	 */
	public DSO100012_LIST mergeFromAuto(AUTO11 auto) {
		DSO100012_LIST list = new DSO100012_LIST();
		
		list.sname = auto.ShortCode;
		list.last = auto.Last;
		list.change = auto.Change;
		list.rate = auto.Rate;
		list.volume = auto.Volume;
		list.money = auto.Value;
		// Bid and Offer are TINT-like objects on AUTO11, reduced here to their int value.
		list.bid = auto.Bid.getValue();
		list.bidvol = auto.BidVol;
		list.offer = auto.Offer.getValue();
		list.offervol = auto.OfferVol;
		
		list.open = auto.Open;
		list.high = auto.High;
		list.low = auto.Low;
		
		// The foreign buy/sell counts and all three depth levels come from the receiver, not from
		// auto.
		list.nnmua = nnmua;
		list.nnban = nnban;
		
		list.bid1 = bid1;
		list.bvol1 = bvol1;
		list.offer1 = offer1;
		list.ovol1 = ovol1;
		
		list.bid2 = bid2;
		list.bvol2 = bvol2;
		list.offer2 = offer2;
		list.ovol2 = ovol2;
		
		list.bid3 = bid3;
		list.bvol3 = bvol3;
		list.offer3 = offer3;
		list.ovol3 = ovol3;
		
		// totoffervolume, totbidvolume, offerorders and bidorders are never assigned, so they stay
		// 0 in the returned record.
		return list;
		
	}
}
