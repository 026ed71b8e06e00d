/*
 * Decodes one entry of a repeated list from a shared buffer. The constructor walks from the given
 * offset through a length-prefixed time string, several 5-byte TINT values, a float change rate
 * and a four-byte volume. getPassByte then reports the offset just after the entry. mergeFromAuto
 * later replaces every decoded field with values from an AUTO11 update. The no-argument
 * constructor leaves all fields at null or zero.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO301020_LIST extends JPacket {
	private static final int QTIME_SIZE = 8;
	private static final int QCHANGE_RATE_SIZE = 4;
	private static final int QVOLUME_SIZE = 4;
	
	private String TAG = "DSO301020";
	
	private long mCursor = 0l;
	
	public DSO301020_LIST() {
	}
	
	public DSO301020_LIST(byte[] incomingData, long cursor) {
		mCursor = cursor;
		char dataSize = 0;

		// The time string's length comes from a two-byte big-endian prefix. A prefix of 8 makes
		// the string span the next 8 bytes and moves mCursor 2 + 8 = 10.
		dataSize = ByteBuffer.wrap(ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 2)).getChar();	// 2byte
		mCursor += 2;
		JNSNumber tempTime = new JNSNumber(new byte[dataSize], JNSNumber.FORMAT.FM_FIXED_STRING);
		tempTime.setJNSNumberWith(ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + dataSize), JNSNumber.FORMAT.FM_FIXED_STRING);
		qTime = (String) tempTime.getValue();
		mCursor += dataSize;
		
		// After the time string, the fixed part takes 5+5+4+5+4+5+5+5 = 38 bytes, so an entry with
		// an 8-byte time spans 2 + 8 + 38 = 48 bytes.
		byte[] tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qPrice = new TINT(tmp);
		mCursor += 5;
		
		tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qChange = new TINT(tmp);
		mCursor += 5;

		// The change rate is a four-byte big-endian float placed between the change and the
		// current volume.
		qChangeRate = ByteBuffer.wrap(ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + QCHANGE_RATE_SIZE)).getFloat();
		mCursor += QCHANGE_RATE_SIZE;
		
		tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qNowVol = new TINT(tmp);
		mCursor += 5;
		
		// The four volume bytes are read as a float and turned back into the same bits with
		// floatToRawIntBits. qVolume therefore holds those four bytes as a big-endian int.
		qVolume = Float.floatToRawIntBits(ByteBuffer.wrap(ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + QVOLUME_SIZE)).getFloat());
		mCursor += QVOLUME_SIZE;
		
		tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qOpen = new TINT(tmp);
		mCursor += 5;
		
		tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qHigh = new TINT(tmp);
		mCursor += 5;
		
		tmp = ByteUtils.subbytes( incomingData, (int) mCursor, (int) mCursor + 5);
		qLow = new TINT(tmp);
		mCursor += 5;
	}

	/**
	 * The next list entry begins at this offset.
	 */
	public long getPassByte() {
		return mCursor;
	}

	public String qTime;
	public TINT qPrice;
	public TINT qChange;
	public float qChangeRate;
	public TINT qNowVol;
	public int qVolume;
	public TINT qOpen;
	public TINT qHigh;
	public TINT qLow;

	/**
	 * Every decoded field is replaced, qTime included. qNowVol takes auto11.Matchvol, and qPrice
	 * takes auto11.Last.
	 */
	public void mergeFromAuto(AUTO11 auto11){

		qTime 		= auto11.Time;
		qPrice 		= auto11.Last;
		qChange 	= auto11.Change;
		qChangeRate = auto11.Rate;
		qNowVol 	= auto11.Matchvol;
		qVolume 	= auto11.Volume;
		qOpen 		= auto11.Open;
		qHigh 		= auto11.High;
		qLow 		= auto11.Low;
	}
}
