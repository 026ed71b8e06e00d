/*
 * Decodes the 310/40 list response. After the base header and 4 skipped bytes, a 2-byte count
 * gives the number of DSO310040_LIST items, each decoded from a slice that starts at the shared
 * cursor. After the last item come a one-byte next value and a 4-byte status integer. The cursor
 * advances by each item's reported size, so one item decoded short or long shifts every field
 * after it. Errors are caught and logged, and items decoded before the failure stay in the list.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310040_RECV extends DSO {


	public String status;
	private String baseFromDate;
	private String baseToDate;
	private static final int NEXT_SIZE = 1;
	private static final int BASE_FROM_DATE_SIZE = 8;
	private static final int BASE_TO_DATE_SIZE = 8;
	private static final int STATUS_SIZE = 4;
	private byte next;
	private ArrayList<DSO310040_LIST> listDSO310040 = null;
	private String TAG = DSO310040_RECV.class.getSimpleName();
	private int mSizeListDSO = 0;
	
	// fields
	private JNSNumber _next;
	private JNSNumber _baseFromDate; 
	private JNSNumber _baseToDate;
	private JNSNumber _status;

	
	/**
	 * The header is initialised before init registers this packet's own parameters.
	 */
	public DSO310040_RECV() {
		super();
		initPacketHeader();
		init();
	}

	private void init() {
		
		_next = new JNSNumber(new Byte[NEXT_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_baseFromDate = new JNSNumber(new Byte[BASE_FROM_DATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_baseToDate = new JNSNumber(new Byte[BASE_TO_DATE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		
		addParameterWithName("next", _next, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, NEXT_SIZE);
		addParameterWithName("baseFromDate", _baseFromDate, JNSNumber.FORMAT.FM_FIXED_STRING, BASE_FROM_DATE_SIZE);
		addParameterWithName("baseToDate", _baseToDate, JNSNumber.FORMAT.FM_FIXED_STRING, BASE_TO_DATE_SIZE);
	
		// The list is created once here and filled by decoding, so decoding the same object twice
		// appends to it.
		listDSO310040 = new ArrayList<DSO310040_LIST>();
		_status = new JNSNumber(new byte[STATUS_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("status", _status, JNSNumber.FORMAT.FM_FIXED_STRING, STATUS_SIZE);
	}
		
	@Override
	public void decoding(byte[] data) {
		super.decoding(data);
		
		try{
			DSO310040_LIST dsoList = null;
	
			//step 1: skip 4 bytes after the header
			cursor += 4;
			LogUtils.logDebug(TAG, "cursor: " + cursor);
	
			// The item count is a signed big-endian short read right after the 4 skipped bytes.
			int sizeList =  ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getShort();
			cursor += 2;
			LogUtils.logDebug(TAG, "size of list dso: " + sizeList); 
			
			// When the count was the last thing in the buffer, no items are read and mSizeListDSO
			// stays 0.
			if(cursor < data.length)
			{
				mSizeListDSO = sizeList;
				
				for (int index = 0; index < sizeList; index++) {
					dsoList = new DSO310040_LIST();
				
					int lenStart = (int)cursor;
					
					// The slice end is clamped so it never reaches past data.length - 1. The
					// item's own length prefixes decide how much of the slice it reads.
					int lenEnd = (int)cursor + (int)dsoList.accumulateSize;
					if (lenEnd >= data.length) {
						lenEnd = data.length - 1;
					}
					
					LogUtils.logDebug(TAG, "BEGIN GET LIST: "+index+"\nSubbyte from: " + lenStart + "--> to: " + lenEnd);
					dsoList.decoding(ByteUtils.subbytes(data, lenStart, lenEnd));
	
					listDSO310040.add(dsoList);
					// getSizeList returns the bytes the item consumed, e.g. 62 for an item with a
					// 3-byte code, a 5-byte name and two 8-byte day strings.
					cursor += dsoList.getSizeList();
				} 
			}
		
			
			// next is the single byte after the items, and status is the big-endian int that
			// starts right after it.
			next = data[(int)cursor];
			
			cursor += NEXT_SIZE;
			LogUtils.logInfo(TAG, "next: " + getNext());
			
			int offset = (int)cursor;
			status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset+STATUS_SIZE)).getInt());
			LogUtils.logDebug(TAG, "status: " + status);
			LogUtils.logDebug(TAG, "cursor end: " + cursor);
		}catch(Exception e)
		{
			// Any exception, such as an index past the end of data, is logged here, and decoding
			// ends without rethrowing.
			LogUtils.logError(DSO310040_RECV.class.getSimpleName(), "exception decode: " + e.getMessage());
		}

	}
	
	
	public byte getNext() {
		return next;
	}
	
	public String getStatus() {
		return status;
	}
	
	public void setNext(byte next) {
		this.next = next;
	}
	
	public String getBaseFromDate() {
		return baseFromDate;
	}

	public void setBaseFromDate(String baseFromDate) {
		this.baseFromDate = baseFromDate;
	}

	public String getBaseToDate() {
		return baseToDate;
	}

	public void setBaseToDate(String baseToDate) {
		this.baseToDate = baseToDate;
	}
	
	public ArrayList<DSO310040_LIST> getListDSO310040() {
		return listDSO310040;
	}

	public void setListDSO310040(ArrayList<DSO310040_LIST> listDSO310040) {
		this.listDSO310040 = listDSO310040;
	}
	
	public int getSizeListDSO() {
		return mSizeListDSO;
	}
 
}
