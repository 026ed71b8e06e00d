/*
 * Decodes one list entry of a 310030 response from a byte slice. The entry uses the 310010 entry
 * layout plus six more fields: offer and bid prices and volumes, turnover rate and a day count.
 * initParam registers 4-byte holders for the six added fields. Decoding walks the slice from
 * offset 0 in wire order, filling inherited and local String fields, and reads the shared prefix
 * up to volume exactly as the 310020 entry does. The bytes consumed are added to the inherited
 * mSizeList, which lets a receiving packet step to the next entry.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO310030_LIST extends DSO310010_LIST{
	private static final String TAG = DSO310030_LIST.class.getSimpleName();
	/**
	 * Every added field is 4 bytes, and these constants set both the registration widths and the
	 * decoder's offset steps.
	 */
	private static final int OFFER_PRICE_SIZE 	= 4;
	private static final int OFFER_VOL_SIZE 	= 4;
	private static final int BID_PRICE_SIZE 	= 4;
	private static final int BID_VOL_SIZE 		= 4;
	private static final int TURN_OVER_RATE_SIZE 	= 4;
	private static final int CNT_DAYS_SIZE 			= 4;
	
	/**
	 * These holders are registered in initParam, but decoding writes the String fields directly
	 * and leaves the holders untouched.
	 */
	private JNSNumber _offerPrice;
	private JNSNumber _offerVol;
	private JNSNumber _bidPrice;
	private JNSNumber _bidVol;
	private JNSNumber _turnOverrate;
	private JNSNumber _cntdays;
	
	
	/**
	 * 매도호가
	 */
	private String offerPrice;
	
	/**
	 * 매도잔량
	 */
	private String offerVol;
	
	/**
	 * 매수호가
	 */
	private String bidPrice;
	
	/**
	 * 매수잔량
	 */
	private String bidVol;
	
	/**
	 * 거래회전율
	 */
	private String turnOverrate;
	
	/**
	 * 연속일수
	 */
	private String cntdays;

	/**
	 * Registers the six holders as fixed-string parameters in the same order decoding reads them:
	 * offer price, offer volume, bid price, bid volume, turnover rate and day count.
	 */
	@Override
	protected void initParam() {
		_offerPrice = new JNSNumber(new Byte[OFFER_PRICE_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_offerVol = new JNSNumber(new Byte[OFFER_VOL_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_bidPrice = new JNSNumber(new Byte[BID_PRICE_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_bidVol = new JNSNumber(new Byte[BID_VOL_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_turnOverrate = new JNSNumber(new Byte[TURN_OVER_RATE_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_cntdays = new JNSNumber(new Byte[CNT_DAYS_SIZE], 
				JNSNumber.FORMAT.FM_FIXED_STRING);
		
		this.addParameterWithName("offerprice", _offerPrice, JNSNumber.FORMAT.FM_FIXED_STRING, OFFER_PRICE_SIZE);
		this.addParameterWithName("offervol", _offerVol, JNSNumber.FORMAT.FM_FIXED_STRING, OFFER_VOL_SIZE);
		this.addParameterWithName("bidprice", _bidPrice, JNSNumber.FORMAT.FM_FIXED_STRING, BID_PRICE_SIZE);
		this.addParameterWithName("bidvol", _bidVol, JNSNumber.FORMAT.FM_FIXED_STRING, BID_VOL_SIZE);
		this.addParameterWithName("turnOverrate", _turnOverrate, JNSNumber.FORMAT.FM_FIXED_STRING, TURN_OVER_RATE_SIZE);
		this.addParameterWithName("cntdays", _cntdays, JNSNumber.FORMAT.FM_FIXED_STRING, CNT_DAYS_SIZE);
	}
	
	@Override
	public void decoding(byte[] data) {
		// Offsets are relative to the slice passed in, so the slice must start at this entry's
		// sequence number.
		long offset;
		offset = 0;
		
		try {
			// Integers are read big-endian, which is ByteBuffer's default, so the bytes 00 00 00
			// 0A give "10".
			seq = String.valueOf(
					ByteBuffer.wrap(
							ByteUtils.subbytes(data, (int)offset, (int)offset + 4 ))
							.getInt());
			LogUtils.logInfo(TAG, "getSeq: "+getSeq());
			offset += 4;
			short lenStkCode = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 2)).getShort();
			LogUtils.logDebug(TAG, "stock code Lenght: " +lenStkCode);
			offset += 2;
			// The code bytes are decoded as a fixed string through the inherited holder, then read
			// back out as a String.
			_stkCode.setJNSNumberWith(ByteUtils.subbytes(data, (int)offset, (int)offset + lenStkCode), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkCode = (String) _stkCode.getValue();
			offset += lenStkCode;
			LogUtils.logInfo(TAG, "getStkCode: "+getStkCode());
			short lenStkName = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 2)).getShort();
			offset += 2;
			LogUtils.logDebug(TAG, "stock name Lenght: " +lenStkName);
			_stkName.setJNSNumberWith(ByteUtils.subbytes(data, (int)offset, (int)offset + lenStkName), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkName = (String) _stkName.getValue();
			// The name is followed by one byte that is skipped unread.
			offset += lenStkName + 1;
			LogUtils.logInfo(TAG, "getStkName: "+getStkName());
			last = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			// One byte after the last price is likewise skipped.
			offset += 4 + 1;
			LogUtils.logInfo(TAG, "getLast: "+getLast());
			change = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			offset += 4;
			LogUtils.logInfo(TAG, "getChange: "+getChange());
			// Change rate and turnover rate are 4-byte floats, so their text comes from
			// String.valueOf(float).
			changeRate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getFloat());
			offset += 4;
			LogUtils.logInfo(TAG, "getChangerate: "+getChangeRate());
			volume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + 4)).getInt());
			offset += 4;
			LogUtils.logInfo(TAG, "getVolume: "+getVolume());
			// Prices and volumes are signed 4-byte ints, so a wire value above 2147483647 reads as
			// negative.
			offerPrice = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + OFFER_PRICE_SIZE)).getInt());
			offset += OFFER_PRICE_SIZE;
			LogUtils.logInfo(TAG, "getOfferPrice: "+getOfferPrice());
			offerVol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + OFFER_VOL_SIZE)).getInt());
			offset += OFFER_VOL_SIZE;
			LogUtils.logInfo(TAG, "getOfferVol: "+getOfferVol());
			bidPrice = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + BID_PRICE_SIZE)).getInt());
			offset += BID_PRICE_SIZE;
			LogUtils.logInfo(TAG, "getBidPrice: "+getBidPrice());
			bidVol = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + BID_VOL_SIZE)).getInt());
			offset += BID_VOL_SIZE;
			LogUtils.logInfo(TAG, "getBidVol: "+getBidVol());
			turnOverrate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + TURN_OVER_RATE_SIZE)).getFloat());
			offset += TURN_OVER_RATE_SIZE;
			LogUtils.logInfo(TAG, "getTurnOverrate: "+getTurnOverrate());
			cntdays = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)offset, (int)offset + CNT_DAYS_SIZE)).getInt());
			offset += CNT_DAYS_SIZE;
			LogUtils.logInfo(TAG, "getCntdays: "+getCntdays());
			// offset is now the entry length: 50 fixed bytes plus the code and name lengths, so
			// lengths 6 and 10 give 66. The total is added to mSizeList rather than assigned to
			// it.
			mSizeList += offset;
			LogUtils.logDebug(TAG, "size of list: "+mSizeList);
			
		} catch (Exception e) {
			// Failures such as a short slice are logged and swallowed. Earlier fields stay set,
			// and mSizeList is not increased.
			LogUtils.logError(TAG, "exception decode: "+e.getMessage());
		}
	}

	/**
	 * Each getter returns null until decoding has reached that field or its setter has run.
	 */
	public String getOfferPrice() {
		return offerPrice;
	}

	public void setOfferPrice(String offerPrice) {
		this.offerPrice = offerPrice;
	}

	public String getOfferVol() {
		return offerVol;
	}

	public void setOfferVol(String offerVol) {
		this.offerVol = offerVol;
	}

	public String getBidPrice() {
		return bidPrice;
	}

	public void setBidPrice(String bidPrice) {
		this.bidPrice = bidPrice;
	}

	public String getBidVol() {
		return bidVol;
	}

	public void setBidVol(String bidVol) {
		this.bidVol = bidVol;
	}

	public String getCntdays() {
		return cntdays;
	}

	public void setCntdays(String cntdays) {
		this.cntdays = cntdays;
	}

	public String getTurnOverrate() {
		return turnOverrate;
	}

	public void setTurnOverrate(String turnOverrate) {
		this.turnOverrate = turnOverrate;
	}
}
