/*
 * Stand-in trading server (not the real trading back end): the replies of the app's market area:
 * the snapshot of an index or industry index (DSO380010), the price board of a market and index
 * (DSO110010) and the daily, weekly and monthly history of an index (DSO380020/21/22).
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MarketHandlers {

    /** Board rows per page; the app asks for the next page while next is not 0. */
    static final int BOARD_PAGE = 5;

    private MarketHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(380, 10, (r, s) -> GateHandlers.one(index(m, r.code()).to(r)));
        server.on(110, 10, (r, s) -> GateHandlers.one(board(m, r).to(r)));
        for (int sid = 20; sid <= 22; sid++) {
            server.on(380, sid, (r, s) -> GateHandlers.one(history(m, r).to(r)));
        }
    }

    /** DSO380010: last, change, rate, volume, value, open/high/low, advance/decline counts. */
    static Reply index(Market m, String code) {
        Market.Index x = m.indices.get(code);
        if (x == null) {
            x = new Market.Index();
            x.code = code;
        }
        Reply p = Reply.dso();
        synchronized (m) {
            p.tfloat(x.state(x.last), x.last).f32(x.change()).f32(x.rate());
            p.i32(x.volume).i32(x.matchVol).i32(x.value);
            p.tfloat(x.state(x.open), x.open).tfloat(x.state(x.high), x.high).tfloat(x.state(x.low), x.low);
            p.i32(x.ceiling).i32(x.up).i32(x.same).i32(x.down).i32(x.floor);
            for (int i = 0; i < 3; i++) {
                p.tfloat(x.state(x.last), x.last).f32(x.change()).f32(x.rate()).i32(x.volume).i32(x.value);
            }
            p.str(m.today()).str(x.time);
        }
        return p;
    }

    /** The stocks of an index: its listed members, else every stock of the market asked for. */
    static List<Market.Stock> members(Market m, int marketType, String indexCode) {
        List<String> codes = null;
        for (String[] f : m.records.getOrDefault("member", new ArrayList<>())) {
            if (f[1].equals(indexCode)) {
                codes = Arrays.asList(f[2].split(";"));
            }
        }
        String market = marketType == 1 ? "HOSE" : marketType == 2 ? "HNX" : marketType == 4 ? "UPCOM" : null;
        List<Market.Stock> out = new ArrayList<>();
        for (Market.Stock s : m.stocks.values()) {
            if (codes != null ? codes.contains(s.code) : market == null || market.equals(s.market)) {
                out.add(s);
            }
        }
        out.sort((a, b) -> a.code.compareTo(b.code));
        return out;
    }

    /**
     * DSO110010: markettype u16 at 20, then the language, the index code and, for the next page,
     * the status the last page gave (the offset of its first row).
     */
    static Reply board(Market m, Request r) {
        List<Object> t = r.tokens(22);
        String indexCode = t.size() > 1 ? t.get(1).toString() : "";
        int from = r.fn() == 1 && t.size() > 2 ? Integer.parseInt(t.get(2).toString().trim()) : 0;
        List<Market.Stock> all = members(m, r.u16(20), indexCode);
        List<Market.Stock> page = all.subList(Math.min(from, all.size()), Math.min(from + BOARD_PAGE, all.size()));
        Reply p = Reply.dso().u16(page.size());
        synchronized (m) {
            for (Market.Stock s : page) {
                p.str(s.code).tint(Market.CEILING, s.ceiling).tint(Market.FLOOR, s.floor).i32(s.ref);
                long avg = s.volume == 0 ? 0 : s.value * 1000000 / s.volume;
                p.tint(s.state(avg), avg).tint(s.state(s.open), s.open).tint(s.state(s.high), s.high)
                        .tint(s.state(s.low), s.low).tint(s.state(s.last), s.last)
                        .tint(s.state(s.last), s.change()).f32(s.rate());
                p.i32(s.matchVol).i32(s.volume).i32(0).i32(s.volume);
                long bids = 0, offers = 0;
                for (int i = 0; i < 3; i++) {
                    p.tint(s.state(s.bid(i)), s.bid(i)).i32(s.bidVol(i));
                    p.tint(s.state(s.offer(i)), s.offer(i)).i32(s.offerVol(i));
                    bids += s.bidVol(i);
                    offers += s.offerVol(i);
                }
                p.i32(bids).i32(30).i32(offers).i32(25);
                p.tint(s.state(s.open), s.open).str("").i32(s.forBuy).i32(s.forSell);
                p.f64(0).f64(0);
            }
        }
        int next = from + page.size();
        return p.i32(next < all.size() ? 1 : 0).str(next < all.size() ? String.valueOf(next) : "");
    }

    /**
     * DSO380020/21/22: an index's days (sid 20), weeks (21) or months (22), newest first, up to the
     * base date, as many as asked from the status (the number of rows already sent) on. Today's
     * session is the newest day. Values are in points.
     */
    static Reply history(Market m, Request r) {
        int p0 = 20;
        while (p0 + 1 < r.data.length && !(r.data[p0] == 0 && r.data[p0 + 1] == 0x20)) {
            p0++;
        }
        List<Object> t = r.tokens(p0 + 2);
        int baseDate = Integer.parseInt(t.get(0).toString());
        int count = (Integer) t.get(1);
        int from = r.fn() == 1 && t.size() > 2 ? (Integer) t.get(2) : 0;
        Market.Index x = m.indices.get(r.code());
        List<Market.Bar> days = new ArrayList<>();
        synchronized (m) {
            if (x != null && !x.history.isEmpty()) {
                days.addAll(x.history);
                Market.Bar today = new Market.Bar();
                today.date = Integer.parseInt(m.today());
                today.open = Math.round(x.open * 100);
                today.high = Math.round(x.high * 100);
                today.low = Math.round(x.low * 100);
                today.close = Math.round(x.last * 100);
                today.volume = x.volume;
                days.add(today);
            }
        }
        days.removeIf(b -> b.date > baseDate);
        int period = r.sid - 20;
        List<int[]> counts = new ArrayList<>();
        List<Market.Bar> bars = period == 0 ? days : group(days, period, counts);
        Reply p = Reply.dso();
        long[] hi = {0, 0};
        long[] lo = {0, 0};
        for (Market.Bar b : days.subList(Math.max(0, days.size() - 250), days.size())) {
            if (b.high > hi[0]) {
                hi = new long[] {b.high, b.date};
            }
            if (lo[1] == 0 || b.low < lo[0]) {
                lo = new long[] {b.low, b.date};
            }
        }
        p.f32(hi[0] / 100.0).str(hi[1] == 0 ? "" : String.valueOf(hi[1]));
        p.f32(lo[0] / 100.0).str(lo[1] == 0 ? "" : String.valueOf(lo[1]));
        int newest = bars.size() - 1 - from;
        int rows = Math.max(0, Math.min(count, newest + 1));
        p.u16(rows);
        if (rows == 0) {
            p.u16(0);
        }
        for (int i = newest; i > newest - rows; i--) {
            Market.Bar b = bars.get(i);
            long prev = i > 0 ? bars.get(i - 1).close : b.open;
            double change = (b.close - prev) / 100.0;
            double rate = prev == 0 ? 0 : Math.round((b.close - prev) * 10000.0 / prev) / 100.0;
            int state = b.close > prev ? Market.RISE : b.close < prev ? Market.FALL : Market.STEADY;
            p.str(String.valueOf(b.date));
            if (period == 0) {
                p.tfloat(state, b.close / 100.0);
            } else {
                p.i32(counts.get(i)[0]);
            }
            p.f32(change).f32(rate).i32(b.volume).i32(b.volume * b.close / 1000000);
            p.tfloat(state, b.open / 100.0).tfloat(state, b.high / 100.0).tfloat(state, b.low / 100.0);
            if (period != 0) {
                p.tfloat(state, b.close / 100.0);
            }
        }
        int next = from + rows;
        return p.u8(next < bars.size() ? 1 : 0).i32(next);
    }

    /** Days merged into weeks (period 1, Monday to Friday) or months (2); counts gets the days of each. */
    private static List<Market.Bar> group(List<Market.Bar> days, int period, List<int[]> counts) {
        Map<Integer, Market.Bar> out = new LinkedHashMap<>();
        for (Market.Bar d : days) {
            java.time.LocalDate date = java.time.LocalDate.of(d.date / 10000, d.date / 100 % 100, d.date % 100);
            int key = period == 2 ? d.date / 100
                    : Integer.parseInt(date.with(java.time.DayOfWeek.MONDAY).toString().replace("-", ""));
            Market.Bar g = out.get(key);
            if (g == null) {
                g = new Market.Bar();
                g.open = d.open;
                g.high = d.high;
                g.low = d.low;
                out.put(key, g);
                counts.add(new int[] {0});
            }
            g.date = d.date;
            g.high = Math.max(g.high, d.high);
            g.low = Math.min(g.low, d.low);
            g.close = d.close;
            g.volume += d.volume;
            counts.get(counts.size() - 1)[0]++;
        }
        return new ArrayList<>(out.values());
    }
}
