/*
 * Turns a received buffer into a list of chart rows. decoding lets the parent JPacket process the
 * buffer, skips six more bytes, then calls interpretData repeatedly. Each interpretData call reads
 * seven 4-byte big-endian integers starting at cursor, stores them as decimal strings in the
 * shared fields date through money, and advances cursor by 28. decoding then copies those fields
 * into a new DSO41000123_DATA_LIST, logs it and appends it to dataList, so interpretData must run
 * before each copy.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO410003_RECV extends JPacket {

	/**
	 * The seven field sizes add up to 28 bytes, which is the stride of one row in the buffer.
	 */
	private static final int DATE_SIZE = 4;
	private static final int OPEN_SIZE = 4;
	private static final int HIGH_SIZE = 4;
	private static final int LOW_SIZE = 4;
	private static final int LAST_SIZE = 4;
	private static final int VOLUME_SIZE = 4;
	private static final int MONEY_SIZE = 4;

	/**
	 * Scratch values that every interpretData call overwrites and that are copied into the current
	 * row right after.
	 */
	private String date;
	private String open;
	private String high;
	private String low;
	private String last;
	private String volume;
	private String money;
	
    private JNSNumber _date;
	private JNSNumber _open;
	private JNSNumber _high;
	private JNSNumber _low;
	private JNSNumber _last;
	private JNSNumber _volume;
	private JNSNumber _money;
	
	/**
	 * Replaced by a new list on every decoding call, and null before the first one.
	 */
	public ArrayList<DSO41000123_DATA_LIST> dataList;
	
	public DSO410003_RECV() {
		//헤더정보 초기화
		initPacketHeader();
		//변수 버퍼 설정
		_date = new JNSNumber(new byte[DATE_SIZE], FORMAT.FM_FIXED_STRING);
		_open = new JNSNumber(new byte[OPEN_SIZE], FORMAT.FM_FIXED_STRING);
		_high = new JNSNumber(new byte[HIGH_SIZE], FORMAT.FM_FIXED_STRING);
		_low = new JNSNumber(new byte[LOW_SIZE], FORMAT.FM_FIXED_STRING);
		_last = new JNSNumber(new byte[LAST_SIZE], FORMAT.FM_FIXED_STRING);
		_volume	= new JNSNumber(new byte[VOLUME_SIZE], FORMAT.FM_FIXED_STRING);
		_money = new JNSNumber(new byte[MONEY_SIZE], FORMAT.FM_FIXED_STRING);
        
		//변수 연결		
		addParameterWithName("date", _date, FORMAT.FM_FIXED_STRING, DATE_SIZE);
		addParameterWithName("open", _open, FORMAT.FM_FIXED_STRING, OPEN_SIZE);
		addParameterWithName("high", _high, FORMAT.FM_FIXED_STRING, HIGH_SIZE);
		addParameterWithName("low", _low, FORMAT.FM_FIXED_STRING, LOW_SIZE);
		addParameterWithName("last", _last, FORMAT.FM_FIXED_STRING, LAST_SIZE);
		addParameterWithName("volume", _volume, FORMAT.FM_FIXED_STRING, VOLUME_SIZE);
		addParameterWithName("money", _money, FORMAT.FM_FIXED_STRING, MONEY_SIZE);
		
	}

	@Override
    public void decoding(byte[] buf){
		super.decoding(buf);
		// The six bytes are added to wherever super.decoding left cursor, so the first row starts
		// six bytes past that point.
		cursor += (2+4); //첨자 건너뜀
		
		try{
			dataList = new ArrayList<DSO41000123_DATA_LIST>();
			// Only interpretData moves cursor, 28 bytes per pass. Any exception ends the loop, and
			// the rows already added stay in dataList.
			while (cursor < buf.length) {
				DSO41000123_DATA_LIST scdl = new DSO41000123_DATA_LIST();
	
				interpretData(buf);
				scdl.date = date;
				scdl.open = open;
				scdl.high = high;
				scdl.low = low;
				scdl.last = last;
				scdl.volume = volume;
				scdl.money = money;
				scdl.Logging();
				
				dataList.add(scdl);
			}
		}catch(Exception e){
		}
	}
	
	private void interpretData(byte[] buf){
		// Example: the bytes 00 00 01 2C wrap to the big-endian int 300, which is stored as "300".
		date = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(buf,(int)cursor,(int)cursor+DATE_SIZE)).getInt());
		cursor += DATE_SIZE;
		
		open = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+OPEN_SIZE) ).getInt());
		cursor += OPEN_SIZE;
		
		high = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+HIGH_SIZE) ).getInt());
		cursor += HIGH_SIZE;
		
		low = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+LOW_SIZE) ).getInt());
		cursor += LOW_SIZE;
		
		last = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+LAST_SIZE) ).getInt());
		cursor += LAST_SIZE;
		
		volume = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+VOLUME_SIZE) ).getInt());
		cursor += VOLUME_SIZE;

		money = String.valueOf( ByteBuffer.wrap( ByteUtils.subbytes(buf, (int)cursor, (int)cursor+MONEY_SIZE) ).getInt());
		cursor += MONEY_SIZE;
	}
}
