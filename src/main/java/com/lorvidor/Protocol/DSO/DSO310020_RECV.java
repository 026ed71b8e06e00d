/*
 * Decodes a 310020 response. After the parent decoding, it skips 4 bytes, reads a 2-byte entry
 * count, and decodes that many DSO310020_LIST entries back to back. After the list it reads a
 * 1-byte next flag and a 4-byte big-endian status. Every read starts where the previous one left
 * the inherited cursor, beginning with super.decoding.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310020_RECV extends DSO{
	private ArrayList<DSO310020_LIST> listDSO310020 = null;
	private String TAG = DSO310020_RECV.class.getSimpleName();
	/**
	 * Holds the entry count as read from the packet, and stays 0 unless the position after the
	 * count lies inside the data.
	 */
	private int mSizeListDSO = 0;
	
	private static final int STATUS_SIZE = 4;
	private static final int NEXT_SIZE = 1;
	
	/**
	 * 다음 리스트 여부
	 */
	private byte next;
	
	/**
	 * 상태
	 */
	public String status;
	
	private JNSNumber _next;
	private JNSNumber _status;
	
	public DSO310020_RECV() {
		super();
		this.initPacketHeader();
		
		_next = new JNSNumber(new Byte[NEXT_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("next", _next, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
		
		_status	= new JNSNumber(new byte[STATUS_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		this.addParameterWithName("status", _status, JNSNumber.FORMAT.FM_FIXED_STRING, STATUS_SIZE);
		
		listDSO310020 = new ArrayList<DSO310020_LIST>();
	}

	@Override
	public void decoding(byte[] data) {
		super.decoding(data);
		try {
			cursor += 4;
			LogUtils.logDebug(TAG, "cursor: "+cursor);
			short listSize = ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getShort();
			cursor += 2;
			LogUtils.logDebug(TAG, "size of list dso: "+listSize);
			// The list is decoded only when the cursor after the count is still inside the data; a
			// zero or negative count runs no iterations.
			if (cursor < data.length) {
				mSizeListDSO = listSize;
				for (int i = 0; i < listSize; i++) {
					DSO310020_LIST mList = new DSO310020_LIST();
					// The slice ends at the cursor plus the entry's accumulateSize, clamped to the
					// last index of data so the slice never runs past the array.
					int posFrom = (int) mList.accumulateSize + 0;
					int posTo = (int) cursor + posFrom;

					if (posTo >= data.length)
						posTo = data.length - 1;

					LogUtils.logDebug(TAG, "BEGIN GET LIST: " + i
							+ "\nSubbyte from: " + (int) cursor + "--> to: "
							+ posTo);
					mList.decoding(ByteUtils.subbytes(data, (int) cursor, posTo));
					listDSO310020.add(mList);
					// The entry reports how many bytes it consumed, which moves the cursor to the
					// next entry or, after the last one, to the next flag.
					cursor += (long) mList.getSizeList();
				}
			}
			
			LogUtils.logInfo(TAG, "cursor: "+cursor);
			
			// next is the single raw byte at the cursor, stored without conversion.
			next = data[(int)cursor];
			cursor += NEXT_SIZE;
			LogUtils.logInfo(TAG, "next: "+getNext());
			status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + STATUS_SIZE)).getInt());
			LogUtils.logDebug(TAG, "status: "+status);
			
		} catch (Exception e) {
			// Any exception is logged and swallowed, and whatever was decoded before it remains,
			// including list entries already added.
			LogUtils.logError(DSO38002x_RECV.class.getSimpleName(), "exception decode: "+e.getMessage());
		}
	}
	
	
	/**
	 * @return the next
	 */
	public byte getNext() {
		return next;
	}


	/**
	 * @param next the next to set
	 */
	public void setNext(byte next) {
		this.next = next;
	}


	public ArrayList<DSO310020_LIST> getListDSO310020() {
		return listDSO310020;
	}

	public void setListDSO310010(ArrayList<DSO310020_LIST> listDSO310020) {
		this.listDSO310020 = listDSO310020;
	}
	
	public String getStatus() {
		return status;
	}
	
	public int getSizeListDSO() {
		return mSizeListDSO;
	}

}
