/*
 * Stand-in trading server (not the real trading back end): the market, users and accounts it
 * serves, loaded from data.txt, and what the user does during the run. Prices are VND integers.
 */
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Market {

    /** Price states of TINT/TFLOAT fields. */
    public static final int CEILING = 1, RISE = 2, STEADY = 3, FLOOR = 4, FALL = 5;

    public static class Bar {
        public int date;
        public long open, high, low, close, volume;
    }

    public static class Tick {
        public String time;
        public long price, qty, volume;
    }

    public static class Stock {
        public String code, market, separator, credit, name, nameEn;
        public long ref, ceiling, floor, open, high, low, last, volume, value, matchVol;
        public long forBuy, forSell, forRoom, listed;
        public String highTime = "09:00:00", lowTime = "09:00:00", time = "09:00:00";
        public final List<Bar> history = new ArrayList<>();
        public final List<Tick> ticks = new ArrayList<>();

        /** Tick size of the exchange at this price. */
        public long step(long price) {
            if (!"HOSE".equals(market)) {
                return 100;
            }
            return price < 10000 ? 10 : price < 50000 ? 50 : 100;
        }

        public int state(long price) {
            if (price <= 0) {
                return 8;
            }
            return price >= ceiling ? CEILING : price <= floor ? FLOOR
                    : price > ref ? RISE : price < ref ? FALL : STEADY;
        }

        public long change() {
            return last - ref;
        }

        public double rate() {
            return ref == 0 ? 0 : Math.round((last - ref) * 10000.0 / ref) / 100.0;
        }

        /** Best bid of level i (0..2), one tick apart below the last price. */
        public long bid(int i) {
            return Math.max(floor, last - i * step(last));
        }

        /** Best offer of level i (0..2), one tick apart above the last price. */
        public long offer(int i) {
            return Math.min(ceiling, last + (i + 1) * step(last));
        }

        public long bidVol(int i) {
            return (volume / 100 / (i + 1) + 1000) / 10 * 10;
        }

        public long offerVol(int i) {
            return (volume / 120 / (i + 1) + 800) / 10 * 10;
        }

        /** The name as the user's language shows it. */
        public String name(String language) {
            return "V".equals(language) ? name : nameEn;
        }
    }

    public static class Index {
        public String code, name;
        public double ref, open, high, low, last;
        public long volume, value, matchVol;
        public int up, down, same, ceiling, floor;
        public String time = "09:00:00";
        public final List<Bar> history = new ArrayList<>();

        public double change() {
            return last - ref;
        }

        public double rate() {
            return ref == 0 ? 0 : Math.round((last - ref) * 10000.0 / ref) / 100.0;
        }

        public int state(double v) {
            return v > ref ? RISE : v < ref ? FALL : STEADY;
        }
    }

    public static class Sector {
        public String code, name, nameEn;
    }

    public static class User {
        public String id, password, otp, otpIndex, name, ssn;
        public String language = "V";
        public int otpErrors;
        public final List<Account> accounts = new ArrayList<>();
    }

    public static class Bank {
        public String code, name, account;
    }

    public static class Holding {
        public String code;
        public long qty, sellable, avgPrice;
    }

    public static class Order {
        public int no, originalNo;
        public String date, time, code, type, account;
        public char side;
        public long qty, price, matchedQty, matchedPrice;
        public boolean cancelled;
        /** The contract of the pledged-stock loan this sell repays; null for other orders. */
        public String loan;

        public long openQty() {
            return cancelled ? 0 : qty - matchedQty;
        }
    }

    public static class Account {
        public String number, sub, pass, name;
        public long cash;
        public final List<Bank> banks = new ArrayList<>();
        public final Map<String, Holding> holdings = new LinkedHashMap<>();
        public final List<Order> orders = new ArrayList<>();
        /** Advance (next-session) orders. */
        public final List<Order> advanceOrders = new ArrayList<>();

        /** The 12-character AT_Number: account number then sub-account. */
        public String id() {
            return number + sub;
        }
    }

    public static class Article {
        public int seq;
        public String date, time, code, title, writer, contents;
        /** A news item's type, as the app's type picker spells it; notices have none. */
        public String type = "";
    }

    /** Told when a stock's or an index's values change, so that subscribers get a push. */
    public interface Listener {
        void stockChanged(Stock stock);

        void indexChanged(Index index);
    }

    public final Map<String, String> config = new LinkedHashMap<>();
    public final Map<String, Stock> stocks = new LinkedHashMap<>();
    public final Map<String, Index> indices = new LinkedHashMap<>();
    public final Map<String, Sector> sectors = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Article> notices = new ArrayList<>();
    public final List<Article> news = new ArrayList<>();
    /** Records of other kinds, by kind, for the area handlers that own them. */
    public final Map<String, List<String[]>> records = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private int nextOrderNo = 1001;

    public static Market load() throws IOException {
        try (InputStream in = Market.class.getResourceAsStream("data.txt")) {
            return load(in);
        }
    }

    public static Market load(InputStream in) throws IOException {
        Market m = new Market();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            m.read(line.split("\\|", -1));
        }
        return m;
    }

    private void read(String[] f) {
        switch (f[0]) {
            case "config":
                config.put(f[1], f[2]);
                break;
            case "stock": {
                Stock s = new Stock();
                s.code = f[1];
                s.market = f[2];
                s.separator = f[3];
                s.credit = f[4];
                s.name = f[5];
                s.nameEn = f[6];
                s.ref = num(f[7]);
                s.ceiling = num(f[8]);
                s.floor = num(f[9]);
                s.open = num(f[10]);
                s.high = num(f[11]);
                s.low = num(f[12]);
                s.last = num(f[13]);
                s.volume = num(f[14]);
                s.value = s.volume * s.last / 1000000;
                s.forBuy = num(f[15]);
                s.forSell = num(f[16]);
                s.forRoom = num(f[17]);
                s.listed = num(f[18]);
                stocks.put(s.code, s);
                break;
            }
            case "index": {
                Index x = new Index();
                x.code = f[1];
                x.name = f[2];
                x.ref = Double.parseDouble(f[3]);
                x.open = Double.parseDouble(f[4]);
                x.high = Double.parseDouble(f[5]);
                x.low = Double.parseDouble(f[6]);
                x.last = Double.parseDouble(f[7]);
                x.volume = num(f[8]);
                x.value = num(f[9]);
                x.up = (int) num(f[10]);
                x.same = (int) num(f[11]);
                x.down = (int) num(f[12]);
                indices.put(x.code, x);
                break;
            }
            case "sector": {
                Sector s = new Sector();
                s.code = f[1];
                s.name = f[2];
                s.nameEn = f[3];
                sectors.put(s.code, s);
                break;
            }
            case "bar": {
                Bar b = new Bar();
                b.date = Integer.parseInt(f[2]);
                b.open = num(f[3]);
                b.high = num(f[4]);
                b.low = num(f[5]);
                b.close = num(f[6]);
                b.volume = num(f[7]);
                if (stocks.containsKey(f[1])) {
                    stocks.get(f[1]).history.add(b);
                } else {
                    indices.get(f[1]).history.add(b);
                }
                break;
            }
            case "tick": {
                Tick t = new Tick();
                t.time = f[2];
                t.price = num(f[3]);
                t.qty = num(f[4]);
                Stock s = stocks.get(f[1]);
                t.volume = s.ticks.isEmpty() ? t.qty : s.ticks.get(s.ticks.size() - 1).volume + t.qty;
                s.ticks.add(t);
                break;
            }
            case "user": {
                User u = new User();
                u.id = f[1];
                u.password = f[2];
                u.otp = f[3];
                u.otpIndex = f[4];
                u.name = f[5];
                u.ssn = f[6];
                users.put(u.id.toLowerCase(), u);
                break;
            }
            case "account": {
                Account a = new Account();
                User u = users.get(f[1].toLowerCase());
                a.number = f[2].substring(0, 10);
                a.sub = f[2].substring(10);
                a.pass = f[3];
                a.name = f[4];
                a.cash = num(f[5]);
                for (int i = 6; i < f.length; i++) {
                    String[] b = f[i].split(":", -1);
                    Bank bank = new Bank();
                    bank.code = b[0];
                    bank.name = b[1];
                    bank.account = b[2];
                    a.banks.add(bank);
                }
                u.accounts.add(a);
                accounts.put(a.id(), a);
                break;
            }
            case "holding": {
                Holding h = new Holding();
                h.code = f[2];
                h.qty = num(f[3]);
                h.sellable = num(f[4]);
                h.avgPrice = num(f[5]);
                accounts.get(f[1]).holdings.put(h.code, h);
                break;
            }
            case "notice":
            case "news": {
                Article a = new Article();
                List<Article> list = f[0].equals("notice") ? notices : news;
                a.seq = list.size() + 1;
                a.date = f[1];
                a.time = f[2];
                a.code = f[3];
                a.title = f[4];
                a.writer = f[5];
                a.contents = f[6];
                if (f.length > 7) {
                    a.type = f[7];
                }
                list.add(a);
                break;
            }
            default:
                records.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
        }
    }

    private static long num(String s) {
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    public void addListener(Listener l) {
        listeners.add(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public User user(String id) {
        return id == null ? null : users.get(id.trim().toLowerCase());
    }

    /** The account of a request: the 10-digit number and the 2-digit sub-account. */
    public Account account(String number, String sub) {
        return accounts.get(number.trim() + sub.trim());
    }

    public synchronized int nextOrderNo() {
        return nextOrderNo++;
    }

    /** A trade of qty shares at price: the stock's quote follows and subscribers are told. */
    public void trade(String code, long price, long qty, String time) {
        Stock s = stocks.get(code);
        synchronized (this) {
            s.last = price;
            s.time = time;
            if (s.open == 0) {
                s.open = price;
            }
            if (price > s.high) {
                s.high = price;
                s.highTime = time;
            }
            if (s.low == 0 || price < s.low) {
                s.low = price;
                s.lowTime = time;
            }
            s.matchVol = qty;
            s.volume += qty;
            s.value += price * qty / 1000000;
            Tick t = new Tick();
            t.time = time;
            t.price = price;
            t.qty = qty;
            t.volume = s.volume;
            s.ticks.add(t);
        }
        for (Listener l : listeners) {
            l.stockChanged(s);
        }
    }

    /** An index moves to a new value: subscribers are told. */
    public void moveIndex(String code, double last, String time) {
        Index x = indices.get(code);
        synchronized (this) {
            x.last = last;
            x.time = time;
            x.high = Math.max(x.high, last);
            x.low = Math.min(x.low, last);
        }
        for (Listener l : listeners) {
            l.indexChanged(x);
        }
    }

    /** Today as yyyyMMdd, the date the data file's session is on. */
    public String today() {
        return config.getOrDefault("today", "20261217");
    }
}
