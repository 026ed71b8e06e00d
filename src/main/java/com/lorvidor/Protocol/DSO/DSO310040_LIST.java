/*
 * Decodes one item of the 310/40 list from a slice that begins at the item's first byte. It reads
 * the inherited sequence, stock code, stock name, last, change, change rate and volume fields,
 * then a new high/low value and day string and an old high/low value and day string. Strings are
 * length-prefixed, and numbers are big-endian 4-byte values. The bytes consumed are added to
 * mSizeList so that the receiving packet can move its own cursor past this item.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Util.LogUtils;

import java.nio.ByteBuffer;

public class DSO310040_LIST extends DSO310010_LIST {
	
	private static final int NEW_HL_SIZE = 4;
	private static final int NEW_DAY_SIZE = 10;	
	private static final int OLD_HL_SIZE = 4;
	private static final int OLD_DAY_SIZE = 10;	

	private String newhl;
	private String oldhl;
	private String newday;
	private String oldday;
	private static final String TAG = DSO310040_LIST.class.getSimpleName();
	private JNSNumber _newhl;
	private JNSNumber _newday;
	private JNSNumber _oldhl;
	private JNSNumber _oldday;
	
	public DSO310040_LIST() {
		super();
		
	}

	@Override
	protected void initParam() {
		_newhl = new JNSNumber(new Byte[NEW_HL_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_newday = new JNSNumber(new Byte[NEW_DAY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_oldhl = new JNSNumber(new Byte[OLD_HL_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_oldday = new JNSNumber(new Byte[OLD_DAY_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		
		addParameterWithName("newhl", _newhl, JNSNumber.FORMAT.FM_FIXED_STRING, NEW_HL_SIZE);
		addParameterWithName("newday", _newday, JNSNumber.FORMAT.FM_FIXED_STRING, NEW_DAY_SIZE);
		addParameterWithName("oldhl", _oldhl, JNSNumber.FORMAT.FM_FIXED_STRING, OLD_HL_SIZE);
		addParameterWithName("olday", _oldday, JNSNumber.FORMAT.FM_FIXED_STRING, OLD_DAY_SIZE);	
	}	

	@Override
	public void decoding(byte[] data) {
		try{

			int sizeCode;
			int length;
			// offsets are relative to the start of this item
			long cursor = 0L;
			
			int offset = (int) cursor;
			// The sequence is the first 4 bytes, read as a big-endian int and kept as its decimal
			// text.
			seq = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 4)).getInt());
			LogUtils.logInfo(TAG, "getSeq: " + getSeq());
			
			cursor += 4;
			offset = (int) cursor;
			// The code length is a signed 2-byte prefix, and that many bytes of code follow it;
			// the name below uses the same layout.
			sizeCode = ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 2)).getShort();
			LogUtils.logDebug(TAG, "stock code Lenght: " + sizeCode);
			
			cursor += 2;
			offset = (int) cursor;
			_stkCode.setJNSNumberWith(ByteUtils.subbytes(data, offset, offset + sizeCode), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkCode = (String) _stkCode.getValue();
			cursor += sizeCode;
			LogUtils.logInfo(TAG, "getStkCode: " + getStkCode());
			
			
			offset = (int) cursor;
			length = ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 2)).getShort();
			
			cursor += 2;
			LogUtils.logDebug(TAG, "stock name Lenght: " + length);
			
			offset = (int) cursor;
			_stkName.setJNSNumberWith(ByteUtils.subbytes(data, offset, offset + length), JNSNumber.FORMAT.FM_FIXED_STRING);
			stkName = (String) _stkName.getValue();
			cursor += length;
			
			
			LogUtils.logInfo(TAG, "getStkName: " + getStkName());
			
			// One byte before last and one before change are skipped and not stored.
			cursor += 1;
			offset = (int) cursor;
			last = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 4)).getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getLast: " + getLast());
			
			cursor += 1;
			offset = (int) cursor;
			change = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 4)).getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getChange: " + getChange());
			
			offset = (int) cursor;
			// changeRate reads its 4 bytes as an IEEE float, unlike the integer fields around it,
			// so "1.5" rather than a scaled integer.
			changeRate = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 4)).getFloat());
			cursor += 4;
			LogUtils.logInfo(TAG, "getChangerate: " + getChangeRate());
			
			offset = (int) cursor;
			volume = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 4)).getInt());
			cursor += 4;
			LogUtils.logInfo(TAG, "getVolume: " + getVolume());
			
			offset = (int) cursor;
			newhl = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + NEW_HL_SIZE)).getInt());
			cursor += NEW_HL_SIZE;
			LogUtils.logInfo(TAG, "getNewHl: " + getNewHl());
			
			
			offset = (int) cursor;
			// The new day string has a 2-byte length prefix and is not limited to NEW_DAY_SIZE.
			int newDayLen = ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 2)).getShort();
			LogUtils.logDebug(TAG, "new day Lenght: " + newDayLen);
			cursor += 2;
			
			offset = (int) cursor;
			_newday.setJNSNumberWith(ByteUtils.subbytes(data, offset, offset + newDayLen), JNSNumber.FORMAT.FM_FIXED_STRING);
			newday = (String) _newday.getValue();
			cursor +=  newDayLen;
			LogUtils.logInfo(TAG, "getNewDay: " + getNewDay());
			
	
			offset = (int) cursor;
			// oldhl, like newhl, is a 4-byte int stored as decimal text.
			oldhl = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + OLD_HL_SIZE)).getInt());
			cursor += OLD_HL_SIZE;
			LogUtils.logInfo(TAG, "getOldHl: " + getOldHl());
			
			
			offset = (int) cursor;
			int oldDayLen = ByteBuffer.wrap(ByteUtils.subbytes(data, offset, offset + 2)).getShort();
			LogUtils.logDebug(TAG, "old day Lenght: " + oldDayLen);
			cursor += 2;
			
			offset = (int) cursor;
			_oldday.setJNSNumberWith(ByteUtils.subbytes(data, offset, offset + oldDayLen), JNSNumber.FORMAT.FM_FIXED_STRING);
			oldday = (String) _oldday.getValue();
			cursor += oldDayLen;
			
			LogUtils.logInfo(TAG, "getOldDay: " + getOldDay());
			
			// Fixed bytes total 38. With a code of 3 bytes, a name of 5 and two day strings of 8
			// bytes each, cursor ends at 38 + 24 = 62, which is added to mSizeList.
			mSizeList += cursor;
			
			LogUtils.logDebug(TAG, "size of list: " + mSizeList);
		}catch(Exception e)
		{
			LogUtils.logError(TAG, "exception decode: " + e.getMessage());
		}
	}
	
	public String getNewHl() {
		return newhl;
	}
	
	public String getNewDay() {
		return newday;
	}
	
	public String getOldHl() {
		return oldhl;
	}
	
	public String getOldDay() {
		return oldday;
	}
}
