/*
 * Decodes a response packet into a list of quote rows plus a trailing next value and status text.
 * decoding checks that the big-endian length in the first 4 bytes equals the array length, skips
 * the header and 4 more bytes, and reads an unsigned 16-bit row count. It then walks each row
 * field by field, advancing the shared cursor by each field's width. Numbers are 4-byte ints or
 * floats, 5-byte TINT prices or 8-byte doubles, and stkcd, controlcode, securityname and status
 * each follow a 2-byte length. The private fields are overwritten per row, so afterwards they hold
 * the last row's values.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO401005_RECV extends JPacket {
	private static final int STATUS_SIZE = 3;
	private static final int NEXT_SIZE = 4;

	private static final int STKCD_SIZE = 3;
	private static final int REFPRICE_SIZE = 4;
	private static final int RATE_SIZE = 4;
	private static final int VOLUME_SIZE = 4;
	private static final int NOWVOL_SIZE = 4;
	private static final int BVOL1_SIZE = 4;
	private static final int OVOL1_SIZE = 4;
	private static final int BVOL2_SIZE = 4;
	private static final int OVOL2_SIZE = 4;
	private static final int BVOL3_SIZE = 4;
	private static final int OVOL3_SIZE = 4;
	private static final int CONTROLCODE_SIZE = 1;

	private static final int NNMUA_SIZE = 4;
	private static final int NNBAN_SIZE = 4;
	private static final int TOTOFFERVOLUME_SIZE = 4;
	private static final int TOTBIDVOLUME_SIZE = 4;
	private static final int OFFERORDERS_SIZE = 4;
	private static final int BIDORDERS_SIZE = 4;
	private static final int SECURITYNAME_SIZE = 23;
	private static final int TOTCEILINGQTTY_SIZE = 8;
	private static final int CURWEIGHT_SIZE = 8;

	/**
	 * Reusable string decoders: each read refills the same object with setJNSNumberWith and takes
	 * the text out with getValue.
	 */
	private JNSNumber _status;

	private JNSNumber _stkcd;
	private JNSNumber _controlcode;
	private JNSNumber _securityname;

	/**
	 * Set from the last field of a decoded packet; a packet rejected by its length check leaves it
	 * as it was.
	 */
	public String status;

	public int next;

	/**
	 * Null after a length mismatch or a failed read. It is left untouched when the packet is 159
	 * bytes or shorter, so it may still hold rows from an earlier packet.
	 */
	public ArrayList<DSO401005_DATA_LIST> dataList;

	/**
	 * Per-row working values: each is overwritten for every row and also assigned into that row's
	 * object.
	 */
	private String stkcd;
	private TINT last;
	private TINT change;
	private String rate;
	private String volume;
	private String nowvol;

	private String refprice;
	private TINT avgprice;
	private TINT ceiling;
	private TINT floor;
	private TINT open;
	private TINT high;
	private TINT low;

	private TINT bid1;
	private String bvol1;
	private TINT offer1;
	private String ovol1;

	private TINT bid2;
	private String bvol2;
	private TINT offer2;
	private String ovol2;

	private TINT bid3;
	private String bvol3;
	private TINT offer3;
	private String ovol3;

	private TINT projectopen;
	private String controlcode;
	private String nnmua;
	private String nnban;
	private String totoffervolume;
	private String totbidvolume;
	private String offerorders;
	private String bidorders;
	private String securityname;
	private String totceilingqtty;
	private String curweight;

	public DSO401005_RECV() {
		super();
		initPacketHeader();

		_stkcd = new JNSNumber(new byte[STKCD_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_controlcode = new JNSNumber(new byte[CONTROLCODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_securityname = new JNSNumber(new byte[SECURITYNAME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_status = new JNSNumber(new byte[STATUS_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
	}

	@Override
	public void decoding(byte[] value) {
		super.decoding(value);

		int size;
		// ByteBuffer reads big-endian, so a 200-byte packet must start with 00 00 00 C8. Any other
		// value drops the rows by setting dataList to null.
		int totalsize = ByteBuffer.wrap(ByteUtils.subbytes(value, 0, 4)).getInt();
		if (totalsize != value.length) {
			dataList = null;
			return;
		}

		// Header size as reported by the header, used only to move the cursor past the header.
		size = (Integer) this.header.size.getValue();
		// Packets of 159 bytes or fewer are not parsed at all: dataList, next and status keep
		// their earlier values.
		if (value.length > 159) {
			// The header is skipped only when its reported size is smaller than the packet;
			// otherwise the cursor is not moved here.
			if (size < value.length) {
				this.cursor += size;
			}
			// If any read throws, the packet is rejected as above and dataList becomes null, while
			// next and status keep their previous values.
			try {
				// Skips 4 bytes that are not read into any field.
				this.cursor += 4;

				dataList = new ArrayList<>();
				// getChar reads the 2-byte count as unsigned, 0 to 65535; bytes 00 03 mean three
				// rows. A count of 0 yields an empty list, and next and status are still read.
				int dataCounter = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 2)).getChar();
				this.cursor += 2;

				int i = 0;
				// Each row takes 161 fixed bytes plus its three string lengths: fifteen 5-byte
				// TINTs (75), sixteen 4-byte numbers (64), two 8-byte doubles (16) and three
				// 2-byte length prefixes (6). With a 3-byte code, a 1-byte control code and a
				// 23-byte name, a row is 188 bytes. The reads below follow the wire order, so none
				// can be reordered on its own.
				while (i < dataCounter) {

					DSO401005_DATA_LIST data = new DSO401005_DATA_LIST();

					/** stkcd **/
					int len = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 2)).getShort();
					this.cursor += 2;
					this._stkcd.setJNSNumberWith(ByteUtils.subbytes(value, (int) cursor, (int) cursor + len), JNSNumber.FORMAT.FM_FIXED_STRING);
					this.stkcd = (String) this._stkcd.getValue();
					this.cursor += len;
					data.stkcd = this.stkcd;

					/** last **/
					byte[] lastbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.last = new TINT(lastbuffer);
					this.cursor += 5;
					data.last = this.last;

					/** change **/
					byte[] changebuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.change = new TINT(changebuffer);
					this.cursor += 5;
					data.change = this.change;

					/** rate **/
					this.rate = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getFloat()));
					this.cursor += 4;
					data.rate = this.rate;

					/** volume **/
					this.volume = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.volume = this.volume;

					/** now vol. **/
					this.nowvol = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					// The current volume is stored in the row's Matchvol field.
					data.Matchvol = this.nowvol;

					/** ref. price **/
					this.refprice = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.refprice = this.refprice;

					/** avg **/
					byte[] avgpricebuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.avgprice = new TINT(avgpricebuffer);
					this.cursor += 5;
					data.avgprice = this.avgprice;

					/** ceiling **/
					byte[] ceilingbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.ceiling = new TINT(ceilingbuffer);
					this.cursor += 5;
					data.ceiling = this.ceiling;

					/** floor **/
					byte[] floorbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.floor = new TINT(floorbuffer);
					this.cursor += 5;
					data.floor = this.floor;

					/** open **/
					byte[] openpricebuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.open = new TINT(openpricebuffer);
					this.cursor += 5;
					data.open = this.open;

					/** high **/
					byte[] highbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.high = new TINT(highbuffer);
					this.cursor += 5;
					data.high = this.high;

					/** low **/
					byte[] lowbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.low = new TINT(lowbuffer);
					this.cursor += 5;
					data.low = this.low;

					/** bid1 **/
					byte[] bid1buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.bid1 = new TINT(bid1buffer);
					this.cursor += 5;
					data.bid1 = this.bid1;

					/** bvol1 **/
					this.bvol1 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.bvol1 = this.bvol1;

					/** offer1 **/
					byte[] offer1buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.offer1 = new TINT(offer1buffer);
					this.cursor += 5;
					data.offer1 = this.offer1;

					/** ovol1 **/
					this.ovol1 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.ovol1 = this.ovol1;

					/** bid2 **/
					byte[] bid2buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.bid2 = new TINT(bid2buffer);
					this.cursor += 5;
					data.bid2 = this.bid2;

					/** bvol2 **/
					this.bvol2 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.bvol2 = this.bvol2;

					/** offer2 **/
					byte[] offer2buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.offer2 = new TINT(offer2buffer);
					this.cursor += 5;
					data.offer2 = this.offer2;

					/** ovol2 **/
					this.ovol2 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.ovol2 = this.ovol2;

					/** bid3 **/
					byte[] bid3buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.bid3 = new TINT(bid3buffer);
					this.cursor += 5;
					data.bid3 = this.bid3;

					/** bvol3 **/
					this.bvol3 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.bvol3 = this.bvol3;

					/** offer3 **/
					byte[] offer3buffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.offer3 = new TINT(offer3buffer);
					this.cursor += 5;
					data.offer3 = this.offer3;

					/** ovol3 **/
					this.ovol3 = String.valueOf(ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt());
					this.cursor += 4;
					data.ovol3 = this.ovol3;

					/** projectopen **/
					byte[] projectopenbuffer = ByteUtils.subbytes(value, (int) cursor, (int) cursor + 5);
					this.projectopen = new TINT(projectopenbuffer);
					this.cursor += 5;
					data.projectopen = this.projectopen;

					/** control code **/
					int controlcodeLen = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 2)).getShort();
					this.cursor += 2;
					this._controlcode.setJNSNumberWith(ByteUtils.subbytes(value, (int) cursor, (int) cursor + controlcodeLen), JNSNumber.FORMAT.FM_FIXED_STRING);
					this.controlcode = (String) this._controlcode.getValue();
					this.cursor += controlcodeLen;
					data.controlcode = this.controlcode;

					/** nnmua **/
					this.nnmua = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.nnmua = this.nnmua;

					/** nnban **/
					this.nnban = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.nnban = this.nnban;

					/** totoffervolume **/
					this.totoffervolume = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.totoffervolume = this.totoffervolume;

					/** totbidvolume **/
					this.totbidvolume = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.totbidvolume = this.totbidvolume;

					/** offerorders **/
					this.offerorders = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.offerorders = this.offerorders;

					/** bidorders **/
					this.bidorders = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt()));
					this.cursor += 4;
					data.bidorders = this.bidorders;

					/** securityname **/

					int securitynameLen = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 2)).getShort();
					this.cursor += 2;
					this._securityname.setJNSNumberWith(ByteUtils.subbytes(value, (int) cursor, (int) cursor + securitynameLen), JNSNumber.FORMAT.FM_FIXED_STRING);
					this.securityname = (String) this._securityname.getValue();
					this.cursor += securitynameLen;
					data.securityname = this.securityname;

					/** totceilingqtty **/
					this.totceilingqtty = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 8)).getDouble()));
					this.cursor += 8;
					data.totceilingqtty = this.totceilingqtty;

					/** curweight **/
					this.curweight = String.valueOf((ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 8)).getDouble()));
					this.cursor += 8;
					data.curweight = this.curweight;

					// A row is added only after all its fields are read, so a failed read never
					// adds a partial row; the catch then discards the whole list.
					dataList.add(data);
					i++;
				}

				/** next **/
				this.next = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 4)).getInt();
				this.cursor += 4;

				/** statusLen **/
				int statusLen = ByteBuffer.wrap(ByteUtils.subbytes(value, (int) cursor, (int) cursor + 2)).getShort();
				this.cursor += 2;

				/** status **/
				this._status.setJNSNumberWith(ByteUtils.subbytes(value, (int) cursor, (int) cursor + statusLen), JNSNumber.FORMAT.FM_FIXED_STRING);
				this.status = (String) this._status.getValue();
				this.cursor += statusLen;

			} catch (Exception e) {
				dataList = null;
			}
		}
	}
}
