/*
 * Stand-in trading server (not the real trading back end): the replies of the app's account area.
 * Balances (DSO601030), order history (DSO601010), margin (DSO601040), rights (DSO620010), cash
 * withdrawal to a bank and its list (DSO920001, DSO999003, DSO920010/11/12), transfers between the
 * user's own accounts (DSO999004, DSO920020/21/22), rights subscriptions (DSO930010/11/12) and the
 * secured loan against unsettled sales (DSO999001, DSO910010 to DSO910013). Withdrawals, transfers,
 * subscriptions and loans are kept for the run and change the account's cash.
 */
package standin;

import java.text.NumberFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountHandlers {

    /** Sale proceeds settle two trading days after the trade. */
    private static final int SETTLEMENT_DAYS = 2;
    /** Fee of a secured loan in percent per day. */
    private static final double LOAN_FEE_RATE = 0.05;
    private static final double TRADE_FEE_RATE = 0.0015;
    private static final double SELL_TAX_RATE = 0.001;
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    /** A cash withdrawal to a bank account (DSO920011). */
    static final class Withdrawal {
        int seq;
        String date, bankCode, bankName, bankAccount;
        long amount;
        boolean cancelled;
    }

    /** A transfer from one of the user's accounts to another (DSO920021). */
    static final class Transfer {
        int seq;
        String date;
        Market.Account to;
        long amount;
        boolean cancelled;
    }

    /** A rights issue an account number may subscribe to, and what it subscribed. */
    static final class Subscription {
        String accountNo, type, code, baseDate, start, end;
        int seq, tradeNo;
        long price, ratio, entitled, subscribed;
    }

    /** A secured loan against the proceeds of a matched sale (DSO910013). */
    static final class Loan {
        String date;
        Market.Order sale;
        String bankCode, bankName;
        long amount, fee;
    }

    private final Market m;
    private final Map<String, List<Withdrawal>> withdrawals = new HashMap<>();
    private final Map<String, List<Transfer>> transfers = new HashMap<>();
    private final Map<String, List<Loan>> loans = new HashMap<>();
    private final List<Subscription> subscriptions = new ArrayList<>();
    private int nextSeq = 1;

    private AccountHandlers(Market m) {
        this.m = m;
        for (String[] f : m.records.getOrDefault("pastorder", Collections.emptyList())) {
            Market.Order o = new Market.Order();
            o.account = f[1];
            o.no = Integer.parseInt(f[2]);
            o.date = f[3];
            o.time = f[4];
            o.code = f[5];
            o.type = f[6];
            o.side = f[7].charAt(0);
            o.qty = Long.parseLong(f[8]);
            o.price = Long.parseLong(f[9]);
            o.matchedQty = Long.parseLong(f[10]);
            o.matchedPrice = Long.parseLong(f[11]);
            o.cancelled = "Y".equals(f[12]);
            m.accounts.get(f[1]).orders.add(o);
        }
        for (String[] f : m.records.getOrDefault("subscription", Collections.emptyList())) {
            Subscription s = new Subscription();
            s.accountNo = f[1];
            s.type = f[2];
            s.code = f[3];
            s.seq = Integer.parseInt(f[4]);
            s.baseDate = f[5];
            s.start = f[6];
            s.end = f[7];
            s.price = Long.parseLong(f[8]);
            s.ratio = Long.parseLong(f[9]);
            s.entitled = Long.parseLong(f[10]);
            subscriptions.add(s);
        }
    }

    static void register(TradingServer server) {
        AccountHandlers h = new AccountHandlers(server.market);
        server.on(601, 30, (r, s) -> GateHandlers.one(h.balance(r).to(r)));
        server.on(601, 10, (r, s) -> GateHandlers.one(h.orderHistory(r, s).to(r)));
        server.on(601, 40, (r, s) -> GateHandlers.one(h.margin(r).to(r)));
        server.on(620, 10, (r, s) -> GateHandlers.one(h.rights(r).to(r)));
        server.on(920, 1, (r, s) -> GateHandlers.one(h.cash(r).to(r)));
        server.on(999, 3, (r, s) -> GateHandlers.one(h.banks(r).to(r)));
        server.on(920, 11, (r, s) -> GateHandlers.one(h.withdraw(r, s).to(r)));
        server.on(920, 10, (r, s) -> GateHandlers.one(h.withdrawals(r, s).to(r)));
        server.on(920, 12, (r, s) -> GateHandlers.one(h.cancelWithdrawal(r, s).to(r)));
        server.on(999, 4, (r, s) -> GateHandlers.one(h.ownAccounts(r).to(r)));
        // The transfer screen handles only the name DSO920011 (protocol notes 4.1).
        server.on(920, 21, (r, s) -> GateHandlers.one(h.transfer(r, s).to(r, 920, 11)));
        server.on(920, 20, (r, s) -> GateHandlers.one(h.transfers(r).to(r)));
        server.on(920, 22, (r, s) -> GateHandlers.one(h.cancelTransfer(r, s).to(r)));
        server.on(930, 10, (r, s) -> GateHandlers.one(h.subscriptions(r, s).to(r)));
        server.on(930, 11, (r, s) -> GateHandlers.one(h.subscription(r, s).to(r)));
        server.on(930, 12, (r, s) -> GateHandlers.one(h.subscribe(r, s).to(r)));
        server.on(999, 1, (r, s) -> GateHandlers.one(h.loanBanks().to(r)));
        server.on(910, 10, (r, s) -> GateHandlers.one(h.advanceList(r, s).to(r)));
        server.on(910, 11, (r, s) -> GateHandlers.one(h.advanceTotal(r).to(r)));
        server.on(910, 13, (r, s) -> GateHandlers.one(h.registerLoans(r, s).to(r)));
        server.on(910, 12, (r, s) -> GateHandlers.one(h.loanHistory(r, s).to(r)));
    }

    // ------------------------------------------------------------------ request fields

    /** An f64 the tokenizer split into two i32 tokens at index i. */
    private static double f64(List<Object> t, int i) {
        long bits = ((long) (Integer) t.get(i) << 32) | ((Integer) t.get(i + 1) & 0xFFFFFFFFL);
        return Double.longBitsToDouble(bits);
    }

    private static String str(List<Object> t, int i) {
        return i < t.size() && t.get(i) instanceof String ? (String) t.get(i) : "";
    }

    private static int i32(List<Object> t, int i) {
        return i < t.size() && t.get(i) instanceof Integer ? (Integer) t.get(i) : 0;
    }

    private Market.Account account(List<Object> t, int i) {
        return m.account(str(t, i), str(t, i + 1));
    }

    /** A server message in the app's language (config msg.key.V/E/K, English when missing). */
    private String msg(Session s, String key, Object... args) {
        String text = m.config.getOrDefault("msg." + key + "." + s.language, m.config.get("msg." + key + ".E"));
        return String.format(text, args);
    }

    private static String money(double v) {
        return NumberFormat.getIntegerInstance(Locale.US).format(Math.round(v));
    }

    // ------------------------------------------------------------------ dates

    private static LocalDate day(String yyyymmdd) {
        return LocalDate.parse(yyyymmdd, DAY);
    }

    /** The trading day n days after (n < 0: before) the date, weekends skipped. */
    private static String tradingDay(String date, int n) {
        LocalDate d = day(date);
        int step = n < 0 ? -1 : 1;
        for (int i = 0; i != n; i += step) {
            do {
                d = d.plusDays(step);
            } while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        }
        return d.format(DAY);
    }

    /** How many trading days before today the date is (0 today, 1 yesterday…), -1 if not 0..3. */
    private int daysAgo(String date) {
        for (int n = 0; n <= 3; n++) {
            if (tradingDay(m.today(), -n).equals(date)) {
                return n;
            }
        }
        return -1;
    }

    private static boolean within(String date, String from, String to) {
        return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
    }

    // ------------------------------------------------------------------ cash

    /** Cash held for today's open buy orders. */
    private long blocked(Market.Account a) {
        long sum = 0;
        for (Market.Order o : a.orders) {
            if (o.side == 'B' && m.today().equals(o.date)) {
                sum += o.openQty() * o.price;
            }
        }
        return sum;
    }

    private long withdrawable(Market.Account a) {
        return Math.max(0, a.cash - blocked(a));
    }

    private long pendingWithdrawals(Market.Account a) {
        long sum = 0;
        for (Withdrawal w : withdrawals.getOrDefault(a.id(), Collections.emptyList())) {
            sum += w.cancelled ? 0 : w.amount;
        }
        return sum;
    }

    private long loansOutstanding(Market.Account a) {
        long sum = 0;
        for (Loan l : loans.getOrDefault(a.id(), Collections.emptyList())) {
            sum += l.amount;
        }
        return sum;
    }

    /** Matched amount of the account's sells minus its buys on the trading day n days ago. */
    private long net(Market.Account a, int n) {
        long sum = 0;
        for (Market.Order o : a.orders) {
            if (o.matchedQty > 0 && daysAgo(o.date) == n) {
                sum += (o.side == 'S' ? 1 : -1) * o.matchedQty * o.matchedPrice;
            }
        }
        return sum;
    }

    /** Matched quantity of one stock on one side on the trading day n days ago. */
    private long matched(Market.Account a, String code, char side, int n) {
        long sum = 0;
        for (Market.Order o : a.orders) {
            if (o.side == side && code.equals(o.code) && daysAgo(o.date) == n) {
                sum += o.matchedQty;
            }
        }
        return sum;
    }

    // ------------------------------------------------------------------ account view

    /** DSO601030: cash by settlement day, the holdings valued at the last price. */
    private Reply balance(Request r) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 0);
        Reply p = Reply.dso();
        if (a == null) {
            return p.f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f32(0).f64(0).u16(0).u8(0);
        }
        synchronized (m) {
            List<Market.Holding> held = new ArrayList<>();
            long buy = 0, eval = 0;
            for (Market.Holding h : a.holdings.values()) {
                if (h.qty > 0) {
                    held.add(h);
                    buy += h.qty * h.avgPrice;
                    eval += h.qty * m.stocks.get(h.code).last;
                }
            }
            long t1 = a.cash + net(a, 1), t2 = t1 + net(a, 0);
            double rate = buy == 0 ? 0 : (eval - buy) * 100.0 / buy;
            p.f64(t1).f64(t2).f64(t2).f64(a.cash).f64(buy).f64(a.cash + eval).f64(eval).f64(eval - buy)
                    .f32(rate).f64(a.cash + eval).u16(held.size());
            for (Market.Holding h : held) {
                long last = m.stocks.get(h.code).last;
                p.str(h.code).i32(h.qty).i32(h.sellable).i32(0).i32(0).i32(h.avgPrice).i32(last)
                        .f64(h.qty * h.avgPrice).f64(h.qty * last)
                        .f32(h.avgPrice == 0 ? 0 : (last - h.avgPrice) * 100.0 / h.avgPrice);
                for (int n = 3; n >= 0; n--) {
                    p.i32(matched(a, h.code, 'S', n)).i32(matched(a, h.code, 'B', n));
                }
            }
        }
        return p.u8(0);
    }

    /**
     * DSO601010: the account's orders placed from..to, filtered by side (1 sell, 2 buy) and match
     * (1 matched, 2 unmatched), newest first (sort 0) or oldest first, a page of the count asked for;
     * the status carries the next page's offset.
     */
    private Reply orderHistory(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 0);
        String from = str(t, 3), to = str(t, 4);
        int side = i32(t, 5), match = i32(t, 7), sort = i32(t, 8), count = Math.max(1, i32(t, 10));
        int offset = r.fn() == 1 && t.size() > 13 ? Integer.parseInt(str(t, 12).trim()) : 0;
        List<Market.Order> rows = new ArrayList<>();
        synchronized (m) {
            for (Market.Order o : a == null ? Collections.<Market.Order>emptyList() : a.orders) {
                boolean sideOk = side == 0 || (side == 1 ? o.side == 'S' : o.side == 'B');
                boolean matchOk = match == 0 || (match == 1 ? o.matchedQty > 0 : o.openQty() > 0);
                if (within(o.date, from, to) && sideOk && matchOk) {
                    rows.add(o);
                }
            }
        }
        Comparator<Market.Order> byTime = Comparator.comparing((Market.Order o) -> o.date + o.time)
                .thenComparingInt(o -> o.no);
        rows.sort(sort == 1 ? byTime : byTime.reversed());
        List<Market.Order> page = rows.subList(Math.min(offset, rows.size()), Math.min(offset + count, rows.size()));
        boolean english = !"V".equals(s.language);
        Reply p = Reply.dso().i32(rows.size()).u16(page.size());
        for (Market.Order o : page) {
            long cancelled = o.cancelled ? o.qty - o.matchedQty : 0;
            String state = o.cancelled ? "Cancelled" : o.openQty() == 0 ? "Matched" : o.matchedQty > 0 ? "Partly matched" : "Pending";
            p.str(o.date).str(o.time).str(o.code)
                    .str(o.side == 'B' ? (english ? "Buy" : "Mua") : (english ? "Sell" : "Bán"))
                    .str(TradeHandlers.typeName(o.type))
                    .i32(o.qty).i32(0).i32(o.price).i32(o.matchedQty).i32(0).i32(o.matchedPrice)
                    .f64(o.matchedQty * o.matchedPrice).i32(o.openQty()).str(o.cancelled ? "C" : "")
                    .i32(cancelled).str(state).str(a.number).str(a.sub).i32(o.no).i32(o.originalNo)
                    .str(s.user == null ? "" : s.user.id).str("08");
        }
        boolean more = offset + page.size() < rows.size();
        p.u8(more ? 1 : 0);
        if (more) {
            return p.str(m.today()).str(String.format("%08d", offset + page.size())).i32(rows.size());
        }
        return p.str("").str("").i32(0);
    }

    /** DSO601040: the cash and loan amounts of the account, 23 values. */
    private Reply margin(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        Reply p = Reply.dso();
        if (a == null) {
            for (int i = 0; i < 23; i++) {
                p.f64(0);
            }
            return p;
        }
        synchronized (m) {
            long collateral = 0;
            for (Market.Holding h : a.holdings.values()) {
                collateral += h.sellable * m.stocks.get(h.code).last / 2;
            }
            long loan = loansOutstanding(a);
            // deposit, blocked, waiting withdrawal, reuse, collateral, mortgage collateral, virtual
            // deposit, used virtual deposit, overdue loan, margin loan, margin interest, margin and
            // credit shortage, minimum requirement, blocked for normal and credit orders,
            // withdrawable, advance (PIA) loan, collateral, buying, credit and other loans, cash.
            p.f64(a.cash).f64(0).f64(pendingWithdrawals(a)).f64(0).f64(collateral).f64(0).f64(0).f64(0)
                    .f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f64(blocked(a)).f64(0).f64(withdrawable(a))
                    .f64(loan).f64(0).f64(0).f64(0).f64(0).f64(a.cash);
        }
        return p;
    }

    /** DSO620010: the account's dividend and bonus rights (records "right"). */
    private Reply rights(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        List<String[]> rows = new ArrayList<>();
        for (String[] f : m.records.getOrDefault("right", Collections.emptyList())) {
            if (a != null && f[1].equals(a.id())) {
                rows.add(f);
            }
        }
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (String[] f : rows) {
            long qty = Long.parseLong(f[4]);
            double unit = Double.parseDouble(f[5]);
            p.str(f[2]).str(f[3]).i32(qty).f64(unit).f64(qty * unit).str("").str(f[6]).str(f[7]).str(f[8]).str(f[9]);
        }
        return p.u8(0);
    }

    // ------------------------------------------------------------------ banking

    /** DSO920001: deposit and withdrawable cash (13 values). */
    private Reply cash(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        Reply p = Reply.dso();
        synchronized (m) {
            long cash = a == null ? 0 : a.cash, blocked = a == null ? 0 : blocked(a);
            long pending = a == null ? 0 : pendingWithdrawals(a);
            // deposit, blocked, waiting withdrawal, minimum requirement, overdue loan, reuse,
            // collateral, mortgage collateral, margin and credit shortage, blocked for orders,
            // blocked for withdrawal, withdrawable
            p.f64(cash).f64(0).f64(pending).f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f64(0).f64(blocked)
                    .f64(0).f64(Math.max(0, cash - blocked));
        }
        return p;
    }

    /** DSO999003: the bank accounts registered for withdrawals (the "9999" row is the firm's). */
    private Reply banks(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        List<Market.Bank> rows = new ArrayList<>();
        for (Market.Bank b : a == null ? Collections.<Market.Bank>emptyList() : a.banks) {
            if (!b.code.isEmpty() && !"9999".equals(b.code)) {
                rows.add(b);
            }
        }
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (Market.Bank b : rows) {
            p.str(b.code).str(b.name).str(b.account).str(a.name);
        }
        return p;
    }

    /** DSO920011: a withdrawal request; the amount must be within the withdrawable cash. */
    private Reply withdraw(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 1);
        long amount = Math.round(f64(t, 3));
        String bankCode = str(t, 8), bankAccount = str(t, 9);
        synchronized (m) {
            if (a == null || amount <= 0) {
                return Reply.dso().str(msg(s, "account_amount_invalid"));
            }
            if (amount > withdrawable(a)) {
                return Reply.dso().str(msg(s, "over_withdrawable", money(withdrawable(a))));
            }
            Withdrawal w = new Withdrawal();
            w.seq = nextSeq++;
            w.date = m.today();
            w.amount = amount;
            w.bankCode = bankCode;
            w.bankAccount = bankAccount;
            w.bankName = bankCode;
            for (Market.Bank b : a.banks) {
                if (b.code.equals(bankCode)) {
                    w.bankName = b.name;
                }
            }
            a.cash -= amount;
            withdrawals.computeIfAbsent(a.id(), k -> new ArrayList<>()).add(w);
            return Reply.dso().str(msg(s, "withdrawal_done", money(amount), w.bankName + " " + bankAccount));
        }
    }

    /** DSO920010: the account's withdrawal requests made from..to. */
    private Reply withdrawals(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 1);
        String from = str(t, 3), to = str(t, 4);
        List<Withdrawal> rows = new ArrayList<>();
        synchronized (m) {
            for (Withdrawal w : a == null ? Collections.<Withdrawal>emptyList()
                    : withdrawals.getOrDefault(a.id(), Collections.emptyList())) {
                if (within(w.date, from, to)) {
                    rows.add(w);
                }
            }
        }
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (Withdrawal w : rows) {
            p.str(w.date).i32(w.seq).i32(w.seq).str(w.date).str("1").str(w.bankCode).str(w.bankName)
                    .str(w.bankAccount).str("W").str(msg(s, "withdrawal_name"))
                    .f64(w.amount).str("N").str("").str(w.cancelled ? "Y" : "N").str("");
        }
        return p.u8(0);
    }

    /** DSO920012: cancels a pending withdrawal (by its number) and gives the cash back. */
    private Reply cancelWithdrawal(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 0);
        int seq = i32(t, 6);
        synchronized (m) {
            for (Withdrawal w : a == null ? Collections.<Withdrawal>emptyList()
                    : withdrawals.getOrDefault(a.id(), Collections.emptyList())) {
                if (w.seq == seq && !w.cancelled) {
                    w.cancelled = true;
                    a.cash += w.amount;
                    return Reply.dso().str(msg(s, "withdrawal_cancelled", money(w.amount)));
                }
            }
        }
        return Reply.dso().str(msg(s, "request_not_found"));
    }

    // ------------------------------------------------------------------ fund transfer

    /** DSO999004: the user's other accounts, which can receive a transfer. */
    private Reply ownAccounts(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        List<Market.Account> rows = new ArrayList<>();
        for (Market.User u : m.users.values()) {
            if (u.accounts.contains(a)) {
                for (Market.Account other : u.accounts) {
                    if (other != a) {
                        rows.add(other);
                    }
                }
            }
        }
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (Market.Account o : rows) {
            p.str(o.number).str(o.sub).str(o.name);
        }
        return p;
    }

    /**
     * DSO920021: moves cash from the user's sub-account (the app sends the login name as the sender
     * account) to another of the user's accounts, within the withdrawable cash.
     */
    private Reply transfer(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.User u = m.user(str(t, 0));
        Market.Account from = null;
        for (Market.Account a : u == null ? Collections.<Market.Account>emptyList() : u.accounts) {
            if (a.sub.equals(str(t, 1)) && from == null) {
                from = a;
            }
        }
        Market.Account to = m.account(str(t, 2), str(t, 3));
        long amount = Math.round(f64(t, 4));
        synchronized (m) {
            if (from == null || to == null || from == to || amount <= 0) {
                return Reply.dso().str(msg(s, "account_amount_invalid"));
            }
            if (amount > withdrawable(from)) {
                return Reply.dso().str(msg(s, "over_withdrawable", money(withdrawable(from))));
            }
            Transfer x = new Transfer();
            x.seq = nextSeq++;
            x.date = m.today();
            x.to = to;
            x.amount = amount;
            from.cash -= amount;
            to.cash += amount;
            transfers.computeIfAbsent(from.id(), k -> new ArrayList<>()).add(x);
            return Reply.dso().str(msg(s, "transfer_done", money(amount), to.number + "-" + to.sub));
        }
    }

    /** DSO920020: the transfers the account sent from..to. */
    private Reply transfers(Request r) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 1);
        String from = str(t, 3), to = str(t, 4);
        List<Transfer> rows = new ArrayList<>();
        synchronized (m) {
            for (Transfer x : a == null ? Collections.<Transfer>emptyList()
                    : transfers.getOrDefault(a.id(), Collections.emptyList())) {
                if (within(x.date, from, to)) {
                    rows.add(x);
                }
            }
        }
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (Transfer x : rows) {
            p.str(x.date).i32(x.seq).f64(x.amount).str(x.to.number).str(x.to.sub).str(x.to.name).str("08")
                    .str(x.cancelled ? "Y" : "N").str("").i32(x.seq).i32(x.seq).i32(x.seq);
        }
        return p.u8(0);
    }

    /** DSO920022: cancels a transfer (by its number): the cash goes back. */
    private Reply cancelTransfer(Request r, Session s) {
        List<Object> t = r.tokens(20);
        Market.Account a = account(t, 0);
        int seq = i32(t, 8);
        synchronized (m) {
            for (Transfer x : a == null ? Collections.<Transfer>emptyList()
                    : transfers.getOrDefault(a.id(), Collections.emptyList())) {
                if (x.seq == seq && !x.cancelled) {
                    x.cancelled = true;
                    a.cash += x.amount;
                    x.to.cash -= x.amount;
                    return Reply.dso().str(msg(s, "transfer_cancelled", money(x.amount)));
                }
            }
        }
        return Reply.dso().str(msg(s, "request_not_found"));
    }

    // ------------------------------------------------------------------ subscriptions

    private Subscription find(String accountNo, String code, int seq) {
        for (Subscription x : subscriptions) {
            if (x.accountNo.equals(accountNo) && x.code.equals(code) && x.seq == seq) {
                return x;
            }
        }
        return null;
    }

    /** The account that pays for subscriptions of an account number: its first sub-account. */
    private Market.Account payer(String accountNo) {
        for (Market.Account a : m.accounts.values()) {
            if (a.number.equals(accountNo)) {
                return a;
            }
        }
        return null;
    }

    /** DSO930010: the rights issues of type 1 (stock) or 4 (bond) of an account number. */
    private Reply subscriptions(Request r, Session s) {
        List<Object> t = r.tokens(18);
        String type = str(t, 0), accountNo = str(t, 1);
        List<Subscription> rows = new ArrayList<>();
        synchronized (m) {
            for (Subscription x : subscriptions) {
                if (x.accountNo.equals(accountNo) && x.type.equals(type)) {
                    rows.add(x);
                }
            }
        }
        Reply p = Reply.dso().u16(rows.size());
        for (Subscription x : rows) {
            Market.Stock st = m.stocks.get(x.code);
            p.str(x.code).str(st == null ? x.code : st.name(s.language)).i32(x.seq).str(x.baseDate)
                    .str(x.subscribed > 0 ? "1" : "0").str(x.start).str(x.end).i32(x.price)
                    .i32(x.entitled - x.subscribed).str("");
        }
        return p.u8(0);
    }

    /** DSO930011: one rights issue: price, quantities, what was subscribed and the cash to pay. */
    private Reply subscription(Request r, Session s) {
        List<Object> t = r.tokens(18);
        String accountNo = str(t, 2);
        Reply p = Reply.dso();
        synchronized (m) {
            Subscription x = find(accountNo, str(t, 1), i32(t, 4));
            Market.Account payer = payer(accountNo);
            if (x == null || payer == null) {
                return p.i32(0).i32(0).i32(0).i32(0).f64(0).f64(0).i32(0).i32(0).i32(0).i32(0)
                        .str("").str("").str("").str("").str("");
            }
            String state = x.subscribed > 0 ? "1" : "0";
            p.i32(x.price).i32(x.ratio).i32(x.entitled - x.subscribed).i32(x.subscribed)
                    .f64(x.subscribed * x.price).f64(withdrawable(payer)).i32(x.tradeNo).i32(0).i32(0).i32(0)
                    .str(x.start).str(x.end).str(state).str(msg(s, "subscription_state_" + state)).str(x.type);
        }
        return p;
    }

    /**
     * DSO930012: kind I subscribes the quantity (paid from the account number's cash), D cancels
     * that much of what was subscribed.
     */
    private Reply subscribe(Request r, Session s) {
        List<Object> t = r.tokens(18);
        String kind = str(t, 0), accountNo = str(t, 3);
        long qty = i32(t, 4);
        synchronized (m) {
            Subscription x = find(accountNo, str(t, 2), i32(t, 8));
            Market.Account payer = payer(accountNo);
            if (x == null || payer == null || qty <= 0) {
                return Reply.dso().str(msg(s, "account_amount_invalid"));
            }
            if ("D".equals(kind)) {
                qty = Math.min(qty, x.subscribed);
                x.subscribed -= qty;
                payer.cash += qty * x.price;
                return Reply.dso().str(msg(s, "subscription_cancelled", qty, x.code));
            }
            if (qty > x.entitled - x.subscribed) {
                return Reply.dso().str(msg(s, "over_quantity", x.entitled - x.subscribed));
            }
            if (qty * x.price > withdrawable(payer)) {
                return Reply.dso().str(msg(s, "over_withdrawable", money(withdrawable(payer))));
            }
            x.subscribed += qty;
            x.tradeNo = nextSeq++;
            payer.cash -= qty * x.price;
            return Reply.dso().str(msg(s, "subscription_done", qty, x.code, money(qty * x.price)));
        }
    }

    // ------------------------------------------------------------------ secured loan

    /** DSO999001: the banks that lend against sale proceeds (records "loanbank"). */
    private Reply loanBanks() {
        List<String[]> rows = m.records.getOrDefault("loanbank", Collections.emptyList());
        Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
        for (String[] f : rows) {
            p.str(f[1]).str(f[2]);
        }
        return p;
    }

    private String loanBankName(String code) {
        for (String[] f : m.records.getOrDefault("loanbank", Collections.emptyList())) {
            if (f[1].equals(code)) {
                return f[2];
            }
        }
        return code;
    }

    /** One unsettled matched sale and what can still be lent against it. */
    private final class Advance {
        final Market.Order sale;
        final String settle;
        final long gross, fee, tax, adjusted, days, estimatedFee, possible;

        Advance(Market.Account a, Market.Order o) {
            sale = o;
            settle = tradingDay(o.date, SETTLEMENT_DAYS);
            gross = o.matchedQty * o.matchedPrice;
            fee = Math.round(gross * TRADE_FEE_RATE);
            tax = Math.round(gross * SELL_TAX_RATE);
            adjusted = gross - fee - tax;
            days = ChronoUnit.DAYS.between(day(m.today()), day(settle));
            long lent = 0;
            for (Loan l : loans.getOrDefault(a.id(), Collections.emptyList())) {
                lent += l.sale == o ? l.amount + l.fee : 0;
            }
            estimatedFee = fee(adjusted - lent);
            possible = Math.max(0, adjusted - lent - estimatedFee);
        }

        long fee(long amount) {
            return Math.round(amount * LOAN_FEE_RATE / 100 * days);
        }
    }

    /** The account's matched sales not settled by today. */
    private List<Advance> advances(Market.Account a) {
        List<Advance> out = new ArrayList<>();
        for (Market.Order o : a == null ? Collections.<Market.Order>emptyList() : a.orders) {
            if (o.side == 'S' && o.matchedQty > 0 && daysAgo(o.date) >= 0
                    && tradingDay(o.date, SETTLEMENT_DAYS).compareTo(m.today()) > 0) {
                Advance v = new Advance(a, o);
                if (v.possible > 0) {
                    out.add(v);
                }
            }
        }
        return out;
    }

    /**
     * DSO910010: process 1 lists the unsettled sales that can back a loan; process 5 divides the
     * amount asked for over them in order. With none, byte 18 flags an error and the message says so.
     */
    private Reply advanceList(Request r, Session s) {
        List<Object> t = r.tokens(18);
        Market.Account a = account(t, 1);
        String bank = str(t, 4);
        double rest = "5".equals(str(t, 0)) ? f64(t, 5) : 0;
        synchronized (m) {
            List<Advance> rows = advances(a);
            if (rows.isEmpty()) {
                return new Reply().u8(0).u8(0).u8(1).u16(1).str(msg(s, "no_advance"));
            }
            Reply p = Reply.dso().i32(rows.size()).u16(rows.size());
            for (Advance v : rows) {
                long lend = (long) Math.min(rest, v.possible);
                rest -= lend;
                p.str(v.sale.date).str(v.settle).f64(v.gross).f64(v.fee).f64(v.tax).f64(v.adjusted).i32(v.days)
                        .f64(LOAN_FEE_RATE).f64(v.estimatedFee).f64(v.possible).f64(lend).f64(v.fee(lend))
                        .str(bank).str(loanBankName(bank)).str("01").str(msg(s, "advance_type"));
            }
            return p.u8(0);
        }
    }

    /** DSO910011: the total that can be lent now. */
    private Reply advanceTotal(Request r) {
        Market.Account a = account(r.tokens(18), 0);
        long total = 0;
        synchronized (m) {
            for (Advance v : advances(a)) {
                total += v.possible;
            }
        }
        return Reply.dso().f64(total).f64(total);
    }

    /**
     * DSO910013: the divided rows, 131-byte records: account 10, sub 2, password 13, loan bank 4,
     * bank 4, sell date 8, code 20, row 12, sell amount 12, loan 12, fee 12, settle date 8, type 2,
     * fee rate 12. Each row with a loan becomes a loan against its sale; the cash is paid out.
     */
    private Reply registerLoans(Request r, Session s) {
        int n = r.i32(18);
        long total = 0;
        int count = 0;
        synchronized (m) {
            for (int i = 0; i < n && 24 + (i + 1) * 131 <= r.data.length; i++) {
                int at = 24 + i * 131;
                Market.Account a = m.account(r.text(at, 10), r.text(at + 10, 2));
                String bank = r.text(at + 25, 4), sellDate = r.text(at + 33, 8);
                double sellAmount = Double.parseDouble(r.text(at + 73, 12));
                long amount = Math.round(Double.parseDouble(r.text(at + 85, 12)));
                for (Advance v : advances(a)) {
                    if (amount > 0 && v.sale.date.equals(sellDate) && v.gross == Math.round(sellAmount)) {
                        Loan l = new Loan();
                        l.date = m.today();
                        l.sale = v.sale;
                        l.bankCode = bank;
                        l.bankName = loanBankName(bank);
                        l.amount = Math.min(amount, v.possible);
                        l.fee = v.fee(l.amount);
                        loans.computeIfAbsent(a.id(), k -> new ArrayList<>()).add(l);
                        a.cash += l.amount;
                        total += l.amount;
                        count++;
                        break;
                    }
                }
            }
        }
        return Reply.dso().str(count == 0 ? msg(s, "account_amount_invalid") : msg(s, "loan_done", count, money(total)));
    }

    /** DSO910012: the account's secured loans. */
    private Reply loanHistory(Request r, Session s) {
        Market.Account a = account(r.tokens(18), 0);
        Reply p = Reply.dso();
        synchronized (m) {
            List<Loan> rows = a == null ? Collections.<Loan>emptyList() : loans.getOrDefault(a.id(), Collections.emptyList());
            p.i32(rows.size()).u16(rows.size());
            for (Loan l : rows) {
                p.str(l.date).str(l.sale.date).str(l.sale.code).i32(l.sale.matchedQty)
                        .f64(new Advance(a, l.sale).adjusted).f64(l.amount).f64(0).f64(l.amount + l.fee)
                        .str(msg(s, "loan_state")).str(l.bankCode).str(l.bankName);
            }
        }
        return p.u8(0);
    }
}
