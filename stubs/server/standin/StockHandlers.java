/*
 * Stand-in trading server (not the real trading back end): the replies of the app's stock area:
 * the quote of a stock (DSO301010, also used by the trade screens) and the candle chart history of a
 * stock or an index (DSO410001/2/3, also used by the index detail screen).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StockHandlers {

    private StockHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(301, 10, (r, s) -> GateHandlers.one(quote(m, m.stocks.get(r.code()), s).to(r)));
        for (int sid = 1; sid <= 3; sid++) {
            final int period = sid;
            server.on(410, sid, (r, s) -> GateHandlers.one(chart(m, r, period).to(r)));
        }
    }

    /** DSO301010: the quote, the 5/20/250-day highs and lows, and three levels of the order book. */
    static Reply quote(Market m, Market.Stock st, Session s) {
        Reply p = Reply.dso();
        if (st == null) {
            return p.str("").str("").str("");
        }
        synchronized (m) {
            p.str(st.code).str(st.name(s.language)).str(st.time);
            p.tint(Market.CEILING, st.ceiling).tint(Market.FLOOR, st.floor).i32(st.ref);
            p.tint(st.state(st.last), st.last).tint(st.state(st.open), st.open).tint(st.state(st.high), st.high);
            p.str(st.highTime).tint(st.state(st.low), st.low).str(st.lowTime);
            p.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
            p.i32(st.volume).i32(0).i32(st.volume).i32(st.history.isEmpty() ? 0 : last(st.history).volume);
            p.f32(st.listed == 0 ? 0 : st.volume * 100.0 / st.listed);
            p.i32(st.value).i32(0).i32(st.value).u16(10000);
            p.i32(st.listed).i32(st.forBuy).i32(st.forSell).i32(st.forRoom).i32(st.forRoom - st.forBuy + st.forSell);
            p.tint(st.state(st.open), st.open).str("").i32(high(st, 250)[0]).i32(low(st, 250)[0]);
            p.u16(3);
            for (int days : new int[] {5, 20, 250}) {
                long[] hi = high(st, days);
                long[] lo = low(st, days);
                p.i32(hi[0]).str(String.valueOf(hi[1])).i32(lo[0]).str(String.valueOf(lo[1]));
            }
            p.tint(st.state(st.bid(0)), st.bid(0)).tint(st.state(st.offer(0)), st.offer(0));
            p.u16(3);
            long totBid = 0, totOffer = 0;
            for (int i = 0; i < 3; i++) {
                p.tint(st.state(st.bid(i)), st.bid(i)).i32(st.bidVol(i)).i32(0);
                p.tint(st.state(st.offer(i)), st.offer(i)).i32(st.offerVol(i)).i32(0);
                totBid += st.bidVol(i);
                totOffer += st.offerVol(i);
            }
            p.i32(totBid).i32(totOffer).i32(0).i32(0).i32(totBid - totOffer);
            p.i32(totBid).i32(30).i32(totOffer).i32(25);
            p.str(st.market).str("").str("");
        }
        return p;
    }

    private static Market.Bar last(List<Market.Bar> bars) {
        return bars.get(bars.size() - 1);
    }

    /** The highest high of the last n days and its date. */
    private static long[] high(Market.Stock st, int n) {
        long[] best = {0, 0};
        for (Market.Bar b : st.history.subList(Math.max(0, st.history.size() - n), st.history.size())) {
            if (b.high > best[0]) {
                best = new long[] {b.high, b.date};
            }
        }
        return best;
    }

    private static long[] low(Market.Stock st, int n) {
        long[] best = {Long.MAX_VALUE, 0};
        for (Market.Bar b : st.history.subList(Math.max(0, st.history.size() - n), st.history.size())) {
            if (b.low < best[0]) {
                best = new long[] {b.low, b.date};
            }
        }
        return best[1] == 0 ? new long[] {0, 0} : best;
    }

    /**
     * DSO41000x: candles of a stock (class "01") or an index (class "19", values in hundredths of a
     * point) per day, week or month, oldest first, up to the end date, at most the count asked for.
     * Today's session is the last candle.
     */
    static Reply chart(Market m, Request r, int period) {
        int end = r.data.length;
        String code = r.text(26, end - 16 - 26);
        int endDate = r.i32(end - 12);
        int count = r.i32(end - 8);
        List<Market.Bar> days = new ArrayList<>();
        Market.Stock st = m.stocks.get(code);
        Market.Index x = m.indices.get(code);
        synchronized (m) {
            if (st != null) {
                days.addAll(st.history);
                days.add(bar(Integer.parseInt(m.today()), st.open, st.high, st.low, st.last, st.volume));
            } else if (x != null && !x.history.isEmpty()) {
                days.addAll(x.history);
                days.add(bar(Integer.parseInt(m.today()), Math.round(x.open * 100), Math.round(x.high * 100),
                        Math.round(x.low * 100), Math.round(x.last * 100), x.volume));
            }
        }
        List<Market.Bar> bars = new ArrayList<>(period == 1 ? days : group(days, period));
        bars.removeIf(b -> endDate > 0 && b.date > endDate);
        bars = bars.subList(Math.max(0, bars.size() - Math.max(count, 1)), bars.size());
        Reply p = Reply.dso().u16(bars.size());
        for (Market.Bar b : bars) {
            p.i32(b.date).i32(b.open).i32(b.high).i32(b.low).i32(b.close).i32(b.volume)
                    .i32(b.volume * b.close / 1000000);
            if (period == 1) {
                p.i32(0).f32(0);
            }
        }
        return p;
    }

    private static Market.Bar bar(int date, long open, long high, long low, long close, long volume) {
        Market.Bar b = new Market.Bar();
        b.date = date;
        b.open = open;
        b.high = high;
        b.low = low;
        b.close = close;
        b.volume = volume;
        return b;
    }

    /** Days merged into weeks (period 2, Monday to Friday) or months (period 3). */
    private static List<Market.Bar> group(List<Market.Bar> days, int period) {
        Map<Integer, Market.Bar> out = new LinkedHashMap<>();
        for (Market.Bar d : days) {
            java.time.LocalDate date = java.time.LocalDate.of(d.date / 10000, d.date / 100 % 100, d.date % 100);
            int key = period == 3 ? d.date / 100
                    : Integer.parseInt(date.with(java.time.DayOfWeek.MONDAY).toString().replace("-", ""));
            Market.Bar g = out.get(key);
            if (g == null) {
                out.put(key, bar(d.date, d.open, d.high, d.low, d.close, d.volume));
            } else {
                g.date = d.date;
                g.high = Math.max(g.high, d.high);
                g.low = Math.min(g.low, d.low);
                g.close = d.close;
                g.volume += d.volume;
            }
        }
        return new ArrayList<>(out.values());
    }
}
