/*
 * Stand-in trading server (not the real trading back end): the replies of the app's trade area.
 * Buying power (DSO602010), sellable holdings (DSO602020), open orders (DSO602040), normal orders
 * placed, amended and cancelled (DSO501010), the estimated next-session ceiling and floor
 * (DSO301003), the registered mobile (DSO690091), advance orders (DSO602060, DSO502010) and
 * pledged-stock loans with their sells and advance repayment orders (DSO506002, DSO506001,
 * DSO503004, DSO502010 answered as DSO503001).
 *
 * Orders are kept for the run. A limit buy at or above the last price and a limit sell at or
 * below it fill whole at the last price, as do the market-price types (MP, MOK, MAK, MTL); ATO and
 * ATC wait for an auction that the run never has, and other limit orders rest. A fill moves cash
 * and holdings (bought shares are not sellable before settlement) and is a trade that subscribers
 * are told of. Buying power is cash less what open buys hold back (their price, or the ceiling for
 * market-price types). Advance orders go to the next session and only wait.
 */
package standin;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class TradeHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    /** Loan record fields: loan|account|type|name|loan date|pledge date|bank|bank name|code|qty|amount|contract|due. */
    private static final int L_ACCOUNT = 1, L_TYPE = 2, L_NAME = 3, L_DATE = 4, L_PLEDGED = 5, L_BANK = 6,
            L_BANK_NAME = 7, L_CODE = 8, L_QTY = 9, L_AMOUNT = 10, L_CONTRACT = 11, L_DUE = 12;

    private TradeHandlers() {
    }

    static void register(TradingServer server) {
        Market m = server.market;
        server.on(602, 10, (r, s) -> one(buyingPower(m, r).to(r)));
        server.on(602, 20, (r, s) -> one(holdings(m, r, s).to(r)));
        server.on(602, 40, (r, s) -> one(openOrders(m, r, s).to(r)));
        server.on(501, 10, (r, s) -> one(Reply.dso().str(order(m, r, s)).to(r)));
        server.on(301, 3, (r, s) -> one(estimate(m, r, s).to(r)));
        server.on(690, 91, (r, s) -> one(Reply.dso().str(mobile(m, str(r.tokens(18), 0))).to(r)));
        server.on(602, 60, (r, s) -> one(advanceOrders(m, r, s).to(r)));
        server.on(502, 10, (r, s) -> {
            // The mortgage screen sends the advance order number right after the stock type and
            // only handles its reply as DSO503001.
            boolean mortgage = r.tokens(22).size() > 8 && r.tokens(22).get(8) instanceof Integer;
            Reply p = Reply.dso().str(advance(m, r, s, mortgage));
            return one(mortgage ? p.to(r, 503, 1) : p.to(r));
        });
        server.on(506, 2, (r, s) -> one(loans(m, r).to(r)));
        server.on(503, 4, (r, s) -> one(mortgageOrders(m, r, s).to(r)));
        server.on(506, 1, (r, s) -> one(Reply.dso().str(mortgageSell(m, r, s)).to(r)));
    }

    private static List<byte[]> one(byte[] packet) {
        return GateHandlers.one(packet);
    }

    private static String str(List<Object> t, int i) {
        return i < t.size() && t.get(i) instanceof String ? (String) t.get(i) : "";
    }

    private static int num(List<Object> t, int i) {
        return i < t.size() && t.get(i) instanceof Integer ? (Integer) t.get(i) : 0;
    }

    /** The reply text in the session's language (English when the data has none for it). */
    private static String text(Market m, Session s, String key, Object... args) {
        String t = m.config.getOrDefault("msg." + key + "." + s.language, m.config.get("msg." + key + ".E"));
        return String.format(t, args);
    }

    private static Market.Account account(Market m, List<Object> t, int password) {
        Market.Account a = m.account(str(t, 0), str(t, 1));
        String pwd = str(t, password);
        return a != null && a.pass.equals(pwd.startsWith("/") ? pwd.substring(1) : pwd) ? a : null;
    }

    /** The bank account an order names: "!!" for bank 9999, else the account's, or 9999999999 for none. */
    private static String bankAccount(Market.Account a, String bank) {
        if ("9999".equals(bank)) {
            return "!!";
        }
        for (Market.Bank b : a.banks) {
            if (b.code.equals(bank)) {
                return b.account.isEmpty() ? "9999999999" : b.account;
            }
        }
        return "";
    }

    private static String now() {
        return LocalTime.now().format(TIME);
    }

    // ------------------------------------------------------------------ rules

    private static long lot(Market.Stock st) {
        return "HOSE".equals(st.market) ? 10 : 100;
    }

    /** The order types each exchange takes: HOSE LO, MP, ATO, ATC; HNX LO, ATC, MOK, MAK, MTL; UPCoM LO. */
    private static boolean allowed(Market.Stock st, String type) {
        String types = "HOSE".equals(st.market) ? "01 02 03 04" : "HNX".equals(st.market) ? "01 04 07 08 09" : "01";
        return type.length() == 2 && types.contains(type);
    }

    /** The name of an order type code; a name (a past order's type) stays as it is. */
    static String typeName(String type) {
        switch (type) {
            case "01": return "LO";
            case "02": return "MP";
            case "03": return "ATO";
            case "04": return "ATC";
            case "07": return "MOK";
            case "08": return "MAK";
            case "09": return "MTL";
            default: return type;
        }
    }

    private static boolean priceOk(Market.Stock st, long price, long ceiling, long floor) {
        return price >= floor && price <= ceiling && price % st.step(price) == 0;
    }

    /** What an open buy holds back per share: its price, or the ceiling for market-price types. */
    private static long hold(Market m, Market.Order o) {
        return o.price > 0 ? o.price : m.stocks.get(o.code).ceiling;
    }

    static long buyingPower(Market m, Market.Account a) {
        long bp = a.cash;
        for (Market.Order o : a.orders) {
            if (o.side == 'B') {
                bp -= o.openQty() * hold(m, o);
            }
        }
        return bp;
    }

    /** Held shares free to sell: the sellable balance less open normal and advance sells. */
    static long sellable(Market.Account a, String code) {
        Market.Holding h = a.holdings.get(code);
        long q = h == null ? 0 : h.sellable;
        for (Market.Order o : a.orders) {
            if (o.side == 'S' && o.loan == null && o.code.equals(code)) {
                q -= o.openQty();
            }
        }
        for (Market.Order o : a.advanceOrders) {
            if (o.side == 'S' && o.loan == null && o.code.equals(code) && !o.cancelled) {
                q -= o.qty;
            }
        }
        return Math.max(0, q);
    }

    private static String side(Session s, char side) {
        return "V".equals(s.language) ? (side == 'B' ? "Mua" : "Ban") : (side == 'B' ? "Buy" : "Sell");
    }

    private static Market.Order find(List<Market.Order> orders, int no) {
        for (Market.Order o : orders) {
            if (o.no == no) {
                return o;
            }
        }
        return null;
    }

    /** Fills an order whole at the last price when the rule says so, then reports the trade. */
    private static void match(Market m, Market.Account a, Market.Order o) {
        Market.Stock st = m.stocks.get(o.code);
        long last = st.last;
        boolean fills = "01".equals(o.type) ? (o.side == 'B' ? o.price >= last : o.price <= last)
                : Arrays.asList("02", "07", "08", "09").contains(o.type);
        long qty = o.openQty();
        if (!fills || qty <= 0) {
            return;
        }
        o.matchedQty += qty;
        o.matchedPrice = last;
        long value = qty * last;
        if (o.side == 'B') {
            a.cash -= value;
            Market.Holding h = a.holdings.get(o.code);
            if (h == null) {
                h = new Market.Holding();
                h.code = o.code;
                a.holdings.put(o.code, h);
            }
            h.avgPrice = (h.avgPrice * h.qty + value) / (h.qty + qty);
            h.qty += qty;
        } else if (o.loan != null) {
            String[] loan = loan(m, o.loan);
            long owed = Long.parseLong(loan[L_AMOUNT]) - value;
            loan[L_QTY] = String.valueOf(Long.parseLong(loan[L_QTY]) - qty);
            loan[L_AMOUNT] = String.valueOf(Math.max(0, owed));
            a.cash += Math.max(0, -owed);
        } else {
            Market.Holding h = a.holdings.get(o.code);
            h.qty -= qty;
            h.sellable -= qty;
            a.cash += value;
        }
        m.trade(o.code, last, qty, now());
    }

    // ------------------------------------------------------------------ normal orders

    /** DSO602010: buying power and the quantity it buys at the price asked (the ceiling for 0). */
    private static Reply buyingPower(Market m, Request r) {
        List<Object> t = r.tokens(18);
        Market.Account a = m.account(str(t, 0), str(t, 1));
        Market.Stock st = m.stocks.get(str(t, 3));
        long bp = 0, cash = 0, qty = 0;
        if (a != null) {
            synchronized (m) {
                cash = a.cash;
                bp = buyingPower(m, a);
            }
            if (st != null) {
                long price = num(t, 7) > 0 ? num(t, 7) : st.ceiling;
                qty = Math.max(0, bp) / price / lot(st) * lot(st);
            }
        }
        Reply p = Reply.dso().f64(cash).f64(0).i32(qty).f64(bp);
        for (int i = 0; i < 16; i++) {
            p.f64(i == 6 ? cash : 0);
        }
        return p;
    }

    /** DSO602020: the account's holdings with what is sellable now; byte 18 flags a refusal. */
    private static Reply holdings(Market m, Request r, Session s) {
        Market.Account a = account(m, r.tokens(18), 2);
        if (a == null) {
            return new Reply().u8(0).u8(0).u8(1).u16(1).str(text(m, s, "order_password"));
        }
        Reply p = Reply.dso();
        synchronized (m) {
            p.i32(a.holdings.size()).u16(a.holdings.size());
            for (Market.Holding h : a.holdings.values()) {
                p.str(h.code).i32(h.qty).i32(sellable(a, h.code));
                for (int i = 0; i < 9; i++) {
                    p.i32(0);
                }
            }
        }
        return p.u8(0);
    }

    /** DSO602040: today's open orders of the account for the stock asked ("%" for all). */
    private static Reply openOrders(Market m, Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(m, t, 2);
        String code = str(t, 4);
        List<Market.Order> open = new ArrayList<>();
        Reply p = Reply.dso();
        synchronized (m) {
            if (a != null) {
                for (Market.Order o : a.orders) {
                    if (o.openQty() > 0 && o.date.equals(m.today()) && ("%".equals(code) || o.code.equals(code))) {
                        open.add(o);
                    }
                }
            }
            p.i32(open.size()).u16(open.size());
            for (Market.Order o : open) {
                p.str(o.time).str(o.code).str(side(s, o.side)).str(typeName(o.type)).i32(o.qty).i32(0)
                        .i32(o.price).i32(0).i32(o.openQty()).str("V".equals(s.language) ? "Chờ khớp" : "Pending")
                        .str("").str("001").i32(o.no).i32(o.originalNo).str(s.user == null ? "" : s.user.id)
                        .str("MTS").str(o.type).str("");
            }
        }
        return p.u8(0);
    }

    /** DSO501010: tabflag 0 buy, 1 sell, 2 amend and 3 cancel an open order; the reply is the message shown. */
    private static String order(Market m, Request r, Session s) {
        int tab = r.u16(20);
        List<Object> t = r.tokens(22);
        Market.Account a = account(m, t, 2);
        Market.Stock st = m.stocks.get(str(t, 3));
        if (a == null) {
            return text(m, s, "order_password");
        }
        if (!bankAccount(a, str(t, 8)).equals(str(t, 9))) {
            return text(m, s, "order_bank");
        }
        String type = str(t, 4);
        long qty = num(t, 5), price = num(t, 6);
        synchronized (m) {
            if (tab == 2 || tab == 3) {
                Market.Order o = find(a.orders, num(t, 11));
                if (o == null || o.openQty() <= 0) {
                    return text(m, s, "order_closed");
                }
                if (tab == 3) {
                    o.cancelled = true;
                    return text(m, s, "order_cancel", o.no);
                }
                st = m.stocks.get(o.code);
                // HOSE takes cancels only, UPCoM price changes only, and only limit orders change.
                if ("HOSE".equals(st.market) || !"01".equals(o.type) || "UPCOM".equals(st.market) && qty != o.qty) {
                    return text(m, s, "order_closed");
                }
                if (qty <= o.matchedQty || qty % lot(st) != 0) {
                    return text(m, s, "order_qty");
                }
                if (!priceOk(st, price, st.ceiling, st.floor)) {
                    return text(m, s, "order_price");
                }
                long more = qty - o.matchedQty;
                if (o.side == 'B' && more * price > buyingPower(m, a) + o.openQty() * o.price) {
                    return text(m, s, "order_power");
                }
                if (o.side == 'S' && more > sellable(a, o.code) + o.openQty()) {
                    return text(m, s, "order_sellable");
                }
                o.qty = qty;
                o.price = price;
                o.time = now();
                match(m, a, o);
                return text(m, s, "order_amend", o.no);
            }
            Market.Order o = newOrder(m, a, st, type, qty, price, tab == 0 ? 'B' : 'S', null);
            if (o == null) {
                return text(m, s, check(m, a, st, type, qty, price, tab == 0 ? 'B' : 'S', null));
            }
            o.date = m.today();
            a.orders.add(o);
            match(m, a, o);
            return text(m, s, o.side == 'B' ? "order_buy" : "order_sell", o.no);
        }
    }

    /** Why an order can't be taken (a message key), or null; a loan sell draws on the loan's shares. */
    private static String check(Market m, Market.Account a, Market.Stock st, String type, long qty, long price,
            char side, String[] loan) {
        if (st == null || !allowed(st, type)) {
            return "order_type";
        }
        if (qty <= 0 || qty % lot(st) != 0) {
            return "order_qty";
        }
        if ("01".equals(type) && !priceOk(st, price, st.ceiling, st.floor)) {
            return "order_price";
        }
        if (side == 'B' && qty * (price > 0 ? price : st.ceiling) > buyingPower(m, a)) {
            return "order_power";
        }
        if (side == 'S' && qty > (loan == null ? sellable(a, st.code) : pledgedFree(m, a, loan))) {
            return "order_sellable";
        }
        return null;
    }

    private static Market.Order newOrder(Market m, Market.Account a, Market.Stock st, String type, long qty,
            long price, char side, String[] loan) {
        if (check(m, a, st, type, qty, price, side, loan) != null) {
            return null;
        }
        Market.Order o = new Market.Order();
        o.no = m.nextOrderNo();
        o.originalNo = o.no;
        o.time = now();
        o.code = st.code;
        o.type = type;
        o.account = a.id();
        o.side = side;
        o.qty = qty;
        o.price = "01".equals(type) ? price : 0;
        o.loan = loan == null ? null : loan[L_CONTRACT];
        return o;
    }

    // ------------------------------------------------------------------ advance orders

    /** The next session's reference is today's last price; its band is 7 % on HOSE, 10 % on HNX, 15 % on UPCoM. */
    private static long[] estimatedBand(Market.Stock st) {
        int band = "HOSE".equals(st.market) ? 7 : "HNX".equals(st.market) ? 10 : 15;
        long ceiling = st.last * (100 + band) / 100;
        ceiling -= ceiling % st.step(ceiling);
        long floor = st.last * (100 - band) / 100;
        long step = st.step(floor);
        floor = (floor + step - 1) / step * step;
        return new long[] {ceiling, floor};
    }

    /** DSO301003: the estimated ceiling and floor of the next session. */
    private static Reply estimate(Market m, Request r, Session s) {
        Market.Stock st = m.stocks.get(str(r.tokens(18), 0));
        if (st == null) {
            return Reply.dso().str("").str("").tint(8, 0).tint(8, 0);
        }
        long[] band;
        synchronized (m) {
            band = estimatedBand(st);
        }
        return Reply.dso().str(st.code).str(st.name(s.language)).tint(Market.CEILING, band[0]).tint(Market.FLOOR, band[1]);
    }

    /** DSO690091: the mobile number registered for an account number. */
    private static String mobile(Market m, String number) {
        for (String[] f : m.records.getOrDefault("mobile", java.util.Collections.emptyList())) {
            if (f[1].equals(number.trim())) {
                return f[2];
            }
        }
        return "";
    }

    private static String nextSession(Market m) {
        LocalDate d = LocalDate.parse(m.today(), DAY).plusDays(1);
        while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) {
            d = d.plusDays(1);
        }
        return d.format(DAY);
    }

    /** DSO602060: the account's waiting advance orders (not the loan repayment ones) for a stock or "%". */
    private static Reply advanceOrders(Market m, Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = m.account(str(t, 0), str(t, 1));
        String code = str(t, 2);
        List<Market.Order> waiting = new ArrayList<>();
        Reply p = Reply.dso();
        synchronized (m) {
            if (a != null) {
                for (Market.Order o : a.advanceOrders) {
                    if (!o.cancelled && o.loan == null && ("%".equals(code) || o.code.equals(code))) {
                        waiting.add(o);
                    }
                }
            }
            p.i32(waiting.size()).u16(waiting.size());
            for (Market.Order o : waiting) {
                String name = "01".equals(o.type) ? "LIMITORDER" : typeName(o.type);
                p.str("001").str(o.date).i32(o.no).str(o.code).str(side(s, o.side)).str(name).i32(o.qty)
                        .i32(o.price).str(s.user == null ? "" : s.user.id).str("MTS");
            }
        }
        return p.u8(0);
    }

    /**
     * DSO502010: tabflag 0 buy and 1 sell for the next session (a sell of pledged shares from the
     * mortgage screen), 2 amend and 3 cancel a waiting one. Prices keep to the estimated band.
     */
    private static String advance(Market m, Request r, Session s, boolean mortgage) {
        int tab = r.u16(20);
        List<Object> t = r.tokens(22);
        Market.Account a = account(m, t, 2);
        if (a == null) {
            return text(m, s, "order_password");
        }
        Market.Stock st = m.stocks.get(str(t, 3));
        String type = str(t, 4);
        long qty = num(t, 5), price = num(t, 6);
        int no = 0;
        for (int i = 8; i < t.size() && no == 0; i++) {
            no = num(t, i);
        }
        synchronized (m) {
            if (tab == 2 || tab == 3) {
                Market.Order o = find(a.advanceOrders, no);
                if (o == null || o.cancelled) {
                    return text(m, s, "order_closed");
                }
                if (tab == 3) {
                    o.cancelled = true;
                    return text(m, s, "order_cancel", o.no);
                }
                st = m.stocks.get(o.code);
                o.cancelled = true;
                String why = advanceCheck(m, a, st, o.type, qty, price, o.side, o.loan == null ? null : loan(m, o.loan));
                o.cancelled = false;
                if (why != null) {
                    return text(m, s, why);
                }
                o.qty = qty;
                o.price = "01".equals(o.type) ? price : 0;
                return text(m, s, "order_amend", o.no);
            }
            String[] loan = mortgage && st != null ? loanFor(m, a, st.code, str(t, 14)) : null;
            if (mortgage && loan == null) {
                return text(m, s, "order_sellable");
            }
            char side = tab == 0 ? 'B' : 'S';
            String why = advanceCheck(m, a, st, type, qty, price, side, loan);
            if (why != null) {
                return text(m, s, why);
            }
            Market.Order o = new Market.Order();
            o.no = m.nextOrderNo();
            o.originalNo = o.no;
            o.date = nextSession(m);
            o.time = now();
            o.code = st.code;
            o.type = type;
            o.account = a.id();
            o.side = side;
            o.qty = qty;
            o.price = "01".equals(type) ? price : 0;
            o.loan = loan == null ? null : loan[L_CONTRACT];
            a.advanceOrders.add(o);
            return text(m, s, "advance_placed", o.no);
        }
    }

    private static String advanceCheck(Market m, Market.Account a, Market.Stock st, String type, long qty,
            long price, char side, String[] loan) {
        if (st == null || !allowed(st, type)) {
            return "order_type";
        }
        long[] band = estimatedBand(st);
        if (qty <= 0 || qty % lot(st) != 0) {
            return "order_qty";
        }
        if ("01".equals(type) && !priceOk(st, price, band[0], band[1])) {
            return "order_price";
        }
        if (side == 'B' && qty * (price > 0 ? price : band[0]) > buyingPower(m, a)) {
            return "order_power";
        }
        if (side == 'S' && qty > (loan == null ? sellable(a, st.code) : pledgedFree(m, a, loan))) {
            return "order_sellable";
        }
        return null;
    }

    // ------------------------------------------------------------------ pledged-stock loans

    private static List<String[]> loanRecords(Market m) {
        return m.records.getOrDefault("loan", java.util.Collections.emptyList());
    }

    private static String[] loan(Market m, String contract) {
        for (String[] f : loanRecords(m)) {
            if (f[L_CONTRACT].equals(contract)) {
                return f;
            }
        }
        return null;
    }

    private static String[] loanFor(Market m, Market.Account a, String code, String type) {
        for (String[] f : loanRecords(m)) {
            if (f[L_ACCOUNT].equals(a.id()) && f[L_CODE].equals(code) && (type.isEmpty() || f[L_TYPE].equals(type))) {
                return f;
            }
        }
        return null;
    }

    /** Pledged shares not yet taken by an open sell or a waiting advance sell of the loan. */
    private static long pledgedFree(Market m, Market.Account a, String[] loan) {
        long q = Long.parseLong(loan[L_QTY]);
        for (Market.Order o : a.orders) {
            if (loan[L_CONTRACT].equals(o.loan)) {
                q -= o.openQty();
            }
        }
        for (Market.Order o : a.advanceOrders) {
            if (loan[L_CONTRACT].equals(o.loan) && !o.cancelled) {
                q -= o.qty;
            }
        }
        return Math.max(0, q);
    }

    /** DSO506002: the account's loans with pledged shares left. */
    private static Reply loans(Market m, Request r) {
        Market.Account a = account(m, r.tokens(18), 2);
        List<String[]> held = new ArrayList<>();
        Reply p = Reply.dso();
        synchronized (m) {
            for (String[] f : loanRecords(m)) {
                if (a != null && f[L_ACCOUNT].equals(a.id()) && Long.parseLong(f[L_QTY]) > 0) {
                    held.add(f);
                }
            }
            p.i32(held.size()).u16(held.size());
            for (String[] f : held) {
                Market.Stock st = m.stocks.get(f[L_CODE]);
                p.str(f[L_TYPE]).str(f[L_NAME]).str(a.number).str(a.sub).str(f[L_DATE]).str(f[L_PLEDGED])
                        .str(f[L_BANK]).str(f[L_BANK_NAME]).str(f[L_CODE]).str(st == null ? "" : st.name)
                        .f64(Long.parseLong(f[L_QTY])).f64(Long.parseLong(f[L_AMOUNT]))
                        .f64(pledgedFree(m, a, f)).str(f[L_CONTRACT]).str(f[L_DUE]).f64(0);
            }
        }
        return p.u8(0);
    }

    /**
     * DSO503004: waiting advance sells of pledged shares for a stock or "%"; loan order type "20"
     * takes every loan type, another value that loan type only.
     */
    private static Reply mortgageOrders(Market m, Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = m.account(str(t, 0), str(t, 1));
        String code = str(t, 2);
        String loanType = str(t, 5);
        List<Market.Order> waiting = new ArrayList<>();
        Reply p = Reply.dso();
        synchronized (m) {
            if (a != null) {
                for (Market.Order o : a.advanceOrders) {
                    String[] loan = o.loan == null ? null : loan(m, o.loan);
                    if (loan != null && !o.cancelled && ("%".equals(code) || o.code.equals(code))
                            && ("20".equals(loanType) || loan[L_TYPE].equals(loanType))) {
                        waiting.add(o);
                    }
                }
            }
            p.i32(waiting.size()).u16(waiting.size());
            for (Market.Order o : waiting) {
                String name = "01".equals(o.type) ? "LIMITORDER" : typeName(o.type);
                p.str(a.id()).str(o.date).i32(o.no).str(o.code).str(m.stocks.get(o.code).name(s.language))
                        .str(side(s, o.side)).str(name).i32(o.qty).i32(o.price).str("001");
            }
        }
        return p.u8(0);
    }

    /** DSO506001: a sell of pledged shares today, as a normal order whose proceeds repay the loan. */
    private static String mortgageSell(Market m, Request r, Session s) {
        List<Object> t = r.tokens(22);
        Market.Account a = account(m, t, 2);
        if (a == null) {
            return text(m, s, "order_password");
        }
        Market.Stock st = m.stocks.get(str(t, 4));
        synchronized (m) {
            String[] loan = st == null ? null : loanFor(m, a, st.code, str(t, 8));
            if (loan == null) {
                return text(m, s, "order_sellable");
            }
            String type = str(t, 5);
            long qty = num(t, 6), price = num(t, 7);
            Market.Order o = newOrder(m, a, st, type, qty, price, 'S', loan);
            if (o == null) {
                return text(m, s, check(m, a, st, type, qty, price, 'S', loan));
            }
            o.date = m.today();
            a.orders.add(o);
            match(m, a, o);
            return text(m, s, "order_sell", o.no);
        }
    }
}
