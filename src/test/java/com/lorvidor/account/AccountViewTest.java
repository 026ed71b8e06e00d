package com.lorvidor.account;

import static com.lorvidor.account.Screens.amount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.testing.App;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Account popup → Account: balance, stock balance, order history, margin, rights. */
@RunWith(RobolectricTestRunner.class)
public class AccountViewTest {

    private App app;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = app.pick(3, 3);
        // The balance tab loads first; a user waits for it before tapping another tab.
        waitForText(R.id.account_view_balance_tv_deposit, amount(Screens.margin(app).cash));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private TextView view(int id) {
        return (TextView) screen.findViewById(id);
    }

    private ListView list(int id) {
        return (ListView) screen.findViewById(id);
    }

    private void waitForText(int id, String text) {
        App.waitFor(text, () -> view(id).getText().toString().equals(text));
    }

    /**
     * Market value of the holdings: each quantity times its stock's last price, summed. For
     * example, 100 shares last at 69,600 add 6,960,000. An account with no holdings gives 0.
     */
    private static long value(Market m, Market.Account a) {
        long sum = 0;
        for (Market.Holding h : a.holdings.values()) {
            sum += h.qty * m.stocks.get(h.code).last;
        }
        return sum;
    }

    @Test
    public void balanceAndStockBalanceShowTheAccountsCashAndHoldings() {
        Market.Account a = Screens.margin(app);
        Market.Holding h = a.holdings.values().iterator().next();
        // Estimated value is the holdings' value alone, and estimated deposit adds the cash to it.
        assertEquals(amount(value(app.market, a)), view(R.id.account_view_balance_tv_estimated_value).getText().toString());
        assertEquals(amount(a.cash + value(app.market, a)), view(R.id.account_view_balance_tv_estimated_deposit).getText().toString());
        // The first list row is matched against the first holding in the map's iteration order, so
        // the test expects the list to keep that order.
        List<String> row = Screens.rows(list(R.id.account_view_balance_list)).get(0);
        assertEquals(h.code, row.get(0));
        assertEquals(amount(h.qty), row.get(1));

        screen.findViewById(R.id.account_view_btn_stock_balance).performClick();
        // Rows arrive after the tab tap, so the test reads them only once there is one row per
        // holding.
        App.waitFor("stock balance rows", () -> Screens.rows(list(R.id.account_view_stock_balance_list)).size() == a.holdings.size());
        List<String> stock = Screens.rows(list(R.id.account_view_stock_balance_list)).get(0);
        assertTrue(stock.toString(), stock.containsAll(List.of(h.code, amount(h.qty), amount(h.sellable),
                amount(h.avgPrice), amount(app.market.stocks.get(h.code).last))));
    }

    @Test
    public void orderHistoryShowsPlacedOrdersOfTheDateRangeAndFilter() {
        Market.Account a = Screens.margin(app);
        // The order is added straight to the market's account with the next order number and
        // today's date. The history query then sees it without going through the order screen.
        Market.Order placed = new Market.Order();
        placed.no = app.market.nextOrderNo();
        placed.account = a.id();
        placed.date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        placed.time = "10:01:00";
        placed.code = "VNM";
        placed.type = "LO";
        placed.side = 'B';
        placed.qty = 100;
        placed.price = 69600;
        a.orders.add(placed);
        // first is the account's earliest order date. Picking it as the from-date widens the range
        // to every order.
        String first = a.orders.stream().map(o -> o.date).min(String::compareTo).get();
        screen.findViewById(R.id.account_view_btn_order_history).performClick();
        ListView history = list(R.id.account_view_order_history_list);
        // Before any date is picked, the list shows at least the order dated today.
        App.waitFor("today's orders", () -> Screens.rows(history).size() > 0);

        Screens.pickDate(view(R.id.account_view_order_history_tv_from_date), Screens.date(first));
        App.waitFor("every order", () -> Screens.rows(history).size() == a.orders.size());
        // Row 0 is expected to be the newest order, the one just added.
        List<String> newest = Screens.rows(history).get(0);
        assertTrue(newest.toString(), newest.containsAll(List.of(amount(placed.no), placed.date, "VNM", "100", "69,600")));

        // An earlier to-date leaves out the orders placed after it.
        String before = a.orders.stream().map(o -> o.date).filter(d -> d.compareTo(placed.date) < 0).max(String::compareTo).get();
        // The line above needs an order dated before today, or get() throws. upTo keeps the
        // numbers, grouped as the first column shows them, of orders dated on or before that day.
        // yyyyMMdd strings compare in date order.
        List<String> upTo = new ArrayList<>();
        for (Market.Order o : a.orders) {
            if (o.date.compareTo(before) <= 0) {
                upTo.add(amount(o.no));
            }
        }
        Screens.pickDate(view(R.id.account_view_order_history_tv_to_date), Screens.date(before));
        App.waitFor("the orders up to " + before, () -> Screens.rows(history).size() == upTo.size());
        for (List<String> r : Screens.rows(history)) {
            assertTrue(upTo.contains(r.get(0)));
        }

        // Item 1 of the type popup narrows the list to sells, within the date range still set.
        Screens.choose(view(R.id.account_view_order_history_tv_type_1), 1);
        List<String> sells = new ArrayList<>();
        for (Market.Order o : a.orders) {
            if (o.side == 'S' && o.date.compareTo(before) <= 0) {
                sells.add(amount(o.no));
            }
        }
        App.waitFor("sells only", () -> Screens.rows(history).size() == sells.size());
        for (List<String> r : Screens.rows(history)) {
            assertTrue(sells.contains(r.get(0)));
        }
        // The count label is the count string, then " : ", then the number of rows.
        assertEquals(screen.getString(R.string.count) + " : " + sells.size(),
                view(R.id.account_view_order_history_tv_count).getText().toString());
    }

