/*
 * Stand-in trading server (not the real trading back end): the replies of the app's news area:
 * the notice list and a notice (DSO700010/11), the news list and a news item (DSO710010/11).
 */
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class NewsHandlers {

    private NewsHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(700, 10, (r, s) -> GateHandlers.one(notices(m, r).to(r)));
        server.on(700, 11, (r, s) -> GateHandlers.one(notice(m, r).to(r)));
        server.on(710, 10, (r, s) -> GateHandlers.one(newsList(m, r).to(r)));
        server.on(710, 11, (r, s) -> GateHandlers.one(newsItem(m, r).to(r)));
    }

    /**
     * DSO700010 (htsid, idate, itype, keyword, ireadcount): the HOSE and HNX indices, then the
     * notices dated up to idate whose title or text holds the keyword, newest first, one page of
     * ireadcount.
     */
    static Reply notices(Market m, Request r) {
        List<Object> t = r.tokens(18);
        String date = (String) t.get(1);
        String keyword = (String) t.get(3);
        List<Market.Article> rows = page(m.notices, a -> a.date.compareTo(date) <= 0 && holds(a, keyword),
                (Integer) t.get(4));
        Reply p = Reply.dso();
        for (String code : new String[] {"001", "101"}) {
            Market.Index x = m.indices.get(code);
            p.f32(x == null ? 0 : x.last).f32(x == null ? 0 : x.change());
        }
        p.u16(rows.size());
        for (Market.Article a : rows) {
            p.i32(a.seq).str(a.date).str(a.time).str(a.title).str(a.writer).str(String.valueOf(t.get(2)));
        }
        return p;
    }

    /** DSO700011 (htsid, seq): the notice asked for. */
    static Reply notice(Market m, Request r) {
        int seq = (Integer) r.tokens(18).get(1);
        Market.Article a = find(m.notices, seq);
        return Reply.dso().i32(seq).str(a.writer).str(a.date).str(a.title).str(a.contents);
    }

    /**
     * DSO710010 (htsid, idate, scode, conttp, detltp, keyword, ireadcount): the news of idate, of
     * the stock scode when one is given, whose type is the keyword or whose title or text holds
     * it, newest first, one page of ireadcount.
     */
    static Reply newsList(Market m, Request r) {
        List<Object> t = r.tokens(18);
        String date = (String) t.get(1);
        String code = (String) t.get(2);
        String keyword = (String) t.get(5);
        List<Market.Article> rows = page(m.news, a -> a.date.equals(date)
                && (code.isEmpty() || code.equalsIgnoreCase(a.code)) && (a.type.equals(keyword) || holds(a, keyword)),
                (Integer) t.get(6));
        Reply p = Reply.dso().u16(rows.size());
        for (Market.Article a : rows) {
            p.i32(a.seq).str(a.date).str(a.time).str(a.title).str(a.writer).str(a.writer).str(a.code)
                    .str("").str("");
        }
        return p;
    }

    /** DSO710011 (htsid, seq): the news item asked for. */
    static Reply newsItem(Market m, Request r) {
        int seq = (Integer) r.tokens(18).get(1);
        Market.Article a = find(m.news, seq);
        return Reply.dso().i32(seq).str(a.date).str(a.time).str(a.code).str(a.writer).str(a.writer)
                .str(a.title).str("").str(a.contents);
    }

    private static boolean holds(Market.Article a, String keyword) {
        String k = keyword.toLowerCase();
        return a.title.toLowerCase().contains(k) || a.contents.toLowerCase().contains(k);
    }

    private static List<Market.Article> page(List<Market.Article> all, Predicate<Market.Article> wanted, int count) {
        List<Market.Article> rows = new ArrayList<>();
        for (Market.Article a : all) {
            if (wanted.test(a)) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing((Market.Article a) -> a.date + a.time).reversed());
        return rows.subList(0, Math.min(Math.max(count, 0), rows.size()));
    }

    private static Market.Article find(List<Market.Article> all, int seq) {
        for (Market.Article a : all) {
            if (a.seq == seq) {
                return a;
            }
        }
        Market.Article none = new Market.Article();
        none.seq = seq;
        none.date = none.time = none.code = none.title = none.writer = none.contents = "";
        return none;
    }
}
