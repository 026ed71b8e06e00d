/*
 * Decodes the content of a reply that carries 250-day high and low values with their day strings,
 * a counted list of records, a next flag byte and a status. Decoding continues from the inherited
 * cursor. Each DSO30200x_LIST receives the cursor and returns its end offset, so every record
 * starts where the previous one stopped.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO30200x_RECV extends DSO38002x_RECV {

	private ArrayList<DSO30200x_LIST> mDso302001_LISTs = null;

	public DSO30200x_RECV(boolean isPacketFull) {
		super(isPacketFull);
		mDso302001_LISTs = new ArrayList<DSO30200x_LIST>();
	}

	@Override
	protected void decodeContent(byte[] contentBytes) {
		try {
			DSO30200x_LIST mDso302001_LIST;
			short nCount;
			char length;

			// high_250
			this.cursor += 4;
			high_250 = String.valueOf(
					ByteBuffer.wrap(
							ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 4)))
							.getInt());
			this.cursor += 4;

			// high_250_day
			length = ByteBuffer.wrap(
					ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 2)))
					.getChar();
			this.cursor += 2;
			byte temp[];
			temp = ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + length));
			high_250_day = new String(temp);
			this.cursor += length;

			// low_250
			this.low_250 = String.valueOf(
					ByteBuffer.wrap(
							ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 4)))
							.getInt());
			this.cursor += 4;

			// low_250_day
			length = ByteBuffer.wrap(
					ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 2)))
					.getChar();
			this.cursor += 2;
			temp = ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + length));
			low_250_day = new String(temp);
			this.cursor += length;

			nCount = ByteBuffer.wrap(
					ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 2)))
					.getShort();
			this.cursor += 2;

			// nCount is a signed short, so a negative count skips the loop; records are appended
			// to the existing list, which decodeContent never clears.
			for (int i = 0; i < nCount; i++) {
				mDso302001_LIST = new DSO30200x_LIST(contentBytes, this.cursor);
				mDso302001_LISTs.add(mDso302001_LIST);
				this.cursor = mDso302001_LIST.getPassByte();
			}

			next = contentBytes[(int) this.cursor];
			this.cursor += 1;

			status = String.valueOf(
					ByteBuffer.wrap(
							ByteUtils.subbytes(contentBytes, (int) (this.cursor), (int) (this.cursor + 4)))
							.getInt());
		} catch (Exception e) {
			// Any failure, such as the index for next running past the array end, is only printed;
			// fields and records decoded before the failure stay set.
			e.printStackTrace();
		}
	}

	public ArrayList<DSO30200x_LIST> getListDso302001_LISTs() {
		return mDso302001_LISTs;
	}

	public void setDso302001_LISTs(ArrayList<DSO30200x_LIST> dso302001_LISTs) {
		mDso302001_LISTs = dso302001_LISTs;
	}

}
