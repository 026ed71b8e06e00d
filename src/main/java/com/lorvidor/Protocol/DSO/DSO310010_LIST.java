/*
 * Decodes one fixed-order stock row of a 310010 reply from a byte slice into string fields and
 * records how many bytes that row used. The constructor and initParam register eleven named
 * fixed-string parameters with JPacket. decoding then walks the slice with its own start/end
 * offsets, reading big-endian ints and floats and two length-prefixed strings. Afterwards the
 * getters expose the values and getSizeList exposes the byte count. DSO310010_RECV builds one
 * instance per row and uses getSizeList to move its cursor to the next row.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO310010_LIST extends JPacket {
	
	private static final String TAG = DSO310010_LIST.class.getSimpleName();
	
	/**
	 * The seven protected fields are registered here in wire order, then initParam appends udRate,
	 * udRange, startPrice and endPrice. Because the private holders are only created inside
	 * initParam, it must run before they are used.
	 */
	public DSO310010_LIST() {
		super();
		// dso310010 field
		addParameterWithName("seq", _seq, JNSNumber.FORMAT.FM_FIXED_STRING, SEQ_SIZE);
		addParameterWithName("stkCode", _stkCode, JNSNumber.FORMAT.FM_FIXED_STRING, STK_CODE_SIZE);
		addParameterWithName("stkName", _stkName, JNSNumber.FORMAT.FM_FIXED_STRING, STK_NAME_SIZE);
		addParameterWithName("last", _last, JNSNumber.FORMAT.FM_FIXED_STRING, LAST_SIZE);
		addParameterWithName("change", _change, JNSNumber.FORMAT.FM_FIXED_STRING, CHANGE_SIZE);
		addParameterWithName("changeRate", _changeRate,
				JNSNumber.FORMAT.FM_FIXED_STRING, CHANGE_RATE_SIZE);
		addParameterWithName("volume", _volume, JNSNumber.FORMAT.FM_FIXED_STRING, VOLUME_SIZE);
		initParam();

	}

	/**
	 * Creates the four private holders and then registers them, so that they follow volume in the
	 * parameter list. A subclass overriding this method changes which trailing parameters exist.
	 */
	protected void initParam() {
		_udRate = new JNSNumber(new Byte[UD_RANGE_SIZE],
				FORMAT.FM_FIXED_STRING);
		_udRange = new JNSNumber(new Byte[UD_RANGE_SIZE],
				FORMAT.FM_FIXED_STRING);
		_startPrice = new JNSNumber(new Byte[START_PRICE_SIZE],
				FORMAT.FM_FIXED_STRING);
		_endPrice = new JNSNumber(new Byte[END_PRICE_SIZE],
				FORMAT.FM_FIXED_STRING);

		addParameterWithName("udRate", _udRate, JNSNumber.FORMAT.FM_FIXED_STRING, UD_RANGE_SIZE);
		addParameterWithName("udRange", _udRange,
				JNSNumber.FORMAT.FM_FIXED_STRING, UD_RANGE_SIZE);
		addParameterWithName("startPrice", _startPrice,
				JNSNumber.FORMAT.FM_FIXED_STRING, START_PRICE_SIZE);
		addParameterWithName("endPrice", _endPrice,
				JNSNumber.FORMAT.FM_FIXED_STRING, END_PRICE_SIZE);
	}

	/**
	 * These widths size the holder arrays and the registered parameters. decoding uses SEQ_SIZE
	 * and LAST_SIZE through END_PRICE_SIZE as byte counts, but it reads stkCode and stkName
	 * lengths from 2-byte prefixes in the input, so STK_CODE_SIZE and STK_NAME_SIZE do not bound
	 * what is decoded.
	 */
	protected static final int SEQ_SIZE = 4;
	protected static final int STK_CODE_SIZE = 12;
	protected static final int STK_NAME_SIZE = 40;
	protected static final int LAST_SIZE = 4;
	protected static final int CHANGE_SIZE = 4;
	protected static final int CHANGE_RATE_SIZE = 4;
	protected static final int VOLUME_SIZE = 4;
	protected static final int UD_RATE_SIZE = 4;
	protected static final int UD_RANGE_SIZE = 4;
	protected static final int START_PRICE_SIZE = 4;
	protected static final int END_PRICE_SIZE = 4;

	/**
	 * Bytes consumed by decoding, which is the end offset of endPrice within the slice; the reply
	 * parser adds it to its cursor.
	 */
	protected int mSizeList = 0;

	protected JNSNumber _seq = new JNSNumber(new Byte[SEQ_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _stkCode = new JNSNumber(new Byte[STK_CODE_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _stkName = new JNSNumber(new Byte[STK_NAME_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _last = new JNSNumber(new Byte[LAST_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _change = new JNSNumber(new Byte[CHANGE_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _changeRate = new JNSNumber(new Byte[CHANGE_RATE_SIZE],
			FORMAT.FM_FIXED_STRING);
	protected JNSNumber _volume = new JNSNumber(new Byte[VOLUME_SIZE],
			FORMAT.FM_FIXED_STRING);
	private JNSNumber _udRate;
	private JNSNumber _udRange;
	private JNSNumber _startPrice;
	private JNSNumber _endPrice;

	/**
	 * Decoded values kept as text: integers go through String.valueOf, so an int of 1500 becomes
	 * "1500", and floats use Java float formatting, so 2.5f becomes "2.5".
	 */
	protected String seq;
	protected String stkCode;
	protected String stkName;
	protected String last;
	protected String change;
	protected String changeRate;
	protected String volume;
	private String udRate;
	private String udRange;
	private String startPrice;
	private String endPrice;

	@Override
	public void decoding(byte[] input) {
		int startByte = 0;
		int endByte = 0;

		try {
			// seq
			startByte = (int) 0;
			endByte = startByte + SEQ_SIZE;
			// ByteBuffer defaults to big-endian, so bytes 00 00 01 F4 give 500.
			seq = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getSeq: " + getSeq());

			// stkCode
			startByte = endByte;
			// A 2-byte big-endian length precedes the code text; it is the exact number of bytes
			// taken for the code.
			endByte = startByte + 2;
			short lent = ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte))
					.getShort();
			LogUtils.logDebug(TAG, "stock code Lenght: " + lent);
			startByte = endByte;
			endByte = startByte + lent;
			_stkCode.setJNSNumberWith(ByteUtils.subbytes(input, startByte, endByte), FORMAT.FM_FIXED_STRING);

			stkCode = (String) _stkCode.getValue();
			startByte = startByte + lent;
			LogUtils.logInfo(TAG, "getStkCode: " + getStkCode());

			// stkName
			endByte = startByte + 2;
			lent = ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getShort();

			startByte = startByte + 2;
			LogUtils.logDebug(TAG, "stock name Lenght: " + lent);
			_stkName.setJNSNumberWith(ByteUtils.subbytes(input, startByte, startByte + lent), FORMAT.FM_FIXED_STRING);
			stkName = (String) _stkName.getValue();
			LogUtils.logInfo(TAG, "getStkName: " + getStkName());

			// last
			startByte = startByte + lent + 1;
			endByte = startByte + LAST_SIZE;
			last = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getLast: " + getLast());

			// change
			startByte = endByte + 1;
			endByte = startByte + CHANGE_SIZE;
			change = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getChange: " + getChange());

			// changerate
			startByte = endByte;
			endByte = startByte + CHANGE_RATE_SIZE;
			changeRate = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getFloat());
			LogUtils.logInfo(TAG, "getChangerate: " + getChangeRate());

			// volume
			startByte = endByte;
			endByte = startByte + VOLUME_SIZE;
			volume = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getVolume: " + getVolume());

			// udRate
			startByte = endByte;
			endByte = startByte + UD_RATE_SIZE;
			udRate = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getFloat());
			LogUtils.logInfo(TAG, "getUdRate: " + getUdRate());

			// udRange
			startByte = endByte + 1;
			endByte = startByte + UD_RANGE_SIZE;
			udRange = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getUdRange: " + getUdRange());

			// startPrice
			startByte = endByte;
			endByte = startByte + START_PRICE_SIZE;
			startPrice = String.valueOf(
					ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getStartPrice: " + getStartPrice());

			// endPrice
			startByte = endByte;
			endByte = startByte + END_PRICE_SIZE;
			endPrice = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(input, startByte, endByte)).getInt());
			LogUtils.logInfo(TAG, "getEndPrice: " + getEndPrice());

			// Adds rather than assigns, so decoding the same instance twice doubles the count.
			this.mSizeList += endByte;
			LogUtils.logDebug(TAG, "size of list: " + this.mSizeList);
		} catch (Exception e) {
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}

	}

	/**
	 * @return the seq
	 */
	public String getSeq() {
		return seq;
	}

	/**
	 * @param seq
	 *            the seq to set
	 */
	public void setSeq(String seq) {
		this.seq = seq;
	}

	/**
	 * @return the stkCode
	 */
	public String getStkCode() {
		return stkCode;
	}

	/**
	 * @param stkCode
	 *            the stkCode to set
	 */
	public void setStkCode(String stkCode) {
		this.stkCode = stkCode;
	}

	/**
	 * @return the stkName
	 */
	public String getStkName() {
		return stkName;
	}

	/**
	 * @param stkName
	 *            the stkName to set
	 */
	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

	/**
	 * @return the last
	 */
	public String getLast() {
		return last;
	}

	/**
	 * @param last
	 *            the last to set
	 */
	public void setLast(String last) {
		this.last = last;
	}

	/**
	 * @return the change
	 */
	public String getChange() {
		return change;
	}

	/**
	 * @param change
	 *            the change to set
	 */
	public void setChange(String change) {
		this.change = change;
	}

	/**
	 * @return the changeRate
	 */
	public String getChangeRate() {
		return changeRate;
	}

	/**
	 * @param changeRate
	 *            the changeRate to set
	 */
	public void setChangeRate(String changeRate) {
		this.changeRate = changeRate;
	}

	/**
	 * @return the volume
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(String volume) {
		this.volume = volume;
	}

	/**
	 * @return the udRate
	 */
	public String getUdRate() {
		return udRate;
	}

	/**
	 * @param udRate
	 *            the udRate to set
	 */
	public void setUdRate(String udRate) {
		this.udRate = udRate;
	}

	/**
	 * @return the udRange
	 */
	public String getUdRange() {
		return udRange;
	}

	/**
	 * @param udRange
	 *            the udRange to set
	 */
	public void setUdRange(String udRange) {
		this.udRange = udRange;
	}

	/**
	 * @return the startPrice
	 */
	public String getStartPrice() {
		return startPrice;
	}

	/**
	 * @param startPrice
	 *            the startPrice to set
	 */
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}

	/**
	 * @return the endPrice
	 */
	public String getEndPrice() {
		return endPrice;
	}

	/**
	 * @param endPrice
	 *            the endPrice to set
	 */
	public void setEndPrice(String endPrice) {
		this.endPrice = endPrice;
	}

	/**
	 * @return the sizeList
	 */
	public int getSizeList() {
		// Returns 0 until a decoding call has completed without an exception.
		return mSizeList;
	}

}
