/*
 * Decodes the body of a 310050 reply into DSO310050_LIST entries, followed by a one-byte next flag
 * and a four-byte status, continuing from the inherited cursor.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO310050_RECV extends DSO310010_RECV {
	
	private ArrayList<DSO310050_LIST> listDSO310050 = null;

	private String TAG = DSO310050_RECV.class.getSimpleName();


	public DSO310050_RECV() {
		super();
		listDSO310050 = new ArrayList<DSO310050_LIST>();
	}
	@Override
	protected void decodeContent(byte[] data) {

		int start;
		int end;
		try
		{
			// Four bytes are passed over before the two-byte entry count.
			cursor += 4;
			LogUtils.logDebug(TAG, "cursor: " + cursor);

			// get list[]
			start = (int) cursor;
			end = start + 2;
			short sizeList = ByteBuffer.wrap(
					ByteUtils.subbytes(data, start, end)).getShort();
			cursor += 2;
			LogUtils.logDebug(TAG, "size of list dso: " + sizeList);

			// Entries are decoded only if bytes remain after the count. Each entry gets a slice of
			// accumulateSize bytes, clamped to end at data.length - 1. The cursor then moves by
			// the entry's getSizeList(), not by the length of the slice.
			if (cursor < data.length) {
				mSizeListDSO = sizeList;
				for (int i = 0; i < sizeList; i++) {
					DSO310050_LIST l = new DSO310050_LIST();

					int temp = (int) l.accumulateSize;
					start = (int) cursor;
					end = start + temp;
					if(end >= data.length)
					{
						end = data.length - 1;
					}
					LogUtils.logDebug(TAG, "BEGIN GET LIST: " + i +"\nSubbyte from: " + start + "--> to: "+end);


					l.decoding(ByteUtils.subbytes(data, start, end));
					listDSO310050.add(l);
					cursor += l.getSizeList();
				}
			}
			// next and status follow the last entry. status is read without moving the cursor, so
			// "cursor end" logs the offset of status.
			next = data[(int) cursor];
			cursor++;
			LogUtils.logInfo(TAG, "next: " + getNext());

			start = (int) cursor;
			end = start + 4;
			status = String.valueOf(ByteBuffer
					.wrap(ByteUtils.subbytes(data, start, end)).getInt());
			LogUtils.logDebug(TAG, "status: " + status);
			LogUtils.logDebug(TAG, "cursor end: " + cursor);
		} catch (Exception e) {
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}

	}


	public ArrayList<DSO310050_LIST> getListDSO310050() {
		return listDSO310050;
	}

	public void setListDSO310050(ArrayList<DSO310050_LIST> listDSO310050) {
		this.listDSO310050 = listDSO310050;
	}


}