    @Test
    public void marginShowsTheAccountsCash() {
        Market.Account a = Screens.margin(app);
        screen.findViewById(R.id.account_view_btn_margin).performClick();
        waitForText(R.id.account_view_margin_tv_deposit, amount(a.cash));
        assertEquals(amount(a.cash), view(R.id.account_view_margin_tv_withdrawable_amount).getText().toString());
        assertEquals(amount(a.cash), view(R.id.account_view_margin_tv_actual_cash).getText().toString());
    }

    @Test
    public void rightsListsTheAccountsEntitlements() {
        Market.Account a = Screens.margin(app);
        List<String[]> rights = new ArrayList<>();
        for (String[] f : app.market.records.get("right")) {
            if (f[1].equals(a.id())) {
                rights.add(f);
            }
        }
        screen.findViewById(R.id.account_view_btn_rights).performClick();
        ListView list = list(R.id.account_view_rights_list);
        App.waitFor("rights", () -> Screens.rows(list).size() == rights.size());
        List<String> row = Screens.rows(list).get(0);
        assertTrue(row.toString(), row.containsAll(List.of(rights.get(0)[2], rights.get(0)[3], rights.get(0)[6])));
    }

    @Test
    public void rowsOpenTheSellAndAmendOrderScreens() {
        Market.Account a = Screens.margin(app);
        Market.Order open = new Market.Order();
        open.no = app.market.nextOrderNo();
        open.account = a.id();
        open.date = new SimpleDateFormat("yyyyMMdd").format(new Date());
        open.time = "10:05:00";
        open.code = "HPG";
        open.type = "LO";
        open.side = 'S';
        open.qty = 200;
        open.price = 26500;
        a.orders.add(open);
        // The balance list must have loaded before its first row's code is read and tapped.
        App.waitFor("balance rows", () -> Screens.rows(list(R.id.account_view_balance_list)).size() > 0);
        String code = Screens.rows(list(R.id.account_view_balance_list)).get(0).get(0);

        Screens.tapRow(list(R.id.account_view_balance_list), 0);
        // App.current(2) gives the activity the row tap opened. A visible sell panel and a
        // matching code show it opened for this holding.
        Activity sell = App.current(2);
        assertTrue(sell instanceof TradeOrderActivity);
        App.waitFor("its code", () -> App.text(sell, R.id.trade_order_txt_stock_name).equals(code));
        assertEquals(View.VISIBLE, sell.findViewById(R.id.trade_order_linear_sell).getVisibility());
        // The sellable quantity fills in after the screen does, so the test waits until it is no
        // longer 0.
        App.waitFor("its sellable quantity",
                () -> !App.text(sell, R.id.trade_order_txt_sell_sell_able_quantity).equals("0"));

        app.pick(3, 3);
        screen.findViewById(R.id.account_view_btn_order_history).performClick();
        ListView history = list(R.id.account_view_order_history_list);
        // History opens on today's orders, and the test expects open to be the account's only
        // order dated today.
        App.waitFor("today's order", () -> Screens.rows(history).size() == 1);
        Screens.tapRow(history, 0);
        // The wait yields the top activity only once it is no longer the sell screen, so amend is
        // the newly opened one.
        Activity amend = App.waitFor("amend screen", () -> App.current(2) != sell ? App.current(2) : null);
        assertEquals(View.VISIBLE, amend.findViewById(R.id.trade_order_linear_amend).getVisibility());
        assertEquals(String.valueOf(open.no), amend.getIntent().getStringExtra("EX_TRADE_ORDER_ORDER_NO"));
    }

    @Test
    public void switchingAccountReloadsTheBalanceForIt() {
        // Item 0 of the account popup is this account. Its 12-digit key shows split as number and
        // sub, 0001000123-01.
        Market.Account other = app.market.accounts.get("000100012301");

        Screens.choose(view(R.id.account_view_tv_account), 0);
        waitForText(R.id.account_view_balance_tv_deposit, amount(other.cash));
        assertTrue(view(R.id.account_view_tv_account).getText().toString().startsWith("0001000123-01/"));
        App.waitFor("its holdings", () -> Screens.rows(list(R.id.account_view_balance_list)).size() == other.holdings.size());
    }
}
