/*
 * Decodes one entry of a 310050 list reply from a byte slice that begins at the entry's own first
 * byte, storing each field as a string. initParam registers five four-byte parameters on the
 * inherited parameter table. decoding reads those same five fields directly with ByteBuffer into
 * the string fields that the getters return. Fields are read strictly in wire order with one
 * running cursor, so every offset depends on the two length prefixes before it. After a full
 * decode, the number of bytes consumed is added to the inherited mSizeList.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO310050_LIST extends DSO310010_LIST  {
	
	private static final String TAG = DSO310050_LIST.class.getSimpleName();

	/**
	 * udRate and turnOverrate hold String.valueOf of a four-byte float; avgVol, high_250 and
	 * low_250 hold String.valueOf of a four-byte int.
	 */
	private String udRate;
	private String turnOverrate;

	private String avgVol;
	private String high_250;
	private String low_250;

	// sizeof parameters
	private static final int UD_RATE_SIZE = 4;
	private static final int TURN_OVER_RATE_SIZE = 4;
	private static final int AVG_VOL_SIZE = 4;
	private static final int HIGH_250_SIZE = 4;
	private static final int LOW_250_SIZE = 4;

	// parameters
	private JNSNumber _udRate;
	private JNSNumber _turnOverrate;
	private JNSNumber _avgVol;
	private JNSNumber _high_250;
	private JNSNumber _low_250;

	@Override
	protected void initParam() {
		_udRate = new JNSNumber(new Byte[UD_RATE_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_turnOverrate = new JNSNumber(new Byte[TURN_OVER_RATE_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_avgVol = new JNSNumber(new Byte[AVG_VOL_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_high_250 = new JNSNumber(new Byte[HIGH_250_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_low_250 = new JNSNumber(new Byte[LOW_250_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);

		// The names and sizes match the five four-byte fields that decoding reads after volume.
		addParameterWithName("udRate", _udRate,
				JNSNumber.FORMAT.FM_FIXED_STRING, UD_RATE_SIZE);
		addParameterWithName("turnOverrate", _turnOverrate,
				JNSNumber.FORMAT.FM_FIXED_STRING, TURN_OVER_RATE_SIZE);

		addParameterWithName("avgVol", _avgVol,
				JNSNumber.FORMAT.FM_FIXED_STRING, AVG_VOL_SIZE);
		addParameterWithName("high_250", _high_250,
				JNSNumber.FORMAT.FM_FIXED_STRING, HIGH_250_SIZE);
		addParameterWithName("low_250", _low_250,
				JNSNumber.FORMAT.FM_FIXED_STRING, LOW_250_SIZE);
	}
     
	@Override
	public void decoding(byte[] data) {
		// The cursor is relative to the slice, so data must start at the sequence number.
		// ByteBuffer reads big-endian by default, so bytes 00 00 00 2A give seq "42".
		long cursor = 0;
		int start = (int) cursor;
		int end = start + 4;
		try
		{
			seq = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			LogUtils.logInfo(TAG, "getSeq: " + getSeq());

			cursor += 4;
			// stkcode
			start = (int) cursor;
			end = start + 2;
			// This is a signed two-byte length, and the stock code is the next lenghtOfData bytes.
			short lenghtOfData = ByteBuffer.wrap(
					ByteUtils.subbytes(data, start, end)).getShort();
			LogUtils.logDebug(TAG, "stock code Lenght: " + lenghtOfData);
			start = (int) (cursor += 2);
			end = start + lenghtOfData;
			_stkCode.setJNSNumberWith(ByteUtils.subbytes(data, start, end),
					JNSNumber.FORMAT.FM_FIXED_STRING);
			stkCode = (String) _stkCode.getValue();
			cursor += lenghtOfData;
			LogUtils.logInfo(TAG, "getStkCode: " + getStkCode());

			// stock name
			start = (int) cursor;
			end = start + 2;
			short lenghtOfDescription = ByteBuffer.wrap(
					ByteUtils.subbytes(data, start, end)).getShort();
			cursor += 2;
			LogUtils.logDebug(TAG, "stock name Lenght: " + lenghtOfDescription);
			start = (int) cursor;
			end = start + lenghtOfDescription;
			_stkName.setJNSNumberWith(ByteUtils.subbytes(data, start, end),
					JNSNumber.FORMAT.FM_FIXED_STRING);
			stkName = (String) _stkName.getValue();
			cursor += lenghtOfDescription;
			LogUtils.logInfo(TAG, "getStkName: " + getStkName());

			// skip one byte before last
			cursor++;

			start = (int) cursor;
			end = start + 4;
			last = String
					.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, start, end))
							.getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getLast: " + getLast());

			// skip one byte before change
			cursor++;

			start = (int) cursor;
			end = start + 4;
			change = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getChange: " + getChange());

			start = (int) cursor;
			end = start + 4;
			// changeRate is read as a float, not an int, so its string takes Java's float form,
			// such as "1.5".
			changeRate = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getFloat());
			cursor += 4;
			LogUtils.logInfo(TAG, "getChangerate: " + getChangeRate());

			start = (int) cursor;
			end = start + 4;
			volume = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getVolume: " + getVolume());

			// udRate
			start = (int) cursor;
			end = start + UD_RATE_SIZE;
			// The two rate fields are floats, and the three fields after them are ints.
			udRate = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getFloat());
			cursor += UD_RATE_SIZE;
			LogUtils.logInfo(TAG, "getUdRate: " + getUdRate());

			// turnOverrate
			start = (int) cursor;
			end = start + TURN_OVER_RATE_SIZE;
			turnOverrate = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getFloat());
			cursor += TURN_OVER_RATE_SIZE;
			LogUtils.logInfo(TAG, "getTurnOverrate: " + getTurnOverrate());

			// avgVol
			start = (int) cursor;
			end = start + AVG_VOL_SIZE;
			avgVol = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			cursor += AVG_VOL_SIZE;
			LogUtils.logInfo(TAG, "getAvgVol: " + getAvgVol());

			// high_250
			start = (int) cursor;
			end = start + HIGH_250_SIZE;
			high_250 = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			cursor += HIGH_250_SIZE;
			LogUtils.logInfo(TAG, "getHigh_250: " + getHigh_250());

			// low_250
			start = (int) cursor;
			end = start + LOW_250_SIZE;
			low_250 = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			cursor += LOW_250_SIZE;
			LogUtils.logInfo(TAG, "getLow_250: " + getLow_250());



			// With a 6-byte code and a 10-byte name, the cursor ends at 4+2+6+2+10 = 24 plus 38
			// fixed bytes (two skipped bytes and 4 each for last, change, changeRate, volume and
			// the five fields), which is 62. Because of +=, that 62 is added to whatever mSizeList
			// already held.
			mSizeList += cursor;
			LogUtils.logDebug(TAG, "size of list: " + mSizeList);
		} catch (Exception e) {
			// If any read throws, the exception is only logged. Fields decoded before the failure
			// keep their values, and mSizeList is not increased because that addition is the last
			// step.
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}
	
	@Override
	public String getUdRate() {
		return udRate;
	}

	@Override
	public void setUdRate(String udRate) {
		this.udRate = udRate;
	}

	public String getTurnOverrate() {
		return turnOverrate;
	}

	public void setTurnOverrate(String turnOverrate) {
		this.turnOverrate = turnOverrate;
	}


	public String getAvgVol() {
		return avgVol;
	}

	public void setAvgVol(String avgVol) {
		this.avgVol = avgVol;
	}

	public String getHigh_250() {
		return high_250;
	}

	public void setHigh_250(String high_250) {
		this.high_250 = high_250;
	}

	public String getLow_250() {
		return low_250;
	}

	public void setLow_250(String low_250) {
		this.low_250 = low_250;
	}

}
