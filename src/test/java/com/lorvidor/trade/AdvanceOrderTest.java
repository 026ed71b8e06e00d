package com.lorvidor.trade;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.TradeAdvanceOrderActivity;
import com.lorvidor.activity.TradeAdvanceOrderHistoryActivity;
import com.lorvidor.testing.App;

import java.text.NumberFormat;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Advance orders with the estimated ceiling and floor, their list with amend and cancel. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceOrderTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        // Runs before App.start so the new server and app begin from the process state this helper
        // sets.
        Screens.freshProcess();
        app = App.start();
        app.toMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String n(long v) {
        return NumberFormat.getNumberInstance().format(v);
    }

    /**
     * Waits twice for the phone field: once for the default stock's load, and once more after the
     * search. Without the first wait, a late reply for the default stock could overwrite the
     * chosen code. The settle calls let trailing replies land before the caller types.
     */
    private Activity open(String code) {
        Activity s = app.pick(2, 1);
        App.waitFor("the default stock's load", () -> !App.text(s, R.id.trade_order_advance_edittext_buy_phone).isEmpty());
        App.settle(1000);
        Screens.choose(app, s, R.id.trade_order_advance_image_button_search, code);
        App.waitFor(code + " and the phone", () -> App.text(s, R.id.trade_order_advance_txt_stock_name).equals(code)
                && !App.text(s, R.id.trade_order_advance_edittext_buy_phone).isEmpty());
        App.settle(1000);
        return s;
    }

    /** Next session's band: 7 % around today's last price on HOSE, on the tick. */
    private static long[] band(Market.Stock st) {
        // Integer division truncates, and the ceiling is then cut down to its tick while the floor
        // is rounded up to its tick. Both ends therefore stay inside the 7 % band. For example,
        // with last 80500 and a step of 100, the ceiling 86135 becomes 86100 and the floor 74865
        // becomes 74900.
        long ceiling = st.last * 107 / 100;
        long floor = st.last * 93 / 100;
        return new long[] {ceiling - ceiling % st.step(ceiling), (floor + st.step(floor) - 1) / st.step(floor) * st.step(floor)};
    }

    /** Places an advance buy at the estimated floor; returns the order the server keeps. */
    private Market.Order buyAtEstimatedFloor(Activity s, Market.Stock st) {
        long floor = band(st)[1];
        Screens.type(s, R.id.trade_order_advance_edittext_buy_volume, "100");
        Screens.type(s, R.id.trade_order_advance_edittext_buy_price, String.valueOf(floor));
        AlertDialog reply = Screens.confirm(Screens.dialogAfter(
                () -> s.findViewById(R.id.trade_order_advance_button_buy_buy).performClick()));
        // The test expects exactly one advance order in account 000100012302 after the buy. The
        // reply must name that order's number.
        List<Market.Order> orders = app.market.accounts.get("000100012302").advanceOrders;
        assertEquals(1, orders.size());
        assertEquals(Screens.says(app, "advance_placed", orders.get(0).no), Screens.message(reply));
        Screens.ok(reply);
        return orders.get(0);
    }

    @Test
    public void advanceBuyWithinTheEstimatedBand() {
        Market.Stock vnm = app.market.stocks.get("VNM");
        Activity s = open("VNM");
        // The phone shown is expected to be field 2 of the first mobile record in the server data.
        assertEquals(app.market.records.get("mobile").get(0)[2], App.text(s, R.id.trade_order_advance_edittext_buy_phone));
        s.findViewById(R.id.trade_order_advance_button_buy_estimated_short).performClick();
        // Waits on the ceiling text alone, then checks the floor and its title once the band has
        // arrived.
        App.waitFor("the estimated band", () -> App.text(s, R.id.trade_order_advance_txt_quote_ceiling).equals(n(band(vnm)[0])));
        assertEquals(n(band(vnm)[1]), App.text(s, R.id.trade_order_advance_txt_quote_floor));
        assertEquals(s.getString(R.string.estimated_floor), App.text(s, R.id.trade_order_advance_txt_quote_floor_title));
        Market.Order order = buyAtEstimatedFloor(s, vnm);
        assertEquals(band(vnm)[1], order.price);
        assertEquals('B', order.side);
    }

    @Test
    public void sellTypePickerSetsTheSellForm() {
        Activity s = open("VNM");
        s.findViewById(R.id.trade_order_advance_button_view_sell).performClick();
        Screens.pickAccount(s, R.id.trade_order_advance_textview_account, "0001000123-01/9999");
        long sellable = app.market.accounts.get("000100012301").holdings.get("VNM").sellable;
        App.waitFor("sellable", () -> App.text(s, R.id.trade_order_advance_txt_sell_sell_able_quantity).equals(n(sellable)));
        Screens.pickType(s, R.id.trade_order_advance_button_sell_sell_type, "ATO");
        assertEquals("ATO", App.text(s, R.id.trade_order_advance_button_sell_sell_type));
        Screens.type(s, R.id.trade_order_advance_edittext_sell_sell_volume, "500");
        AlertDialog reply = Screens.confirm(Screens.dialogAfter(
                () -> s.findViewById(R.id.trade_order_advance_button_sell_sell).performClick()));
        // The dialog text is the assertion message, so a failure shows what the server replied.
        assertEquals(Screens.message(reply), 1, app.market.accounts.get("000100012301").advanceOrders.size());
        Market.Order order = app.market.accounts.get("000100012301").advanceOrders.get(0);
        assertEquals(Screens.says(app, "advance_placed", order.no), Screens.message(reply));
        // After picking ATO, the server is expected to record the order type as 03 and the side as
        // S.
        assertEquals("03", order.type);
        assertEquals('S', order.side);
    }

    @Test
    public void historyRowOpensTheOrderToCancel() {
        Market.Stock vnm = app.market.stocks.get("VNM");
        Activity s = open("VNM");
        Market.Order order = buyAtEstimatedFloor(s, vnm);
        s.findViewById(R.id.trade_order_advance_btn_action).performClick();
        s.findViewById(R.id.trade_order_advance_btn_order_history).performClick();
        Activity history = App.waitFor("history", () -> App.current(2) instanceof TradeAdvanceOrderHistoryActivity ? App.current(2) : null);
        ListView list = history.findViewById(R.id.trade_order_advance_history_list);
        App.waitFor("one advance order", () -> list.getAdapter().getCount() == 1);
        List<String> row = App.texts(list.getAdapter().getView(0, null, list));
        // The row shows the date as its first four characters, the next two and the rest, joined
        // by slashes. The quantity and price appear unformatted here, unlike the band fields.
        assertEquals(true, row.containsAll(java.util.Arrays.asList(String.valueOf(order.no), "VNM",
                order.date.substring(0, 4) + "/" + order.date.substring(4, 6) + "/" + order.date.substring(6),
                String.valueOf(order.qty), String.valueOf(order.price))));

        // The click passes a null view with position 0 and id 0. The list's listener must work
        // from the position alone.
        list.performItemClick(null, 0, 0);
        // The amend screen is a new TradeAdvanceOrderActivity in tab 2, so the original screen s
        // is excluded.
        Activity amend = App.waitFor("amend tab", () -> App.current(2) instanceof TradeAdvanceOrderActivity
                && App.current(2) != s ? App.current(2) : null);
        App.waitFor("the order to amend", () -> App.text(amend, R.id.trade_order_advance_txt_amend_order_no)
                .equals(String.valueOf(order.no)));
        AlertDialog reply = Screens.confirm(Screens.dialogAfter(
                () -> amend.findViewById(R.id.trade_order_advance_button_amend_correct).performClick()));
        // The amend screen's correct button cancels the order. The server model's order object is
        // expected to be marked cancelled.
        assertEquals(Screens.says(app, "order_cancel", order.no), Screens.message(reply));
        assertEquals(true, order.cancelled);
    }
}
