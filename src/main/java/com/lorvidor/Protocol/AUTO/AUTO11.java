/*
 * Decodes a byte buffer of back-to-back fixed-layout quote records into autoList, creating one new
 * AUTO11 per record. decoding walks the buffer with the inherited cursor, slicing each field at a
 * fixed width. Text fields are read through JNSNumber, 5-byte price and volume fields become TINT,
 * and the other fields are 4-byte big-endian ints or floats. The fields of the decoding object are
 * overwritten for each record and copied into that record's new object. The loop stops once its
 * running byte total shows there is no room left for another record.
 */
package com.lorvidor.Protocol.AUTO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;
import com.lorvidor.Protocol.DSO.TINT;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AUTO11 extends JPacket {

	/**
	 * Byte widths used to slice each record in decoding.
	 */
	private static final int SHORTCODE_SIZE = 12;
	private static final int TIME_SIZE = 8;
	private static final int HIGHTIME_SIZE = 8;
	private static final int LOWTIME_SIZE = 8;
	private static final int FILLER_SIZE = 2;
	private static final int FILLER2_SIZE = 3;
	private static final int FILLER3_SIZE = 3;
	private static final int AVGPRICE_SIZE = 5;
	private static final int FORBUY_SIZE = 4;
	private static final int FORSELL_SIZE = 4;
	private static final int RATE_SIZE = 4;
	private static final int BIDORDERS_SIZE = 4;
	private static final int OFFERORDERS_SIZE = 4;
	private static final int BIDVOL_SIZE = 4;
	private static final int OFFERVOL_SIZE = 4;
	private static final int TOTBIDVOLUME_SIZE = 4;
	private static final int TOTOFFERVOLUME_SIZE = 4;
	private static final int MONEY_SIZE = 4;
	private static final int VOLUME_SIZE = 4;

	public String ShortCode;
	public int Refprice;
	public int FILLER;
	public int FILLER2;
	public int FILLER1;
	public int FILLER3;
	public String HighTime;
	public String LowTime;
	public String Time;
	public TINT CeiLing;
	public TINT Floor;
	public TINT Avgprice;
	public int Forbuyvol;
	public int Forsellvol;
	public int Fortotroom;
	public int Forcurroom;
	public TINT Open;
	public TINT High;
	public TINT Low;
	public TINT Last;
	public TINT Change;
	public float Rate;
	public float Turnoverrate;
	public TINT Matchvol;

	public int Volume;
	public int Value;
	public TINT Bid;
	public TINT Offer;
	public int BidVol;
	public int OfferVol;
	public int Accumbidvol;
	public int Accumbidcnt;
	public int Accumoffervol;
	public int Accumoffercnt;

	/**
	 * Replaced with a new list on each decoding call and filled with one AUTO11 per record, in
	 * buffer order.
	 */
	public ArrayList<AUTO11> autoList;

	/**
	 * Holders reused for every record: decoding writes each record's bytes into this object's
	 * holders and copies the resulting string out.
	 */
	private JNSNumber _ShortCode;
	private JNSNumber _Time;
	private JNSNumber _HighTime;
	private JNSNumber _LowTime;
	private JNSNumber _FILLER;
	private JNSNumber _FILLER1;
	private JNSNumber _FILLER2;
	private JNSNumber _FILLER3;

	/**
	 * Builds the holders and registers them by name with the packet. Every per-record object made
	 * in decoding also runs this constructor.
	 */
	public AUTO11() {
		this.initPacketHeader();

		_ShortCode = new JNSNumber(new byte[SHORTCODE_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_Time = new JNSNumber(new byte[TIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_HighTime = new JNSNumber(new byte[HIGHTIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_LowTime = new JNSNumber(new byte[LOWTIME_SIZE], JNSNumber.FORMAT.FM_FIXED_STRING);
		_FILLER = new JNSNumber(new byte[FILLER_SIZE], JNSNumber.FORMAT.FM_BYTE);
		_FILLER1 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_BYTE);
		_FILLER2 = new JNSNumber(new byte[FILLER2_SIZE], JNSNumber.FORMAT.FM_BYTE);
		_FILLER3 = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_BYTE);

		this.addParameterWithName("ShortCode", _ShortCode, JNSNumber.FORMAT.FM_FIXED_STRING,
				SHORTCODE_SIZE);
		this.addParameterWithName("Time", _Time, JNSNumber.FORMAT.FM_FIXED_STRING,
				TIME_SIZE);
		this.addParameterWithName("HighTime", _HighTime,
				JNSNumber.FORMAT.FM_FIXED_STRING, HIGHTIME_SIZE);
		this.addParameterWithName("LowTime", _LowTime,
				JNSNumber.FORMAT.FM_FIXED_STRING, LOWTIME_SIZE);
		this.addParameterWithName("FILLER", _FILLER,
				JNSNumber.FORMAT.FM_LONG, FILLER_SIZE);
		this.addParameterWithName("FILLER1", _FILLER1,
				JNSNumber.FORMAT.FM_LONG, 2);
		this.addParameterWithName("FILLER2", _FILLER2,
				JNSNumber.FORMAT.FM_LONG, FILLER2_SIZE);
		this.addParameterWithName("FILLER3", _FILLER3,
				JNSNumber.FORMAT.FM_LONG, 2);
	}

	@Override
	public void decoding(byte[] buffer) {
		autoList = new ArrayList<AUTO11>();
		ByteBuffer temp;

		int l, len = 0;
		long total = 0L;
		long recordStart = 0L;
		while (true) {
			AUTO11 _ATUO = new AUTO11();
			// Each record starts with 34 bytes that are skipped before ShortCode.
			cursor = cursor + 34;

			// Counts bytes up to the first zero inside the 12-byte slot: "2330" followed by zeros
			// gives len 4, and twelve non-zero bytes give 12. cursor still advances the full 12
			// bytes.
			for (l = (int) cursor, len = 0; l < (cursor + SHORTCODE_SIZE); l++) {
				if (buffer[l] == 0x00) {
					break;
				} else {
					len++;
				}
			}
			_ShortCode.setJNSNumberWith(
					ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + len),
					JNSNumber.FORMAT.FM_FIXED_STRING);
			ShortCode = (String) _ShortCode.getValue();
			cursor = cursor + SHORTCODE_SIZE;
			_ATUO.ShortCode = ShortCode;

			// 最後更新時間
			_Time.setJNSNumberWith(
					ByteUtils.subbytes(buffer, (int) cursor, (int) cursor
							+ TIME_SIZE), JNSNumber.FORMAT.FM_FIXED_STRING);
			// Unlike ShortCode, each of the three time slots is passed whole (8 bytes), with no
			// trimming at a zero byte.
			Time = (String) _Time.getValue();
			cursor = cursor + TIME_SIZE;
			_ATUO.Time = Time;

			// 最高時間
			_HighTime.setJNSNumberWith(
					ByteUtils.subbytes(buffer, (int) cursor, (int) cursor
							+ HIGHTIME_SIZE), JNSNumber.FORMAT.FM_FIXED_STRING);
			HighTime = (String) _HighTime.getValue();
			cursor = cursor + HIGHTIME_SIZE;
			_ATUO.HighTime = HighTime;

			// 最低時間
			_LowTime.setJNSNumberWith(
					ByteUtils.subbytes(buffer, (int) cursor, (int) cursor
							+ LOWTIME_SIZE), JNSNumber.FORMAT.FM_FIXED_STRING);
			LowTime = (String) _LowTime.getValue();
			cursor = cursor + LOWTIME_SIZE;
			_ATUO.LowTime = LowTime;

			// 漲停價
			byte[] CeiLingBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			// Each TINT is built from a 5-byte slice, so every price field moves cursor by 5.
			CeiLing = new TINT(CeiLingBuffer);
			cursor = cursor + 5;
			_ATUO.CeiLing = CeiLing;

			// 跌停價
			byte[] FloorBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Floor = new TINT(FloorBuffer);
			cursor = cursor + 5;
			_ATUO.Floor = Floor;

			// 預留
			cursor = cursor + FILLER_SIZE;

			// 參考價
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + RATE_SIZE));
			// Read as a 4-byte big-endian int, which is ByteBuffer's default order; the slice
			// width comes from RATE_SIZE.
			Refprice = temp.getInt();
			cursor = cursor + RATE_SIZE;
			_ATUO.Refprice = Refprice;

			// 平均成交價
			byte[] AvgpriceBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Avgprice = new TINT(AvgpriceBuffer);
			cursor = cursor + 5;
			_ATUO.Avgprice = Avgprice;

			// 開盤價
			byte[] OpenBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Open = new TINT(OpenBuffer);
			cursor = cursor + 5;
			_ATUO.Open = Open;

			// 最高價
			byte[] HighBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			High = new TINT(HighBuffer);
			cursor = cursor + 5;
			_ATUO.High = High;

			// 最低價
			byte[] LowBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Low = new TINT(LowBuffer);
			cursor = cursor + 5;
			_ATUO.Low = Low;

			// 成交價
			byte[] LastBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Last = new TINT(LastBuffer);
			cursor = cursor + 5;
			_ATUO.Last = Last;

			// 漲跌
			byte[] ChangeBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Change = new TINT(ChangeBuffer);
			cursor = cursor + 5;
			_ATUO.Change = Change;

			// 預留
			cursor = cursor + 2;

			// 漲跌幅
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + RATE_SIZE));
			// Rate and Turnoverrate are read as 4-byte big-endian IEEE floats.
			Rate = temp.getFloat();
			cursor = cursor + RATE_SIZE;
			_ATUO.Rate = Rate;

			// 換手率
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + RATE_SIZE));
			Turnoverrate = temp.getFloat();
			cursor = cursor + RATE_SIZE;
			_ATUO.Turnoverrate = Turnoverrate;

			// 即時成交量
			byte[] MatchvolBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Matchvol = new TINT(MatchvolBuffer);
			cursor = cursor + 5;
			_ATUO.Matchvol = Matchvol;

			// 預留
			cursor = cursor + FILLER2_SIZE;

			// 成交總量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + VOLUME_SIZE));
			// floatToRawIntBits returns the same 32 bits that getFloat read, so Volume holds the 4
			// bytes as a big-endian int, the same as getInt. The same holds for every field below
			// that is read this way.
			Volume = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + VOLUME_SIZE;
			_ATUO.Volume = Volume;

			// 成交總值
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + MONEY_SIZE));
			Value = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + MONEY_SIZE;
			_ATUO.Value = Value;

			// 買一最優價
			byte[] BidBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Bid = new TINT(BidBuffer);
			cursor = cursor + 5;
			_ATUO.Bid = Bid;

			// 賣一最優價
			byte[] OfferBuffer = ByteUtils.subbytes(buffer, (int) cursor, (int) cursor + 5);
			Offer = new TINT(OfferBuffer);
			cursor = cursor + 5;
			_ATUO.Offer = Offer;

			// 預留
			cursor = cursor + 2;

			// 委買量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + BIDORDERS_SIZE));
			// The slice is sized by BIDORDERS_SIZE and cursor advances by BIDVOL_SIZE; both are 4
			// bytes.
			BidVol = temp.getInt();
			cursor = cursor + BIDVOL_SIZE;
			_ATUO.BidVol = BidVol;

			// 委賣量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + OFFERORDERS_SIZE));
			OfferVol = temp.getInt();
			cursor = cursor + OFFERVOL_SIZE;
			_ATUO.OfferVol = OfferVol;

			// 買進量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + TOTBIDVOLUME_SIZE));
			Accumbidvol = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + TOTBIDVOLUME_SIZE;
			_ATUO.Accumbidvol = Accumbidvol;

			// 買進筆數
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + MONEY_SIZE));
			Accumbidcnt = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + MONEY_SIZE;
			_ATUO.Accumbidcnt = Accumbidcnt;

			// 賣出量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Accumoffervol = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Accumoffervol = Accumoffervol;

			// 賣出筆數
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Accumoffercnt = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Accumoffercnt = Accumoffercnt;

			// 外資買進量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Forbuyvol = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Forbuyvol = Forbuyvol;

			// 外資賣出量
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Forsellvol = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Forsellvol = Forsellvol;

			// 外資總額度
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Fortotroom = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Fortotroom = Fortotroom;

			// 外資目前額度
			temp = ByteBuffer.wrap(ByteUtils.subbytes(buffer, (int) cursor,
					(int) cursor + 4));
			Forcurroom = Float.floatToRawIntBits(temp.getFloat());
			cursor = cursor + 4;
			_ATUO.Forcurroom = Forcurroom;

			// This object's public fields end up holding the last record's values as well.
			autoList.add(_ATUO);
			// 剩餘資料不足一筆時結束
			long recordLength = cursor - recordStart;
			total += recordLength + 1;
			if ((total + recordLength) > buffer.length) {
				break;
			} else {
				// One byte between records is skipped, and the next record is measured from there.
				cursor = cursor + 1;
				recordStart = cursor;
			}
		}
	}
}
