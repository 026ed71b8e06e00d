/*
 * Tests the normal order screen against the market model in app.market. open() reaches the screen
 * through app.pick(2, 3), picks a stock on the search screen and waits for its name. Most tests
 * then fill fields with Screens.type and press a button. They answer the confirmation, check the
 * reply text, and compare screen values with numbers worked out from the market's accounts and
 * stocks. Amounts go through n() so they match the screen's grouped number format. The tests cover
 * a filled buy, volume checks, a price the server refuses, a split buy after an account switch, a
 * market-price sell, and amend then cancel of an open order.
 */
package com.lorvidor.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.text.NumberFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Normal orders, amend and cancel, buying power and sellable, account switch. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        app = App.start();
        app.toMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Formats with the default locale's grouping, e.g. 95000000 as "95,000,000" in an English
     * locale; the screen's texts are compared with this.
     */
    private static String n(long v) {
        return NumberFormat.getNumberInstance().format(v);
    }

    /** Trade popup, Order, then the stock picked on the search screen. */
    private Activity open(String code) {
        Activity s = app.pick(2, 3);
        // The screen first loads its default stock; waiting here keeps that load from landing
        // after the chosen stock.
        App.settle(1500); // the default stock's load
        Screens.choose(app, s, R.id.trade_order_image_button_search, code);
        App.waitFor(code + " on screen", () -> App.text(s, R.id.trade_order_txt_stock_name).equals(code));
        // Gives buying power and quotes, which follow the name, time to load.
        App.settle(1000);
        return s;
    }

    /**
     * The dialog the button brings up; it fails if none shows.
     */
    private static AlertDialog press(Activity s, int button) {
        return Screens.dialogAfter(() -> s.findViewById(button).performClick());
    }

    @Test
    public void buyAtTheLastPriceFillsAndBuyingPowerFollows() {
        Activity s = open("VNM");
        Market.Stock vnm = app.market.stocks.get("VNM");
        // The tests expect the screen to start on this account: its cash is the buying power shown
        // before any account is picked.
        Market.Account account = app.market.accounts.get("000100012302");
        long cash = account.cash;
        App.waitFor("buying power", () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(cash)));
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "100");
        AlertDialog reply = Screens.confirm(press(s, R.id.trade_order_button_buy_buy));
        assertTrue(Screens.message(reply).contains(s.getString(R.string.order_buy_success)));
        Screens.ok(reply);
        // The buy fills at the last price: cash 100,000,000 and last 50,000 leave 100,000,000 −
        // 100 × 50,000 = 95,000,000.
        long left = cash - 100 * vnm.last;
        App.waitFor("buying power after the fill", () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(left)));
        // The buyable quantity is the money left divided by the last price, rounded down to a
        // multiple of 10: 95,000,000 / 50,000 = 1,900.
        assertEquals(n(left / vnm.last / 10 * 10), App.text(s, R.id.trade_order_txt_buy_quantity_order));
        assertEquals(100, account.holdings.get("VNM").qty);
    }

    @Test
    public void quantityChecks() {
        Activity s = open("VNM");
        Market.Stock vnm = app.market.stocks.get("VNM");
        long cash = app.market.accounts.get("000100012302").cash;
        App.waitFor("buying power", () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(cash)));
        // With no volume typed, buying only shows a message.
        AlertDialog empty = press(s, R.id.trade_order_button_buy_buy);
        assertEquals(s.getString(R.string.volume_enter_message), Screens.message(empty));
        Screens.ok(empty);
        // More than the buying power buys at the bid: the screen says so and cuts the volume.
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "9000");
        // Tapping the first bid quote with too large a volume: cash 100,000,000 at a bid of 49,900
        // gives 2,004, cut to 2,000.
        AlertDialog over = press(s, R.id.trade_order_txt_quote_bid_1);
        assertEquals(s.getString(R.string.overflow_amount_message), Screens.message(over));
        assertEquals(n(cash / vnm.bid(0) / 10 * 10), App.text(s, R.id.trade_order_edittext_buy_volume));
    }

    @Test
    public void priceAboveTheCeilingIsRefusedByTheServer() {
        Activity s = open("VNM");
        long ceiling = app.market.stocks.get("VNM").ceiling;
        // A quantity other than "0" shows the buy form has loaded its limits.
        App.waitFor("buy form", () -> !App.text(s, R.id.trade_order_txt_buy_quantity_order).equals("0"));
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "100");
        // One thousand above the ceiling, which the server refuses with its price reply.
        Screens.type(s, R.id.trade_order_edittext_buy_price, String.valueOf(ceiling + 1000));
        AlertDialog reply = Screens.confirm(press(s, R.id.trade_order_button_buy_buy));
        assertEquals(Screens.says(app, "order_price"), Screens.message(reply));
        // After the refusal, no order numbered 1001 or above exists in the account.
        assertTrue(app.market.accounts.get("000100012302").orders.stream().noneMatch(o -> o.no >= 1001));
    }

    @Test
    public void largeHoseBuyIsSplitAfterSwitchingAccount() {
        Activity s = open("HPG");
        long cash = app.market.accounts.get("000100012301").cash;
        // Switches to the account 000100012301 by its row text; its cash is then expected as the
        // buying power.
        Screens.pickAccount(s, R.id.trade_order_textview_account, "0001000123-01/9999");
        App.waitFor("the other account's buying power",
                () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(cash)));
        long price = app.market.stocks.get("HPG").floor + 50;
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "20000");
        Screens.type(s, R.id.trade_order_edittext_buy_price, String.valueOf(price));
        // The reply here is a summary of the orders sent, not a single result.
        AlertDialog summary = Screens.confirm(press(s, R.id.trade_order_button_buy_buy));
        assertEquals(s.getString(R.string.total_orders) + "2\n" + s.getString(R.string.total_orders_success) + "2",
                Screens.message(summary));
        java.util.List<Market.Order> orders = app.market.accounts.get("000100012301").orders;
        // The market got the 20,000 as two orders, 19,990 then 10, and both succeeded.
        assertEquals(19990, orders.get(orders.size() - 2).qty);
        assertEquals(10, orders.get(orders.size() - 1).qty);
    }

    @Test
    public void marketPriceSellFromTheAccountThatHoldsTheStock() {
        Activity s = open("VNM");
        // The sell tab is opened first, and the account that holds VNM is then picked.
        s.findViewById(R.id.trade_order_button_view_sell).performClick();
        Screens.pickAccount(s, R.id.trade_order_textview_account, "0001000123-01/9999");
        long sellable = app.market.accounts.get("000100012301").holdings.get("VNM").sellable;
        App.waitFor("sellable", () -> App.text(s, R.id.trade_order_txt_sell_sell_able_quantity).equals(n(sellable)));
        Screens.pickType(s, R.id.trade_order_button_sell_sell_type, "MP");
        // The MP type disables the price field, so only the volume is typed.
        assertFalse(s.findViewById(R.id.trade_order_edittext_sell_sell_price).isEnabled());
        Screens.type(s, R.id.trade_order_edittext_sell_sell_volume, "500");
        AlertDialog reply = Screens.confirm(press(s, R.id.trade_order_button_sell_sell));
        assertTrue(Screens.message(reply).contains(s.getString(R.string.order_sell_success)));
        Screens.ok(reply);
        App.waitFor("sellable after the fill",
                () -> App.text(s, R.id.trade_order_txt_sell_sell_able_quantity).equals(n(sellable - 500)));
    }

    @Test
    public void openOrderIsListedAmendedAndCancelled() {
        Activity s = open("SHB");
        Market.Stock shb = app.market.stocks.get("SHB");
        App.waitFor("buy form", () -> !App.text(s, R.id.trade_order_txt_buy_quantity_order).equals("0"));
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "1000");
        // Three steps below the last price, so the order stays open to be amended and cancelled.
        Screens.type(s, R.id.trade_order_edittext_buy_price, String.valueOf(shb.last - 300));
        Screens.ok(Screens.confirm(press(s, R.id.trade_order_button_buy_buy)));
        java.util.List<Market.Order> placed = app.market.accounts.get("000100012302").orders;
        Market.Order order = placed.get(placed.size() - 1);

        s.findViewById(R.id.trade_order_button_view_amend).performClick();
        App.waitFor("the order in the amend list",
                () -> App.text(s, R.id.trade_order_txt_amend_order_no).equals(String.valueOf(order.no)));
        // The amend tab shows the order's current price, formatted like the other amounts.
        assertEquals(n(shb.last - 300), App.text(s, R.id.trade_order_edittext_amend_amend_price));
        Screens.type(s, R.id.trade_order_edittext_amend_amend_price, String.valueOf(shb.last - 200));
        AlertDialog amended = Screens.confirm(press(s, R.id.trade_order_button_amend_correct));
        assertEquals(Screens.says(app, "order_amend", order.no), Screens.message(amended));
        Screens.ok(amended);
        App.waitFor("the amended price",
                () -> App.text(s, R.id.trade_order_edittext_amend_amend_price).equals(n(shb.last - 200)));

        AlertDialog cancelled = Screens.confirm(press(s, R.id.trade_order_button_amend_cancel));
        assertEquals(Screens.says(app, "order_cancel", order.no), Screens.message(cancelled));
        Screens.ok(cancelled);
        // After the cancel no open order is left, so the cancel button turns off and the volume
        // shows 0.
        App.waitFor("no open order to amend", () -> !s.findViewById(R.id.trade_order_button_amend_cancel).isEnabled()
                && App.text(s, R.id.trade_order_edittext_amend_amend_volume).equals("0"));
        // The cancel is also checked in the market's record.
        assertEquals(0, order.openQty());
    }
}

