/*
 * Decodes a detailed quote response into public fields and lets later updates overwrite parts of
 * it. decoding reads fields in sequence through JPacket's typed getters from offset 20. It reads
 * two counted groups, high/low entries and bid/offer entries, by handing the current cursor to
 * DSO301010_HL_YEAR and DSO301010_B_LOOP and taking back the offset each reports. The two
 * mergeFromAuto overloads copy values from AUTO11 and AUTO12 onto an already decoded instance and
 * return it, so calls can be chained.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.AUTO.AUTO11;
import com.lorvidor.Protocol.AUTO.AUTO12;
import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JPacket;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class DSO301010_RECV extends JPacket {

    public String sCode;
    public String sName;
    public String time;

    public TINT ceiling;
    public TINT floor;
    public int 	refprice;
    public TINT avgprice;
    public TINT open;
    public TINT high;
    public String hightime;
    public TINT low;
    public String lowtime;
    public TINT last;
    public TINT change;
    public float rate;

    public int 	volume;
    public int ptvolume;
    public int totvolume;
    public int 	priorvolume;
    public float turnoverrate;

    public int value;
    public int  ptvalue;
    public int totvalue;

    public short parvalue;
    public int	liststkqty;

    public int forbuyvol;		// 외인매수량
    public int forsellvol;		// 외인매도량
    public int fortotroom;		// 외인투자한도
    public int forcurroom;		// 외인보유한도
    public TINT projectopen;
    public String controlcode;
    public int high52;
    public int low52;

    /**
     * These lists are created once per instance and decoding only appends to them, so decoding the
     * same instance twice adds entries after the earlier ones.
     */
    public ArrayList<DSO301010_HL_YEAR> hlVal = new ArrayList<DSO301010_HL_YEAR>();

    public TINT bid;
    public TINT offer;
    public ArrayList<DSO301010_B_LOOP> cPrice = new ArrayList<DSO301010_B_LOOP>();

    public int totbidvol;
    public int totoffervol;
    public int totbidvolchange;
    public int totoffervolchange;

    public int diffbidoff;	// 호가잔량차
    public int accumbidvol;	// 누적체결 매수
    public int accumbidcnt;
    public int accumoffervol;	// 누적체결 매도
    public int accumoffercnt;


    public String mktnm;
    public String industry;
    public String rights;		// 권리

    public DSO301010_RECV() {
        initPacketHeader();
    }

    @Override
    public void decoding(byte[] incomingData) {
        // Offset 16 plus the 4 packetLength bytes puts the first field, sCode, at offset 20.
        cursor = 16l;
        try {
            cursor += 4;//packetLength

            // After this call, each getter consumes its own field and advances. The read order
            // must match the wire layout exactly: one misplaced getter shifts every later field.
            setArrayByte(incomingData, cursor);

            sCode = getString();
            sName = getString();
            time = getString();

            ceiling = getTINT();
            floor = getTINT();
            refprice = getInt();
            avgprice = getTINT();
            open = getTINT();
            high = getTINT();
            hightime = getString();
            low = getTINT();
            lowtime = getString();
            last = getTINT();
            change = getTINT();

            // rate and turnoverrate are read as floats between the integer groups.
            rate = getFloat();

            // The volume and value totals use getUInt, but the result is held in a Java int like
            // the getInt fields.
            volume = getUInt();
            ptvolume = getUInt();
            totvolume = getUInt();
            priorvolume = getUInt();
            turnoverrate =  getFloat();

            value = getUInt();
            ptvalue = getUInt();
            totvalue = getUInt();
            parvalue = getShort();


            liststkqty = getUInt();
            forbuyvol = getUInt();		// 외인매수량
            forsellvol = getUInt();		// 외인매도량
            fortotroom = getUInt();		// 외인투자한도
            forcurroom = getUInt();		// 외인보유한도

            projectopen = getTINT();
            controlcode = getString();
            high52 =  getInt();
            low52 =  getInt();

            // The count is a two-byte big-endian unsigned value read with ByteBuffer at cursor,
            // and cursor is then moved past it. A count of 0 leaves hlVal empty.
            char hlCount = ByteBuffer.wrap(ByteUtils.subbytes(incomingData, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;

            // Each entry decodes from the current cursor and reports where it ended, which becomes
            // the start of the next entry. With a count of 2, the second entry begins at the first
            // one's getmCursor.
            for (int i = 0; i < hlCount; i++) {
                DSO301010_HL_YEAR vl = new DSO301010_HL_YEAR(incomingData, (int) cursor);
                hlVal.add(vl);
                cursor = vl.getmCursor();
            }

            bid = getTINT();
            offer = getTINT();

            char sortCount = ByteBuffer.wrap(ByteUtils.subbytes(incomingData, (int) cursor, (int) cursor + 2)).getChar();
            cursor += 2;
            // Bid/offer entries are chained the same way: each DSO301010_B_LOOP starts where the
            // previous one ended.
            for (int i = 0; i < sortCount; i++) {
                DSO301010_B_LOOP cp = new DSO301010_B_LOOP(incomingData, (int) cursor);
                cPrice.add(cp);
                cursor = cp.getmCursor();
            }

            totbidvol = getInt();
            totoffervol = getInt();
            totbidvolchange = getInt();
            totoffervolchange = getInt();

            diffbidoff = getInt();	// 호가잔량차
            accumbidvol = getUInt();	// 누적체결 매수
            accumbidcnt = getUInt();
            accumoffervol = getUInt();	// 누적체결 매도
            accumoffercnt = getUInt();

            mktnm = getString();		// 시장구분
            industry = getString();		// 산업분류
            rights = getString();

            // cursor ends at the offset the getters reached after reading rights.
            cursor = getCursor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the fields named below are overwritten; ceiling, floor, refprice, the lists and the
     * rest keep their decoded values. Object fields such as the TINT values are assigned by
     * reference, so this object and auto11 share them.
     */
    public DSO301010_RECV mergeFromAuto(AUTO11 auto11) {
        time = auto11.Time;

        rate = auto11.Rate;

        open =  auto11.Open;
        high = auto11.High;
        hightime = auto11.HighTime;
        low = auto11.Low;
        lowtime = auto11.LowTime;
        last =  auto11.Last;
        change =  auto11.Change;

		volume = auto11.Volume;

        value = auto11.Value;

		forbuyvol = auto11.Forbuyvol;		// 외인매수량
		forsellvol = auto11.Forsellvol;		// 외인매도량

        bid = auto11.Bid;
        offer = auto11.Offer;

        totbidvol = auto11.BidVol;
        totoffervol = auto11.OfferVol;
        accumbidvol = auto11.Accumbidvol;	// 누적체결 매수
        accumoffervol = auto11.Accumoffervol;	// 누적체결 매도
        accumoffercnt = auto11.Accumoffercnt;
        accumbidcnt = auto11.Accumbidcnt;

        return this;
    }

    /**
     * Updates at most the first three bid/offer entries, each only when both cPrice and
     * auto12.list have that index. With 5 decoded entries and 2 update entries, entries 0 and 1
     * change and entries 2 to 4 stay.
     */
    public DSO301010_RECV mergeFromAuto(AUTO12 auto12){

        if ( cPrice.size() > 0 && auto12.list.size()>0 ) {
            cPrice.get(0).bid = auto12.list.get(0).Bid;
            cPrice.get(0).bVol = auto12.list.get(0).BidVol;
            cPrice.get(0).bVolChg = auto12.list.get(0).BidVolChange;

            cPrice.get(0).offer = auto12.list.get(0).Offer;
            cPrice.get(0).oVol = auto12.list.get(0).OfferVol;
            cPrice.get(0).oVolChg = auto12.list.get(0).OfferVolChange;
        }

        if ( cPrice.size() > 1 && auto12.list.size()>1) {
            cPrice.get(1).bid = auto12.list.get(1).Bid;
            cPrice.get(1).bVol = auto12.list.get(1).BidVol;
            cPrice.get(1).bVolChg = auto12.list.get(1).BidVolChange;

            cPrice.get(1).offer = auto12.list.get(1).Offer;
            cPrice.get(1).oVol = auto12.list.get(1).OfferVol;
            cPrice.get(1).oVolChg = auto12.list.get(1).OfferVolChange;
        }

        if (  cPrice.size() > 2 && auto12.list.size()>2) {
            cPrice.get(2).bid = auto12.list.get(2).Bid;
            cPrice.get(2).bVol = auto12.list.get(2).BidVol;
            cPrice.get(2).bVolChg = auto12.list.get(2).BidVolChange;

            cPrice.get(2).offer = auto12.list.get(2).Offer;
            cPrice.get(2).oVol = auto12.list.get(2).OfferVol;
            cPrice.get(2).oVolChg = auto12.list.get(2).OfferVolChange;
        }

        return this;
    }
}
