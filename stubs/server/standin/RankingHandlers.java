/*
 * Stand-in trading server (not the real trading back end): the replies of the market-stocks menu:
 * rankings, new listings, announcements, put-through deals, rights and stock increases.
 *
 * Every list is computed from the market data and the request: only the stocks of the market asked
 * for (0 HOSE, 1 HNX, 2 UPCoM, 3 all), filtered and sorted by the screen's choice, then paged: the
 * request's status is the offset of the next row, and next is 1 while rows remain after the page.
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RankingHandlers {

    private static final String[] MARKETS = {"HOSE", "HNX", "UPCOM"};
    /** The periods, in days, of the day pickers by position: new high/low, volume average, turnover. */
    private static final int[] HIGH_LOW_DAYS = {5, 20, 250};
    private static final int[] AVERAGE_DAYS = {1, 5, 10, 20, 60, 120, 250};
    private static final int[] TURNOVER_DAYS = {1, 2, 3, 5, 10, 20};

    private RankingHandlers() {
    }

    /** Writes one row of a page; seq is the row's rank in the whole list, from 1. */
    private interface RowWriter<T> {
        void write(Reply p, T row, int seq);
    }

    /** One stock's ranked row: the stock, the measure it is sorted by and the values it shows. */
    private static final class Row {
        final Market.Stock st;
        final double key;
        final long[] v;
        /** The trading day ranked and the one before it (most active). */
        Day day, before;

        Row(Market.Stock st, double key, long... v) {
            this.st = st;
            this.key = key;
            this.v = v;
        }
    }

    /** One trading day of a stock: its close, change from the day before, volume and value. */
    private static final class Day {
        long close, change, volume, money;
        double rate, turnover;
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(310, 10, (r, s) -> GateHandlers.one(topMovers(m, r, s).to(r)));
        server.on(310, 20, (r, s) -> GateHandlers.one(mostActive(m, r, s).to(r)));
        server.on(310, 30, (r, s) -> GateHandlers.one(limitRuns(m, r, s).to(r)));
        server.on(310, 40, (r, s) -> GateHandlers.one(newHighLow(m, r, s).to(r)));
        server.on(310, 50, (r, s) -> GateHandlers.one(suddenVolume(m, r, s).to(r)));
        server.on(310, 60, (r, s) -> GateHandlers.one(turnover(m, r, s).to(r)));
        server.on(310, 70, (r, s) -> GateHandlers.one(priceVsOpen(m, r, s).to(r)));
        server.on(320, 20, (r, s) -> GateHandlers.one(foreigners(m, r, s).to(r)));
        server.on(330, 10, (r, s) -> GateHandlers.one(newListings(m, r, s).to(r)));
        server.on(330, 20, (r, s) -> GateHandlers.one(rights(m, r.code()).to(r)));
        server.on(330, 30, (r, s) -> GateHandlers.one(increases(m, r, s).to(r)));
        server.on(340, 10, (r, s) -> GateHandlers.one(adverts(m, r, s).to(r)));
        server.on(340, 20, (r, s) -> GateHandlers.one(putThroughs(m, r, s).to(r)));
    }

    // ------------------------------------------------------------------ rankings

    /** DSO310010: the rise (0) or fall (1) of each stock from the close before the from date to the to date. */
    private static Reply topMovers(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        boolean down = arg(t, 0) == 1;
        int from = Integer.parseInt((String) t.get(1));
        int to = Integer.parseInt((String) t.get(2));
        List<Row> rows = new ArrayList<>();
        int baseFrom = 0, baseTo = 0;
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                Market.Bar before = null, first = null, last = null;
                for (Market.Bar b : days(m, st)) {
                    if (b.date < from) {
                        before = b;
                    } else if (b.date <= to) {
                        first = first == null ? b : first;
                        last = b;
                    }
                }
                if (before == null || last == null) {
                    continue;
                }
                baseFrom = first.date;
                baseTo = last.date;
                long range = last.close - before.close;
                if (down ? range < 0 : range > 0) {
                    rows.add(new Row(st, down ? -ratio(range, before.close) : ratio(range, before.close),
                            range, before.close, last.close));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 3, (q, x, seq) -> {
            quote(q.i32(seq), x.st, s);
            q.f32(rate(x.v[0], x.v[1])).tint(sign(x.v[0]), x.v[0]).i32(x.v[1]).i32(x.v[2]);
        });
        p.u8(end < rows.size() ? 1 : 0).str(baseFrom == 0 ? "" : String.valueOf(baseFrom))
                .str(baseTo == 0 ? "" : String.valueOf(baseTo));
        return p.i32(end);
    }

    /** DSO310020: today's (0) or the prior day's (1) volume, value or turnover ratio (sort 0, 1, 2). */
    private static Reply mostActive(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        int back = arg(t, 0) == 1 ? 1 : 0;
        int sort = arg(t, 1);
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                Day d = day(m, st, back);
                if (d != null && d.volume > 0) {
                    Row x = new Row(st, sort == 1 ? d.money : sort == 2 ? d.turnover : d.volume);
                    x.day = d;
                    x.before = day(m, st, back + 1);
                    rows.add(x);
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 2, (q, x, seq) -> {
            Day d = x.day;
            Day prev = x.before;
            int state = back == 0 ? x.st.state(d.close) : sign(d.change);
            q.i32(seq).str(x.st.code).str(x.st.name(s.language));
            q.tint(state, d.close).tint(state, d.change).f32(d.rate);
            q.i32(d.volume).i32(d.money).f32(d.turnover);
            q.i32(prev == null ? 0 : prev.volume).i32(prev == null ? 0 : prev.money)
                    .f32(prev == null ? 0 : prev.turnover);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /**
     * DSO310030: stocks closing at the ceiling (type 0) or the floor (1) today, or on two days or more
     * in a row (2 ceiling, 3 floor), by the number of days in a row.
     */
    private static Reply limitRuns(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        int type = arg(t, 0);
        boolean up = type % 2 == 0;
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                int n = limitRun(st, up);
                if (n >= (type < 2 ? 1 : 2)) {
                    rows.add(new Row(st, n + st.volume / 1e12, n));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 1, (q, x, seq) -> {
            Market.Stock st = x.st;
            quote(q.i32(seq), st, s);
            q.i32(st.offer(0)).i32(st.offerVol(0)).i32(st.bid(0)).i32(st.bidVol(0));
            q.f32(turnover(st.volume, st)).i32(x.v[0]);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO310040: today's high above the highest high (type 0) or low below the lowest low (1) of 5, 20 or 250 days. */
    private static Reply newHighLow(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        boolean low = arg(t, 0) == 1;
        int n = HIGH_LOW_DAYS[Math.min(Math.max(arg(t, 1), 0), 2)];
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                List<Market.Bar> h = st.history.subList(Math.max(0, st.history.size() - n), st.history.size());
                Market.Bar old = null;
                for (Market.Bar b : h) {
                    if (old == null || (low ? b.low < old.low : b.high > old.high)) {
                        old = b;
                    }
                }
                long now = low ? st.low : st.high;
                long before = old == null ? 0 : low ? old.low : old.high;
                if (old != null && now > 0 && (low ? now < before : now > before)) {
                    rows.add(new Row(st, Math.abs(ratio(now - before, before)), now, before, old.date));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 2, (q, x, seq) -> {
            quote(q.i32(seq), x.st, s);
            q.i32(x.v[0]).str(m.today()).i32(x.v[1]).str(String.valueOf(x.v[2]));
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /**
     * DSO310050: today's volume against the average volume of the prior day, 5, 10, 20, 60, 120 or
     * 250 days: the sharpest rises (type 0) or falls (1).
     */
    private static Reply suddenVolume(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        boolean down = arg(t, 0) == 1;
        int n = AVERAGE_DAYS[Math.min(Math.max(arg(t, 1), 0), AVERAGE_DAYS.length - 1)];
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                List<Market.Bar> h = st.history.subList(Math.max(0, st.history.size() - n), st.history.size());
                long sum = 0;
                for (Market.Bar b : h) {
                    sum += b.volume;
                }
                long average = h.isEmpty() ? 0 : sum / h.size();
                if (average == 0) {
                    continue;
                }
                double change = ratio(st.volume - average, average);
                if (down ? change < 0 : change > 0) {
                    long[] year = highLow(st.history, 250);
                    rows.add(new Row(st, down ? -change : change, average, year[0], year[1]));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 2, (q, x, seq) -> {
            quote(q.i32(seq), x.st, s);
            q.f32(rate(x.st.volume - x.v[0], x.v[0])).f32(turnover(x.st.volume, x.st));
            q.i32(x.v[0]).i32(x.v[1]).i32(x.v[2]);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO310060: volume of today and the days before it (1, 2, 3, 5, 10 or 20 days) against the listed shares. */
    private static Reply turnover(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        int n = TURNOVER_DAYS[Math.min(Math.max(arg(t, 0), 0), TURNOVER_DAYS.length - 1)];
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                List<Market.Bar> days = days(m, st);
                long sum = 0;
                for (Market.Bar b : days.subList(Math.max(0, days.size() - n), days.size())) {
                    sum += b.volume;
                }
                if (st.listed > 0) {
                    rows.add(new Row(st, turnover(sum, st), sum));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 1, (q, x, seq) -> {
            Market.Stock st = x.st;
            q.i32(seq).str(st.code).str(st.name(s.language));
            q.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
            q.i32(st.volume).i32(st.value).i32(st.offer(0)).i32(st.bid(0)).i32(x.v[0]).f32(x.key);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO310070: the rise (0) or fall (1) of the price since today's open. */
    private static Reply priceVsOpen(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        boolean down = arg(t, 0) == 1;
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                long change = st.last - st.open;
                if (st.open > 0 && (down ? change < 0 : change > 0)) {
                    Market.Bar prev = st.history.isEmpty() ? null : st.history.get(st.history.size() - 1);
                    rows.add(new Row(st, down ? -ratio(change, st.open) : ratio(change, st.open), change,
                            prev == null ? 0 : prev.volume));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 1, (q, x, seq) -> {
            Market.Stock st = x.st;
            q.i32(seq).str(st.code).str(st.name(s.language));
            q.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
            q.i32(st.volume).i32(st.open).i32(x.v[0]).f32(rate(x.v[0], st.open)).i32(st.ref).i32(x.v[1]);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO320020: today's foreign buying (type 0) or selling (1), largest first. */
    private static Reply foreigners(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        boolean sell = arg(t, 0) == 1;
        List<Row> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Stock st : stocks(m, r.u16(20))) {
                long volume = sell ? st.forSell : st.forBuy;
                if (volume > 0) {
                    rows.add(new Row(st, volume));
                }
            }
        }
        rows.sort(Comparator.comparingDouble((Row x) -> -x.key));
        Reply p = Reply.dso();
        int end = page(p, rows, t, 1, (q, x, seq) -> {
            Market.Stock st = x.st;
            long buyable = st.forRoom - st.forBuy + st.forSell;
            q.str(st.code).str(st.name(s.language));
            q.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
            q.i32(st.volume).i32(st.forBuy - st.forSell).f32(turnover(buyable, st)).i32(buyable)
                    .i32(st.forRoom).i32(st.forBuy).i32(st.forSell);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    // ------------------------------------------------------------------ listings and notices

    /** The records of a kind whose stock (in column col) is of the market asked for. */
    private static List<String[]> inMarket(Market m, String kind, int col, int market) {
        List<String[]> rows = new ArrayList<>();
        for (String[] f : records(m, kind)) {
            Market.Stock st = m.stocks.get(f[col]);
            if (st != null && inMarket(st, market)) {
                rows.add(f);
            }
        }
        return rows;
    }

    /** DSO330010: the listing records of the market, newest listing first. */
    private static Reply newListings(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        List<String[]> rows = inMarket(m, "newlisting", 1, r.u16(20));
        rows.sort(Comparator.comparing((String[] f) -> f[2]).reversed());
        Reply p = Reply.dso();
        int end;
        synchronized (m) {
            end = page(p, rows, t, 0, (q, f, seq) -> {
                Market.Stock st = m.stocks.get(f[1]);
                q.str(f[2]).str(st.code).str(st.name(s.language)).str(f[3]).str(st.market);
                q.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate())
                        .i32(st.volume);
            });
        }
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO340010: put-through advertisements of HOSE (0) or HNX (1) stocks, newest first. */
    private static Reply adverts(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        List<String[]> rows = inMarket(m, "ptadvert", 3, r.u16(20));
        rows.sort(Comparator.comparing((String[] f) -> f[1] + f[2]).reversed());
        Reply p = Reply.dso();
        int end = page(p, rows, t, 0, (q, f, seq) -> {
            q.str(f[1]).str(f[3]).str(m.stocks.get(f[3]).name(s.language)).i32(num(f[5])).i32(num(f[6]))
                    .i32(num(f[7])).i32(num(f[8])).str(f[4]).str(f[9]).str(f[10]).str(f[11]);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    /** DSO340020: today's put-through deals of the market's stocks, latest first. */
    private static Reply putThroughs(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        List<String[]> rows = inMarket(m, "ptdeal", 2, r.u16(20));
        rows.sort(Comparator.comparing((String[] f) -> f[1]).reversed());
        Reply p = Reply.dso();
        int end = page(p, rows, t, 0, (q, f, seq) -> {
            q.str(f[1]).str(f[2]).str(m.stocks.get(f[2]).name(s.language)).i32(num(f[3])).i32(num(f[4]))
                    .i32(num(f[5])).str(f[6]).str(f[7]);
        });
        return p.u8(end < rows.size() ? 1 : 0).i32(end);
    }

    // ------------------------------------------------------------------ rights and stock increases

    /**
     * DSO330020: the stock's latest rights issue, bonus issue and dividend (empty when it has
     * none). A rights issue shows its subscription and transfer periods.
     */
    private static Reply rights(Market m, String code) {
        String[] paid = latest(m, "capincrease", code, "paid");
        String[] bonus = latest(m, "capincrease", code, "bonus");
        String[] dividend = latest(m, "capdividend", code, null);
        Reply p = Reply.dso();
        if (paid == null) {
            p.str("").str("").str("").i32(0).str("").str("").str("");
        } else {
            p.str(paid[3]).str(paid[4]).str(paid[5]).i32(num(paid[6])).str(paid[7] + "-" + paid[8])
                    .str(paid[9] + "-" + paid[10]).str(paid[11]);
        }
        if (bonus == null) {
            p.str("").str("").str("").i32(0).str("").str("");
        } else {
            p.str(bonus[3]).str(bonus[4]).str(bonus[5]).i32(num(bonus[6])).str(bonus[12]).str(bonus[11]);
        }
        if (dividend == null) {
            p.str("").str("").str("").str("").i32(0).str("").str("").str("");
        } else {
            p.str(dividend[2]).str(dividend[3]).str(dividend[4]).str(dividend[5]).i32(num(dividend[6]))
                    .str(dividend[7]).str(dividend[8]).str(dividend[9]);
        }
        return p;
    }

    /**
     * DSO330030: the stock increases of the stock asked for (all stocks when none is), of the
     * market, with consideration (kind 0), without (1) or both (2), sorted by base date (0),
     * symbol (1) or allocation rate (2).
     */
    private static Reply increases(Market m, Request r, Session s) {
        String code = r.code();
        int at = 20 + code.length() + 2;
        int market = r.i32(at), kind = r.i32(at + 4), sort = r.i32(at + 8), count = r.i32(at + 12);
        List<String[]> rows = new ArrayList<>();
        for (String[] f : records(m, "capincrease")) {
            Market.Stock st = m.stocks.get(f[1]);
            boolean kindOk = kind == 2 || (kind == 0) == "paid".equals(f[2]);
            if (st != null && (code.isEmpty() || code.equals(f[1])) && inMarket(st, market) && kindOk) {
                rows.add(f);
            }
        }
        Comparator<String[]> order = sort == 1 ? Comparator.comparing((String[] f) -> f[1])
                : sort == 2 ? Comparator.comparingDouble((String[] f) -> -Double.parseDouble(f[5]))
                : Comparator.comparing((String[] f) -> f[3]).reversed();
        rows.sort(order);
        Reply p = Reply.dso().u16(Math.min(count, rows.size()));
        synchronized (m) {
            for (String[] f : rows.subList(0, Math.min(count, rows.size()))) {
                Market.Stock st = m.stocks.get(f[1]);
                boolean paid = "paid".equals(f[2]);
                String name = "V".equals(s.language) ? (paid ? "Có thu tiền" : "Không thu tiền")
                        : (paid ? "With consideration" : "Without consideration");
                p.str(st.code).str(st.name(s.language));
                p.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
                p.str(name).i32(paid ? num(f[6]) : 0).str(f[3]).f32(Double.parseDouble(f[5]));
                p.str(f[7]).str(f[8]).str(f[11]);
            }
        }
        return p.u8(count < rows.size() ? 1 : 0);
    }

    // ------------------------------------------------------------------ helpers

    /** The stocks of a market: 0 HOSE, 1 HNX, 2 UPCoM, anything else all. */
    private static List<Market.Stock> stocks(Market m, int market) {
        List<Market.Stock> out = new ArrayList<>();
        for (Market.Stock st : m.stocks.values()) {
            if (inMarket(st, market)) {
                out.add(st);
            }
        }
        return out;
    }

    private static boolean inMarket(Market.Stock st, int market) {
        return market < 0 || market >= MARKETS.length || MARKETS[market].equals(st.market);
    }

    private static List<String[]> records(Market m, String kind) {
        return m.records.getOrDefault(kind, new ArrayList<>());
    }

    /** The record of the stock (and kind, when given) with the latest base date. */
    private static String[] latest(Market m, String record, String code, String kind) {
        String[] best = null;
        for (String[] f : records(m, record)) {
            boolean match = f[1].equals(code) && (kind == null || kind.equals(f[2]));
            int date = kind == null ? 2 : 3;
            if (match && (best == null || f[date].compareTo(best[date]) > 0)) {
                best = f;
            }
        }
        return best;
    }

    /** The stock's daily history, then today's session as the last day. */
    private static List<Market.Bar> days(Market m, Market.Stock st) {
        List<Market.Bar> days = new ArrayList<>(st.history);
        if (st.last > 0) {
            Market.Bar b = new Market.Bar();
            b.date = Integer.parseInt(m.today());
            b.open = st.open;
            b.high = st.high;
            b.low = st.low;
            b.close = st.last;
            b.volume = st.volume;
            days.add(b);
        }
        return days;
    }

    /** The trading day {@code back} days before today's session (0 is today), or null. */
    private static Day day(Market m, Market.Stock st, int back) {
        List<Market.Bar> days = days(m, st);
        int i = days.size() - 1 - back;
        if (i < 0) {
            return null;
        }
        Market.Bar b = days.get(i);
        long prev = i > 0 ? days.get(i - 1).close : b.open;
        Day d = new Day();
        d.close = b.close;
        d.change = b.close - prev;
        d.rate = rate(d.change, prev);
        d.volume = b.volume;
        d.money = b.date == Integer.parseInt(m.today()) ? st.value : b.volume * b.close / 1000000;
        d.turnover = turnover(b.volume, st);
        return d;
    }

    /** Days in a row, up to today, that closed at the ceiling (up) or the floor of their day. */
    private static int limitRun(Market.Stock st, boolean up) {
        if (st.state(st.last) != (up ? Market.CEILING : Market.FLOOR)) {
            return 0;
        }
        int n = 1;
        List<Market.Bar> h = st.history;
        for (int i = h.size() - 1; i > 0 && h.get(i).close == limit(st, h.get(i - 1).close, up); i--) {
            n++;
        }
        return n;
    }

    /** The ceiling (up) or floor price after a close: HOSE 7 %, HNX 10 %, UPCoM 15 %, on the price step. */
    private static long limit(Market.Stock st, long close, boolean up) {
        double band = "HOSE".equals(st.market) ? 0.07 : "HNX".equals(st.market) ? 0.10 : 0.15;
        double price = close * (up ? 1 + band : 1 - band);
        long step = st.step((long) price);
        return (long) (up ? Math.floor(price / step) : Math.ceil(price / step)) * step;
    }

    /** The highest high and the lowest low of the last n days. */
    private static long[] highLow(List<Market.Bar> bars, int n) {
        long high = 0, low = 0;
        for (Market.Bar b : bars.subList(Math.max(0, bars.size() - n), bars.size())) {
            high = Math.max(high, b.high);
            low = low == 0 ? b.low : Math.min(low, b.low);
        }
        return new long[] {high, low};
    }

    /** Stock code, name, last and change (TINT) and change rate: the head of most ranking rows. */
    private static void quote(Reply q, Market.Stock st, Session s) {
        q.str(st.code).str(st.name(s.language));
        q.tint(st.state(st.last), st.last).tint(st.state(st.last), st.change()).f32(st.rate());
        q.i32(st.volume);
    }

    /**
     * Writes the page the request asks for: the row count (u16), then at most the read count
     * (token {@code countAt}) of rows from the offset in the status token after it (0 when the
     * request has none). Returns the offset after the page.
     */
    private static <T> int page(Reply p, List<T> rows, List<Object> t, int countAt, RowWriter<T> writer) {
        int offset = Math.min(Math.max(arg(t, countAt + 1), 0), rows.size());
        int count = Math.max(arg(t, countAt), 0);
        int end = Math.min(rows.size(), offset + count);
        p.u16(end - offset);
        for (int i = offset; i < end; i++) {
            writer.write(p, rows.get(i), i + 1);
        }
        return end;
    }

    private static int arg(List<Object> t, int i) {
        return i < t.size() && t.get(i) instanceof Integer ? (Integer) t.get(i) : 0;
    }

    private static long num(String s) {
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    /** Percent of v in base, to two decimals. */
    private static double rate(long v, long base) {
        return base == 0 ? 0 : Math.round(v * 10000.0 / base) / 100.0;
    }

    /** Percent of the listed shares. */
    private static double turnover(long volume, Market.Stock st) {
        return st.listed == 0 ? 0 : volume * 100.0 / st.listed;
    }

    /** Exact percent of v in base, the measure rows are sorted by. */
    private static double ratio(long v, long base) {
        return base == 0 ? 0 : v * 100.0 / base;
    }

    private static int sign(long v) {
        return v > 0 ? Market.RISE : v < 0 ? Market.FALL : Market.STEADY;
    }
}
