/*
 * Parses one position record from a byte array, starting at a given offset, into public fields.
 * The record holds a length-prefixed stock code followed by fixed-width big-endian numbers: six
 * ints, two doubles, one float and eight ints. getPassByte returns the absolute offset where the
 * record ends, so a caller can pass it as baseCursor for the next record.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO601030_LIST extends JPacket
{
	/**
	 * This is the byte width of each double field read with getDouble.
	 */
	public static final int DOUBLE_SIZE = 8;
	private long cursor = 0l;
	/////////////////////////////////////////////
	//公开类型选择
	public String stkcd;
	public int balqty;
	public int sellableqty;
	public int mrtgqty;
	public int buyqty;
	public int buypri;
	public int curpri;
	public double buyamt;
	public double evalamt;
	public float profitlossrt;
	public int pppsell;
	public int pppbuy;
	public int ppsell;
	public int ppbuy;
	public int psell;
	public int pbuy;
	public int tsell;
	public int tbuy;
	/**
	 * The fixed part after the code is 6×4 + 2×8 + 4 + 8×4 = 76 bytes. The record therefore takes
	 * 2 + code length + 76 bytes. With a 6-byte code starting at offset 10, the cursor ends at 94.
	 */
	public DSO601030_LIST(byte[] data,long baseCursor)
	{
		this.cursor = baseCursor;
		//stkcd[UINT16 长度]
		ByteBuffer bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+2));
		// This is an unsigned big-endian 16-bit length, taken as the exact byte count of the code
		// that follows.
		char stkcodeSize = bb.getChar();
		cursor += 2;
		//stkcd[数据]
		byte[] stkcodeByte = ByteUtils.subbytes(data,(int)cursor,(int)cursor+stkcodeSize);
		// The bytes are decoded with the platform default charset, unlike DSO601010_STATUS, which
		// decodes through JNSNumber.
		stkcd = new String(stkcodeByte);
		cursor += stkcodeSize;
		//数量与价格[INT32]
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		balqty = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		sellableqty = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		mrtgqty = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		buyqty = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		buypri = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		curpri = bb.getInt();
		cursor += 4;
		//金额[DOUBLE]
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+DOUBLE_SIZE));
		buyamt = bb.getDouble();
		cursor += DOUBLE_SIZE;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+DOUBLE_SIZE));
		evalamt = bb.getDouble();
		cursor += DOUBLE_SIZE;
		//盈亏比例[FLOAT]
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		profitlossrt = bb.getFloat();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		pppsell = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		pppbuy = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		ppsell = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		ppbuy = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		psell = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		pbuy = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		tsell = bb.getInt();
		cursor += 4;
		bb=  ByteBuffer.wrap(ByteUtils.subbytes(data,(int)cursor,(int)cursor+4));
		tbuy = bb.getInt();
		cursor += 4;
	}
	/**
	 * Returns baseCursor plus the bytes consumed, not the consumed count alone. In the example
	 * above it returns 94, not 84.
	 */
	public long getPassByte(){
		return cursor;
	}

}
