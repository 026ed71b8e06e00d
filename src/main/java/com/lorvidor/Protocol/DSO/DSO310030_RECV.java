/*
 * Decodes a list response: after the base header it skips 4 bytes, reads a 2-byte item count,
 * decodes that many DSO310030_LIST items from successive slices of the buffer, then reads a
 * one-byte next value and a 4-byte status integer. The inherited cursor carries the read position
 * from step to step. Each item reports how many bytes it consumed through getSizeList, which
 * places the next item and the trailing fields.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310030_RECV extends DSO {

	public String status;
	private static final int NEXT_SIZE = 1;
	private static final int STATUS_SIZE = 4;
	private byte next;
	private ArrayList<DSO310030_LIST> listDSO310030 = null;
	private String TAG = DSO310030_RECV.class.getSimpleName();
	private int mSizeListDSO = 0;
	
	// fields
	private JNSNumber _next;
	private JNSNumber _status;

	
	public DSO310030_RECV() {
		super();
		initPacketHeader();
		init();
	}

	private void init() {
		
		_next = new JNSNumber(new Byte[NEXT_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_status = new JNSNumber(new byte[STATUS_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		
		addParameterWithName("next", _next, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, NEXT_SIZE);
		addParameterWithName("status", _status, JNSNumber.FORMAT.FM_FIXED_STRING, STATUS_SIZE);
	
		listDSO310030 = new ArrayList<DSO310030_LIST>();
	}
		
	@Override
	public void decoding(byte[] data) {
		super.decoding(data);
		
		try{
			DSO310030_LIST dsoList = null;
	
			//step 1: skip 4 bytes after the header
			cursor += 4;
			LogUtils.logDebug(TAG, "cursor: " + cursor);
	
			// The count is read as a signed big-endian short, so a value above 32767 comes out
			// negative and the loop below runs zero times.
			int sizeList =  ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor + 2)).getShort();
			cursor += 2;
			LogUtils.logDebug(TAG, "size of list dso: " + sizeList); 
			
			// Items are decoded only when bytes remain past the count; otherwise mSizeListDSO
			// stays 0 and the list stays empty.
			if(cursor < data.length)
			{
				mSizeListDSO = sizeList;
				
				for (int index = 0; index < sizeList; index++) {
					dsoList = new DSO310030_LIST();
				
					int lenStart = (int)cursor;
					
					// The slice reaches accumulateSize bytes past the cursor and is clamped to
					// data.length - 1 at the buffer's end, e.g. length 100, cursor 40 and
					// accumulateSize 80 give lenEnd 99.
					int lenEnd = (int)cursor + (int)dsoList.accumulateSize;
					if (lenEnd >= data.length) {
						lenEnd = data.length - 1;
					}
					
					LogUtils.logDebug(TAG, "BEGIN GET LIST: "+index+"\nSubbyte from: " + lenStart + "--> to: " + lenEnd);
					dsoList.decoding(ByteUtils.subbytes(data, lenStart, lenEnd));
	
					listDSO310030.add(dsoList);
					// Advances by the bytes the item consumed, not by the slice length, so the
					// next item starts where this one ended.
					cursor += dsoList.getSizeList();
				} 
			}
		
			
			// next and status follow the last item; reading past the end throws, the catch below
			// logs it, and status keeps its previous value.
			next = data[(int)cursor];
			
			cursor += NEXT_SIZE;
			LogUtils.logInfo(TAG, "next: " + getNext());
	
			int offset = (int)cursor;
			status = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset+STATUS_SIZE)).getInt());
			LogUtils.logDebug(TAG, "status: " + status);
			LogUtils.logDebug(TAG, "cursor end: " + cursor);
		}catch(Exception e)
		{
			LogUtils.logError(DSO38002x_RECV.class.getSimpleName(), "exception decode: " + e.getMessage());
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
	
	public ArrayList<DSO310030_LIST> getListDSO310030() {
		return listDSO310030;
	}

	public void setListDSO310030(ArrayList<DSO310030_LIST> listDSO310030) {
		this.listDSO310030 = listDSO310030;
	}
	
	public int getSizeListDSO() {
		return mSizeListDSO;
	}
 
}
