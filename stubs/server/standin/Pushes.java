/*
 * Stand-in trading server (not the real trading back end): the realtime pushes AUTO11 (quote),
 * AUTO12 (order book) and AUTO19 (index), one record per packet.
 */
package standin;

public final class Pushes {

    private Pushes() {
    }

    private static Reply prefix(int type) {
        Reply r = new Reply();
        for (int i = 16; i < 34; i++) {
            r.u8(i == 17 || i == 21 ? type : 0);
        }
        return r;
    }

    private static byte[] packet(Reply r) {
        return r.packet(0x7FF3, 0, 0, 0);
    }

    public static byte[] auto11(Market.Stock s) {
        Reply r = prefix(0x11);
        r.zfix(s.code, 12).fix(s.time, 8).fix(s.highTime, 8).fix(s.lowTime, 8);
        r.tint(Market.CEILING, s.ceiling).tint(Market.FLOOR, s.floor).u16(0).i32(s.ref);
        r.tint(s.state(s.last), s.last).tint(s.state(s.open), s.open).tint(s.state(s.high), s.high)
                .tint(s.state(s.low), s.low).tint(s.state(s.last), s.last)
                .tint(s.state(s.last), s.change()).u16(0);
        r.f32(s.rate()).f32(s.listed == 0 ? 0 : s.volume * 100.0 / s.listed);
        r.tint(s.state(s.last), s.matchVol).u8(0).u16(0).i32(s.volume).i32(s.value);
        r.tint(s.state(s.bid(0)), s.bid(0)).tint(s.state(s.offer(0)), s.offer(0)).u16(0);
        r.i32(s.bidVol(0)).i32(s.offerVol(0));
        r.i32(s.bidVol(0) + s.bidVol(1) + s.bidVol(2)).i32(30)
                .i32(s.offerVol(0) + s.offerVol(1) + s.offerVol(2)).i32(25);
        r.i32(s.forBuy).i32(s.forSell).i32(s.forRoom).i32(s.forRoom - s.forBuy + s.forSell);
        return packet(r);
    }

    public static byte[] auto12(Market.Stock s) {
        Reply r = prefix(0x12);
        r.zfix(s.code, 12).fix(s.time, 8);
        r.tint(s.state(s.bid(0)), s.bid(0)).tint(s.state(s.offer(0)), s.offer(0)).u16(0);
        r.i32(s.bidVol(0)).i32(s.offerVol(0));
        long totBid = 0, totOffer = 0;
        for (int i = 0; i < 3; i++) {
            r.tint(s.state(s.bid(i)), s.bid(i)).tint(s.state(s.offer(i)), s.offer(i)).u16(0);
            r.i32(s.bidVol(i)).i32(s.offerVol(i)).i32(0).i32(0);
            totBid += s.bidVol(i);
            totOffer += s.offerVol(i);
        }
        r.i32(totBid).i32(totOffer).i32(0).i32(0).i32(totBid - totOffer);
        r.zfix("", 5).u8(' ').u16(0);
        r.i32(totOffer).i32(totBid).i32(25).i32(30);
        return packet(r);
    }

    public static byte[] auto19(Market.Index x) {
        Reply r = prefix(0x19);
        r.zfix(x.code, 4).fix(x.time, 8);
        r.tfloat(x.state(x.open), x.open).tfloat(x.state(x.high), x.high)
                .tfloat(x.state(x.low), x.low).tfloat(x.state(x.last), x.last);
        r.f32(x.change()).f32(x.rate()).i32(x.volume).i32(x.value).i32(x.matchVol);
        r.i32(x.ceiling).i32(x.up).i32(x.same).i32(x.down).i32(x.floor);
        for (int i = 0; i < 3; i++) {
            r.tfloat(x.state(x.last), x.last).f32(x.change()).f32(x.rate()).i32(x.volume).i32(x.value);
        }
        return packet(r);
    }
}
