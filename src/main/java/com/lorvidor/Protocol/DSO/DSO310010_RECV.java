/*
 * Parses a 310010 reply: JPacket-level decoding runs first, then decodeContent continues from the
 * inherited cursor. It reads a row count and each row with DSO310010_LIST, and a one-byte next
 * flag. Then come two length-prefixed date strings and a 4-byte status. Rows are collected in
 * listDSO310010 and exposed by the getters.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public  class DSO310010_RECV extends DSO {

	/**
	 * Created empty in the constructor and filled in wire order by decodeContent; setListDSO310010
	 * replaces the whole list.
	 */
	private ArrayList<DSO310010_LIST> listDSO310010 = null;
	private String TAG = DSO310010_RECV.class.getSimpleName();

	public DSO310010_RECV() {
		super();
		// The header is set up before the body parameters so that they are registered after it.
		initPacketHeader();
		_next = new JNSNumber(new Byte[NEXT_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_baseFromDate = new JNSNumber(new Byte[BASE_FROM_DATE_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		_baseToDate = new JNSNumber(new Byte[BASE_TO_DATE_SIZE],
				JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("next", _next, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, NEXT_SIZE);
		addParameterWithName("baseFromDate", _baseFromDate,
				JNSNumber.FORMAT.FM_FIXED_STRING, BASE_FROM_DATE_SIZE);
		addParameterWithName("baseToDate", _baseToDate,
				JNSNumber.FORMAT.FM_FIXED_STRING, BASE_TO_DATE_SIZE);

		listDSO310010 = new ArrayList<DSO310010_LIST>();
		_status = new JNSNumber(new byte[STATUS_SIZE], FORMAT.FM_FIXED_STRING);
		addParameterWithName("status", _status,JNSNumber.FORMAT.FM_FIXED_STRING,
				STATUS_SIZE);
	}

	protected byte next;
	protected String baseFromDate;
	protected String baseToDate;
	protected String status;

	protected static final int NEXT_SIZE = 1;
	protected static final int BASE_FROM_DATE_SIZE = 8;
	protected static final int BASE_TO_DATE_SIZE = 8;
	protected static final int  STATUS_SIZE = 4;
	/**
	 * Row count from the reply; it stays 0 when the cursor is already at or past the end of the
	 * input after the count.
	 */
	protected int mSizeListDSO = 0;

	protected JNSNumber _next;
	protected JNSNumber _baseFromDate;
	protected JNSNumber _baseToDate;
	protected JNSNumber _status;

	@Override
	public void decoding(byte[] input) {
		// The superclass decoding must run first because decodeContent starts from the cursor it
		// leaves.
		super.decoding(input);
		decodeContent(input);
	}

	protected void decodeContent(byte[] input) {
		try {
			
			// Four bytes after the header are stepped over before the row count.
			cursor +=4;
			LogUtils.logDebug(TAG, "cursor: "+cursor);
			
			// dso310010 field
			// get number of dso310010
			short sizeList = ByteBuffer.wrap(ByteUtils.subbytes(input, (int) cursor,
					(int) cursor + 2)).getShort();
			cursor +=2;
			LogUtils.logDebug(TAG, "size of list dso: "+sizeList);

			// get list of dso310010
			if (cursor < input.length) {
				this.mSizeListDSO = sizeList;
				
				DSO310010_LIST dsoItem = null;
				int startByte = 0;
				int endByte = 0;
				int sizeOfSubbyte = 0;
				for (int i = 0; i < mSizeListDSO; i++) {
					dsoItem = new DSO310010_LIST();
					// Each slice is sized by the row's accumulateSize, while the cursor later
					// advances by the bytes the row actually consumed.
					sizeOfSubbyte = (int) dsoItem.accumulateSize;
					startByte = (int) cursor;
					endByte = (int) cursor + sizeOfSubbyte;
					// The end offset is clamped to one below the input length when the slice would
					// run past the end.
					if(endByte >= input.length){
						endByte = input.length - 1;
					}
					
					LogUtils.logDebug(TAG, "BEGIN GET LIST: " + i+"\nSubbyte from: "+startByte+"--> to: "+endByte );
					dsoItem.decoding(ByteUtils.subbytes(input, startByte, endByte));
					this.listDSO310010.add(dsoItem);
					// If a row failed to decode, getSizeList is 0 and the cursor does not move.
					cursor += dsoItem.getSizeList();
				}

			}

			// get next field
			next = (byte) input[(int) cursor];
			cursor +=1;
			LogUtils.logInfo(TAG, "next: "+getNext());
			
			// get base date field
			// baseFromDate
			short lent = ByteBuffer.wrap(ByteUtils.subbytes(input, (int) cursor,
					(int) cursor + 2)).getShort();
			cursor +=2;
			LogUtils.logDebug(TAG, "lent base from date: "+lent);
			
			_baseFromDate.setJNSNumberWith(ByteUtils.subbytes(
					input, (int) cursor, (int) cursor + lent), FORMAT.FM_FIXED_STRING);
			this.baseFromDate = (String) _baseFromDate.getValue();
			cursor +=lent;
			LogUtils.logInfo(TAG, "getBaseFromDate: "+getBaseFromDate());
			
			// baseToDate
			lent = ByteBuffer.wrap(
					ByteUtils.subbytes(input, (int) cursor, (int) cursor + 2)).getShort();
			cursor +=2;
			LogUtils.logDebug(TAG, "lent base to date: "+lent);
			
			_baseToDate.setJNSNumberWith(ByteUtils.subbytes(input, (int) cursor,
					(int) cursor + lent), FORMAT.FM_FIXED_STRING);
			
			this.baseToDate = (String) _baseToDate.getValue();
			cursor +=lent;
			LogUtils.logInfo(TAG, "getBaseToDate: "+getBaseToDate());

			// status
			this.status = String.valueOf(ByteBuffer.wrap(
					ByteUtils.subbytes(input, (int) cursor, (int) cursor + STATUS_SIZE)).getInt());
			
			LogUtils.logDebug(TAG, "status: "+this.status);
			LogUtils.logDebug(TAG, "cursor end: "+(cursor));
		} catch (Exception e) {
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}

	/**
	 * @return the next
	 */
	public byte getNext() {
		return next;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param next
	 *            the next to set
	 */
	public void setNext(byte next) {
		this.next = next;
	}

	/**
	 * @return the baseFromDate
	 */
	public String getBaseFromDate() {
		return baseFromDate;
	}

	/**
	 * @param baseFromDate
	 *            the baseFromDate to set
	 */
	public void setBaseFromDate(String baseFromDate) {
		this.baseFromDate = baseFromDate;
	}

	/**
	 * @return the baseToDate
	 */
	public String getBaseToDate() {
		return baseToDate;
	}

	/**
	 * @param baseToDate
	 *            the baseToDate to set
	 */
	public void setBaseToDate(String baseToDate) {
		this.baseToDate = baseToDate;
	}

	/**
	 * @return the listDSO310010
	 */
	public ArrayList<DSO310010_LIST> getListDSO310010() {
		return listDSO310010;
	}

	/**
	 * @param listDSO310010
	 *            the listDSO310010 to set
	 */
	public void setListDSO310010(ArrayList<DSO310010_LIST> listDSO310010) {
		this.listDSO310010 = listDSO310010;
	}

	/**
	 * @return the sizeListDSO
	 */
	public int getSizeListDSO() {
		return mSizeListDSO;
	}
}
