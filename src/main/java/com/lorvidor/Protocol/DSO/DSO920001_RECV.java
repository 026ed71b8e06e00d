/*
 * Decodes a response made of thirteen consecutive eight-byte big-endian doubles. super.decoding
 * runs first, and reading then continues from the cursor it leaves. Four bytes are skipped before
 * the first amount. The amounts are read in fixed field order, so the order of the statements must
 * match the wire layout.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;

public class DSO920001_RECV extends JPacket {
	public static final int DOUBLE_SIZE = 8;
	public double deposit;
	public double dpoblock;
	public double waitwithdrawamt;
	public double minrequiramt;
	public double exploanamt;
	public double reuseamt;
	public double normsbstamt;
	public double mrtgsbstamt;
	public double mgnshrtamt;
	public double crdtshrtamt;
	public double blkamtfrnormord;
	public double withdrawblkamt;
	public double withdrawableamt;

	public DSO920001_RECV() {
		initPacketHeader();
	}

	@Override
	public void decoding(byte[] data) {
		// Every offset below is relative to the cursor value left by the base decoding.
		super.decoding(data);
		try {

			// If the cursor is 16 after the base decoding, the skip puts deposit at bytes 20 to
			// 27.
			cursor += 4;
			deposit = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			// Each advance of 8 matches DOUBLE_SIZE, keeping the next read aligned to the next
			// amount.
			cursor += 8;
			dpoblock = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			waitwithdrawamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			minrequiramt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			exploanamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			reuseamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			normsbstamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			mrtgsbstamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			mgnshrtamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			crdtshrtamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			blkamtfrnormord = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			withdrawblkamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;
			// The last amount sits 96 bytes after the first. With deposit at 20, it occupies bytes
			// 116 to 123, and 108 bytes are consumed after the base decoding in all.
			withdrawableamt = ByteBuffer.wrap(
					ByteUtils.subbytes(data, (int) cursor, (int) cursor
							+ DOUBLE_SIZE)).getDouble();
			cursor += 8;

		} catch (Exception e) {

		}
	}
}
