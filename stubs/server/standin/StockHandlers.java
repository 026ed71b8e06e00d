/*
 * Stand-in trading server (not the real trading back end): the replies of the app's stock area:
 * the quote of a stock (DSO301010, also used by the trade screens), its ticks (DSO301020), daily and
 * weekly history (DSO30200x), foreign trading per day (DSO320010), the candle chart history of a
 * stock or an index (DSO410001/2/3, also used by the index detail screen), and each user's watch
 * groups (DSO100010 list, DSO100011 save, DSO100012 quotes of a group), kept for the run.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

final class StockHandlers {

    private StockHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(301, 10, (r, s) -> GateHandlers.one(quote(m, stock(m, r.code()), s).to(r)));
        server.on(301, 20, (r, s) -> GateHandlers.one(ticks(m, r).to(r)));
        // Daily and weekly history are asked for as services 30 and 31 and read back as 1 and 2.
        server.on(302, 30, (r, s) -> GateHandlers.one(history(m, r, 1).to(r, 302, 1)));
        server.on(302, 31, (r, s) -> GateHandlers.one(history(m, r, 2).to(r, 302, 2)));
        server.on(320, 10, (r, s) -> GateHandlers.one(foreigners(m, r).to(r)));
        for (int sid = 1; sid <= 3; sid++) {
            final int period = sid;
            server.on(410, sid, (r, s) -> GateHandlers.one(chart(m, r, period).to(r)));
        }
        Map<String, TreeMap<String, Group>> groups = new ConcurrentHashMap<>();
        server.on(100, 10, (r, s) -> GateHandlers.one(
                groupList(groups(m, groups, (String) r.tokens(18).get(0))).to(r)));
        server.on(100, 11, (r, s) -> {
            saveGroups(m, groups, r);
            return GateHandlers.one(Reply.dso().u16(0).to(r));
        });
        server.on(100, 12, (r, s) -> GateHandlers.one(groupQuotes(m, r, s).to(r)));
    }

    /** The stock of a code; a code the market does not list gets a quote of zeros under that code. */
    private static Market.Stock stock(Market m, String code) {
        Market.Stock st = m.stocks.get(code);
        if (st == null) {
            st = new Market.Stock();
            st.code = code;
            st.name = st.nameEn = st.market = "";
        }
        return st;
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
        return high(st.history, n);
    }

    private static long[] high(List<Market.Bar> days, int n) {
        long[] best = {0, 0};
        for (Market.Bar b : days.subList(Math.max(0, days.size() - n), days.size())) {
            if (b.high > best[0]) {
                best = new long[] {b.high, b.date};
            }
        }
        return best;
    }

    private static long[] low(Market.Stock st, int n) {
        return low(st.history, n);
    }

    private static long[] low(List<Market.Bar> days, int n) {
        long[] best = {Long.MAX_VALUE, 0};
        for (Market.Bar b : days.subList(Math.max(0, days.size() - n), days.size())) {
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

    /**
     * DSO301020: today's matched trades of a stock, newest first, a page of the count asked for from
     * the row the status names; next = 1 while more rows follow.
     */
    static Reply ticks(Market m, Request r) {
        List<Object> t = r.tokens(18);
        Market.Stock st = m.stocks.get((String) t.get(0));
        int count = Math.max(1, (Integer) t.get(1));
        int from = r.fn() == 1 && t.size() > 2 ? (Integer) t.get(2) : 0;
        List<Consumer<Reply>> rows = new ArrayList<>();
        int total = 0;
        if (st != null) {
            synchronized (m) {
                long open = 0, high = 0, low = 0;
                for (Market.Tick k : st.ticks) {
                    open = open == 0 ? k.price : open;
                    high = Math.max(high, k.price);
                    low = low == 0 ? k.price : Math.min(low, k.price);
                    int state = st.state(k.price);
                    long o = open, h = high, l = low;
                    rows.add(q -> q.str(k.time).tint(state, k.price).tint(state, k.price - st.ref)
                            .f32(st.ref == 0 ? 0 : Math.round((k.price - st.ref) * 10000.0 / st.ref) / 100.0)
                            .tint(state, k.qty).i32(k.volume).tint(st.state(o), o)
                            .tint(st.state(h), h).tint(st.state(l), l));
                }
            }
            Collections.reverse(rows);
            total = rows.size();
        }
        List<Consumer<Reply>> page = rows.subList(Math.min(from, total), Math.min(from + count, total));
        Reply p = Reply.dso().u16(page.size());
        page.forEach(row -> row.accept(p));
        return p.u8(from + count < total ? 1 : 0).i32(from + count);
    }

    /** Days of a stock up to a date, oldest first, today's session as the last one. */
    private static List<Market.Bar> days(Market m, Market.Stock st, int upTo) {
        List<Market.Bar> days = new ArrayList<>();
        synchronized (m) {
            days.addAll(st.history);
            days.add(bar(Integer.parseInt(m.today()), st.open, st.high, st.low, st.last, st.volume));
        }
        days.removeIf(b -> upTo > 0 && b.date > upTo);
        return days;
    }

    /**
     * DSO30200x: the daily (period 1) or weekly (period 2) history of a stock up to the base date,
     * newest first, with the 250-day high and low; paged like the ticks. Change and rate are against
     * the close before.
     */
    static Reply history(Market m, Request r, int period) {
        Market.Stock st = m.stocks.get(r.code());
        int p0 = 20;
        while (p0 + 1 < r.data.length && !(r.data[p0] == 0 && r.data[p0 + 1] == 0x20)) {
            p0++;
        }
        List<Object> t = r.tokens(p0 + 2);
        int baseDate = Integer.parseInt((String) t.get(0));
        // The daily request has a price type before the count.
        int at = period == 1 ? 2 : 1;
        int count = Math.max(1, (Integer) t.get(at));
        int from = r.fn() == 1 && t.size() > at + 1 ? (Integer) t.get(at + 1) : 0;
        Reply p = Reply.dso();
        if (st == null) {
            return p.i32(0).str("").i32(0).str("").u16(0).u8(0).i32(0);
        }
        List<Market.Bar> days = days(m, st, baseDate);
        long[] hi = high(days, 250);
        long[] lo = low(days, 250);
        p.i32(hi[0]).str(String.valueOf(hi[1])).i32(lo[0]).str(String.valueOf(lo[1]));
        List<Market.Bar> bars = period == 1 ? days : group(days, 2);
        int total = bars.size();
        int end = Math.max(0, total - from);
        int start = Math.max(0, end - count);
        p.u16(end - start);
        for (int i = end - 1; i >= start; i--) {
            Market.Bar b = bars.get(i);
            long before = i > 0 ? bars.get(i - 1).close : st.ref;
            int state = b.close > before ? Market.RISE : b.close < before ? Market.FALL : Market.STEADY;
            p.str("").str(String.valueOf(b.date)).tint(state, b.close).tint(state, b.close - before)
                    .f32(before == 0 ? 0 : Math.round((b.close - before) * 10000.0 / before) / 100.0)
                    .i32(b.volume).i32(b.volume * b.close / 1000000)
                    .tint(state, b.open).tint(state, b.high).tint(state, b.low).tint(state, b.close);
        }
        return p.u8(start > 0 ? 1 : 0).i32(from + count);
    }

    /**
     * DSO320010: foreign trading per day up to the date asked for, newest first: today's from the
     * quote, the days before from the data's foreign records. The room left after each day is worked
     * back from today's (total room less today's buys plus sells); paged like the ticks, the status
     * being the row to go on from.
     */
    static Reply foreigners(Market m, Request r) {
        int p0 = 18 + r.u16(18);
        String code = r.text(20, r.u16(18) - 2);
        int date = r.i32(p0 + 2);
        int count = Math.max(1, r.i32(p0 + 6));
        int from = 0;
        if (r.fn() == 1 && p0 + 12 <= r.data.length) {
            from = Integer.parseInt(r.text(p0 + 12, r.u16(p0 + 10) - 2));
        }
        Market.Stock st = m.stocks.get(code);
        List<Consumer<Reply>> rows = new ArrayList<>();
        if (st != null) {
            Map<Integer, long[]> trading = new TreeMap<>(Collections.reverseOrder());
            for (String[] f : m.records.getOrDefault("foreign", Collections.emptyList())) {
                if (f[1].equals(code)) {
                    trading.put(Integer.parseInt(f[2]), new long[] {Long.parseLong(f[3]), Long.parseLong(f[4])});
                }
            }
            List<Market.Bar> days = days(m, st, 0);
            long room;
            synchronized (m) {
                trading.put(Integer.parseInt(m.today()), new long[] {st.forBuy, st.forSell});
                room = st.forRoom - st.forBuy + st.forSell;
            }
            for (Map.Entry<Integer, long[]> e : trading.entrySet()) {
                long buy = e.getValue()[0], sell = e.getValue()[1];
                long start = room + buy - sell;
                if (date == 0 || e.getKey() <= date) {
                    Market.Bar b = null, before = null;
                    for (int i = 0; i < days.size(); i++) {
                        if (days.get(i).date == e.getKey()) {
                            b = days.get(i);
                            before = i > 0 ? days.get(i - 1) : null;
                        }
                    }
                    long close = b == null ? 0 : b.close;
                    long prev = before == null ? st.ref : before.close;
                    int state = close > prev ? Market.RISE : close < prev ? Market.FALL : Market.STEADY;
                    long left = room, volume = b == null ? 0 : b.volume;
                    int day = e.getKey();
                    rows.add(q -> q.str(String.valueOf(day)).i32(buy - sell)
                            .f32(st.listed == 0 ? 0 : left * 100.0 / st.listed).i32(left).i32(start)
                            .tint(state, close).tint(state, close - prev)
                            .f32(prev == 0 ? 0 : Math.round((close - prev) * 10000.0 / prev) / 100.0)
                            .i32(volume).i32(buy).i32(sell));
                }
                room = start;
            }
        }
        List<Consumer<Reply>> page = rows.subList(Math.min(from, rows.size()), Math.min(from + count, rows.size()));
        Reply p = Reply.dso().u16(page.size());
        page.forEach(row -> row.accept(p));
        return p.u8(from + count < rows.size() ? 1 : 0).str(String.valueOf(from + count));
    }

    /** One watch group: its number ("01", "02", ...), name and stock codes. */
    static final class Group {
        String no, name;
        List<String> codes = new ArrayList<>();
    }

    /** A user's watch groups by number, the data's groups until the user saves others. */
    private static TreeMap<String, Group> groups(Market m, Map<String, TreeMap<String, Group>> all, String user) {
        return all.computeIfAbsent(user.trim().toLowerCase(), id -> {
            TreeMap<String, Group> mine = new TreeMap<>();
            for (String[] f : m.records.getOrDefault("group", Collections.emptyList())) {
                if (f[1].equalsIgnoreCase(id)) {
                    Group g = new Group();
                    g.no = f[2];
                    g.name = f[3];
                    g.codes.addAll(Arrays.asList(f[4].split(";")));
                    g.codes.removeIf(String::isEmpty);
                    mine.put(g.no, g);
                }
            }
            return mine;
        });
    }

    /** DSO100010: the groups in number order. */
    static Reply groupList(TreeMap<String, Group> groups) {
        Reply p = Reply.dso();
        synchronized (groups) {
            p.i32(groups.size()).u16(groups.size());
            for (Group g : groups.values()) {
                p.str(g.no).str(g.name).i32(g.codes.size()).u16(12 * g.codes.size() + 2);
                for (String code : g.codes) {
                    p.fix(code, 12);
                }
            }
        }
        return p;
    }

    /**
     * DSO100011: the records in order, each 'I' putting a group under its number and each 'D'
     * taking the group of that number away.
     */
    static void saveGroups(Market m, Map<String, TreeMap<String, Group>> all, Request r) {
        int p = 18 + r.u16(18);
        TreeMap<String, Group> groups = groups(m, all, r.text(20, r.u16(18) - 2));
        p += 2;
        int count = r.u16(p);
        p += 2;
        synchronized (groups) {
            for (int i = 0; i < count; i++) {
                int proc = r.u8(p);
                Group g = new Group();
                p += 1;
                g.no = r.text(p + 2, r.u16(p) - 2);
                p += r.u16(p) + 2;
                g.name = r.text(p + 2, r.u16(p) - 2);
                p += r.u16(p) + 2 + 4; // past the name and the stock count
                int n = (r.u16(p) - 2) / 12; // the codes' size word: 12 bytes each, then "00 20"
                p += 2;
                for (int k = 0; k < n; k++) {
                    g.codes.add(r.text(p, 12));
                    p += 12;
                }
                p += 2;
                if (proc == 'D') {
                    groups.remove(g.no);
                } else {
                    groups.put(g.no, g);
                }
            }
        }
    }

    /**
     * DSO100012: the quotes of the codes asked for, in their order; the name is "CODE / name" and a
     * code the market does not list gets an empty one.
     */
    static Reply groupQuotes(Market m, Request r, Session s) {
        int n = (r.data.length - 26) / 12;
        Reply p = Reply.dso().u16(n);
        synchronized (m) {
            for (int i = 0; i < n; i++) {
                Market.Stock st = stock(m, r.text(20 + 12 * i, 12));
                int state = st.state(st.last);
                p.str(st.name.isEmpty() ? "" : st.code + " / " + st.name(s.language));
                p.tint(state, st.last).tint(state, st.change()).f32(st.rate()).i32(st.volume).i32(st.value);
                p.i32(st.bid(0)).i32(st.bidVol(0)).i32(st.offer(0)).i32(st.offerVol(0));
                p.tint(st.state(st.open), st.open).tint(st.state(st.high), st.high).tint(st.state(st.low), st.low);
                p.i32(st.forBuy).i32(st.forSell);
                p.i32(st.offerVol(0) + st.offerVol(1) + st.offerVol(2)).i32(st.bidVol(0) + st.bidVol(1) + st.bidVol(2));
                p.i32(25).i32(30);
                for (int k = 0; k < 3; k++) {
                    p.tint(st.state(st.bid(k)), st.bid(k)).i32(st.bidVol(k));
                    p.tint(st.state(st.offer(k)), st.offer(k)).i32(st.offerVol(k));
                }
            }
        }
        return p;
    }
}
