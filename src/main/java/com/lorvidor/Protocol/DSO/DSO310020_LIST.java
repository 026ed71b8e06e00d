/*
 * Decodes one list entry of a 310020 response from a byte slice. The entry uses the 310010 entry
 * layout plus five more fields: traded money, turnover rate, and the previous day's volume, money
 * and turnover rate. initParam registers fixed-width holders for the five added fields. Decoding
 * walks the slice from offset 0 and reads each field in wire order into inherited and local String
 * fields. The bytes consumed are added to the inherited mSizeList, which the receiving packet uses
 * to move past this entry.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO310020_LIST extends DSO310010_LIST{
	private static final String TAG = DSO310020_LIST.class.getSimpleName();
	/**
	 * Each added field is 4 bytes on the wire, and these widths set both the parameter
	 * registration sizes and the decoder's offset steps.
	 */
	private static final int MONEY_SIZE 			= 4;
	private static final int TURN_OVER_RATE_SIZE 	= 4;
	private static final int PREV_VOL_SIZE 			= 4;
	private static final int PREV_MONEY_SIZE 		= 4;
	private static final int PREV_TURN_OVER_RATE_SIZE = 4;
	
	/**
	 * These holders are registered as parameters in initParam, but decoding writes the String
	 * fields directly and never reads or fills these holders.
	 */
	private JNSNumber _money;
	private JNSNumber _turnOverrate;
	private JNSNumber _prevVol;
	private JNSNumber _prevMoney;
	private JNSNumber _prevTurnOverrate;
	
	/**
	 * 거래대금
	 */
	private String money;
	
	/**
	 * 회전율
	 */
	private String turnOverrate;
	
	/**
	 * 전일거래량
	 */
	private String prevVol;
	
	/**
	 * 전일거래대금
	 */
	private String prevMoney;
	
	/**
	 * 전일회전율
	 */
	private String prevTurnOverrate;

	/**
	 * Registers the five added fields as 4-byte fixed-string holders, in the same order that
	 * decoding reads them.
	 */
	@Override
	protected void initParam() {
		_money = new JNSNumber(new Byte[MONEY_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_turnOverrate = new JNSNumber(new Byte[TURN_OVER_RATE_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_prevVol = new JNSNumber(new Byte[PREV_VOL_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_prevMoney = new JNSNumber(new Byte[PREV_MONEY_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_prevTurnOverrate = new JNSNumber(new Byte[PREV_TURN_OVER_RATE_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("money", _money, JNSNumber.FORMAT.FM_FIXED_STRING, MONEY_SIZE);
		this.addParameterWithName("turnOverrate", _turnOverrate, JNSNumber.FORMAT.FM_FIXED_STRING, TURN_OVER_RATE_SIZE);
		this.addParameterWithName("prevVol", _prevVol, JNSNumber.FORMAT.FM_FIXED_STRING, PREV_VOL_SIZE);
		this.addParameterWithName("prevMoney", _prevMoney, JNSNumber.FORMAT.FM_FIXED_STRING, PREV_MONEY_SIZE);
		this.addParameterWithName("prevTurnOverrate", _prevTurnOverrate, JNSNumber.FORMAT.FM_FIXED_STRING, PREV_TURN_OVER_RATE_SIZE);
	}
	
	@Override
	public void decoding(byte[] data) {
		// offset counts bytes from the start of the slice passed in, so the caller must hand over
		// a slice that begins at this entry's sequence number.
		long offset;
		offset = 0;
		
		try {
			// ByteBuffer reads big-endian by default, so the bytes 00 00 01 00 give a seq of
			// "256".
			seq = String.valueOf(
					ByteBuffer.wrap(
							ByteUtils.subbytes(data, (int)offset, (int)offset + 4 ))
							.getInt());
			LogUtils.logInfo(TAG, "getSeq: "+getSeq());
			offset += 4;
			// The stock code is length-prefixed: a 2-byte count comes first, then that many bytes,
			// which are decoded through the inherited code holder.
			short lenStkCode = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 2)).getShort();
			LogUtils.logDebug(TAG, "stock code Lenght: " +lenStkCode);
			offset += 2;
			_stkCode.setJNSNumberWith(ByteUtils.subbytes(data, (int)offset, (int)offset + lenStkCode), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkCode = (String) _stkCode.getValue();
			offset += lenStkCode;
			LogUtils.logInfo(TAG, "getStkCode: "+getStkCode());
			short lenStkName = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 2)).getShort();
			offset += 2;
			LogUtils.logDebug(TAG, "stock name Lenght: " +lenStkName);
			_stkName.setJNSNumberWith(ByteUtils.subbytes(data, (int)offset, (int)offset + lenStkName), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkName = (String) _stkName.getValue();
			// One extra byte after the name is skipped without being read.
			offset += lenStkName + 1;
			LogUtils.logInfo(TAG, "getStkName: "+getStkName());
			last = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			// As after the name, one more byte past the 4-byte last price is skipped unread.
			offset += 4 + 1;
			LogUtils.logInfo(TAG, "getLast: "+getLast());
			change = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			offset += 4;
			LogUtils.logInfo(TAG, "getChange: "+getChange());
			// Rate fields are 4-byte floats, so their text comes from String.valueOf(float); for
			// example, 1.5f becomes "1.5".
			changeRate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getFloat());
			offset += 4;
			LogUtils.logInfo(TAG, "getChangerate: "+getChangeRate());
			volume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			offset += 4;
			LogUtils.logInfo(TAG, "getVolume: "+getVolume());
			money = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + MONEY_SIZE)).getInt());
			offset += MONEY_SIZE;
			LogUtils.logInfo(TAG, "getMoney: "+getMoney());
			turnOverrate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + TURN_OVER_RATE_SIZE)).getFloat());
			offset += TURN_OVER_RATE_SIZE;
			LogUtils.logInfo(TAG, "getTurnOverrate: "+getTurnOverrate());
			prevVol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + PREV_VOL_SIZE)).getInt());
			offset += PREV_VOL_SIZE;
			LogUtils.logInfo(TAG, "getPrevVol: "+getPrevVol());
			prevMoney = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + PREV_MONEY_SIZE)).getInt());
			offset += PREV_MONEY_SIZE;
			LogUtils.logInfo(TAG, "getPrevMoney: "+getPrevMoney());
			prevTurnOverrate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + PREV_TURN_OVER_RATE_SIZE)).getFloat());
			offset += PREV_TURN_OVER_RATE_SIZE;
			LogUtils.logInfo(TAG, "getPrevTurnOverrate: "+getPrevTurnOverrate());
			// offset now equals the entry length: 46 fixed bytes plus both string lengths, so a
			// code length of 6 and a name length of 10 give 62. The total is added to mSizeList
			// rather than assigned to it.
			mSizeList += offset;
			LogUtils.logDebug(TAG, "size of list: "+mSizeList);
			
		} catch (Exception e) {
			// Any failure, such as a slice shorter than the layout, is logged and swallowed.
			// Fields read before the failure keep their values, and mSizeList is not increased.
			LogUtils.logError(TAG, "exception decode: "+e.getMessage());
		}
	}

	/**
	 * Each getter returns null until decoding reaches that field or its setter has run.
	 */
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTurnOverrate() {
		return turnOverrate;
	}

	public void setTurnOverrate(String turnOverrate) {
		this.turnOverrate = turnOverrate;
	}

	public String getPrevVol() {
		return prevVol;
	}

	public void setPrevVol(String prevVol) {
		this.prevVol = prevVol;
	}

	public String getPrevMoney() {
		return prevMoney;
	}

	public void setPrevMoney(String prevMoney) {
		this.prevMoney = prevMoney;
	}

	public String getPrevTurnOverrate() {
		return prevTurnOverrate;
	}

	public void setPrevTurnOverrate(String prevTurnOverrate) {
		this.prevTurnOverrate = prevTurnOverrate;
	}
}
