/*
 * Tests the quick-order price ladder for SHB against the market model in app.market. Each test
 * starts from reset statics, opens the screen through app.pick(2, 0) and picks SHB on the search
 * screen. It then waits until the ladder has one row per 100 step from ceiling to floor and lets
 * the side data load. Rows are found by price with the index (ceiling − price) / 100. row() gets a
 * fresh row view from the adapter to send gestures to. cell() scrolls the real list until that row
 * is laid out and reads a text from it. Results are checked in dialog texts, ladder cells and the
 * market's account records.
 */
package com.lorvidor.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TradeQuickOrderManualActivity;
import com.lorvidor.Util.Utils;
import com.lorvidor.testing.App;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** The quick-order price ladder and its manual. */
@RunWith(RobolectricTestRunner.class)
public class QuickOrderTest {

    private App app;
    /**
     * The screen opened in setUp that holds the ladder, volume field and buttons; every test works
     * on it.
     */
    private Activity s;
    private ListView ladder;
    /**
     * The market record the tests take SHB's ceiling, floor, last price and best quotes from, so
     * expected cells follow the market data rather than fixed numbers.
     */
    private Market.Stock shb;

    @Before
    public void setUp() throws Exception {
        // Clears the static tab choices and the quick-order position lists, so a row or column
        // remembered by an earlier test does not carry into this one.
        Screens.freshProcess();
        app = App.start();
        app.toMain();
        shb = app.market.stocks.get("SHB");
        s = app.pick(2, 0);
        App.settle(1500); // the default stock's load
        // Picks SHB on the search screen, then pauses and resumes the main activity so the
        // quick-order screen reloads with it.
        Screens.choose(app, s, R.id.quick_order_img_search, "SHB");
        // The wait below needs one row per price step: with a ceiling of 12,000 and a floor of
        // 10,000, (12,000 − 10,000) / 100 + 1 gives 21 rows.
        ladder = s.findViewById(R.id.quick_order_list);
        // HNX prices step by 100 from the ceiling down to the floor.
        App.waitFor("the ladder", () -> ladder.getAdapter().getCount() == (shb.ceiling - shb.floor) / 100 + 1
                && App.text(s, R.id.quick_order_tv_stock_code).equals("SHB"));
        // The ladder shows first; buying power, holdings and own orders follow.
        App.settle(1500);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The ladder row at a price as the list shows it: buy, bid, price, offer, sell. */
    private View row(long price) {
        // Rows run from the ceiling down, so with a ceiling of 12,000 the price 11,500 is row 5;
        // the price must be on a 100 step between floor and ceiling.
        int i = (int) ((shb.ceiling - price) / 100);
        ListAdapter adapter = ladder.getAdapter();
        // A null convertView asks the adapter for a newly built row, not necessarily the view on
        // screen; row() is for sending touches, and cell() is for reading what is shown.
        return adapter.getView(i, null, ladder);
    }

    /** A cell of the ladder row at a price as the laid-out list shows it, scrolled to that row. */
    private String cell(long price, int id) {
        int i = (int) ((shb.ceiling - price) / 100);
        View shown = App.waitFor("row " + price + " drawn", () -> {
            // ListView children are counted from the first visible position: row 30 with row 25 at
            // the top is child 5. Out of range means the row is not laid out yet, so the list is
            // scrolled to it and null says not ready.
            int child = i - ladder.getFirstVisiblePosition();
            if (child < 0 || child >= ladder.getChildCount()) {
                ladder.setSelection(i);
                return null;
            }
            return ladder.getChildAt(child);
        });
        return ((TextView) shown.findViewById(id)).getText().toString();
    }

    @Test
    public void doubleTapBuysAndTheLadderFollowsTheMarket() {
        assertEquals(String.valueOf(shb.bidVol(0)), cell(shb.bid(0), R.id.quick_order_item_tv_bid));
        assertEquals(String.valueOf(shb.offerVol(0)), cell(shb.offer(0), R.id.quick_order_item_tv_offer));
        // Three steps below the last price; the test then expects the 1000 to stay in that row's
        // buy cell as an open order.
        long price = shb.last - 300;
        Screens.type(s, R.id.quick_order_tv_vol, "1000");
        AlertDialog reply = Screens.confirm(Screens.dialogAfter(() -> Screens.doubleTap(row(price).findViewById(R.id.quick_order_item_tv_buy))));
        assertTrue(Screens.message(reply).contains(s.getString(R.string.order_buy_success)));
        Screens.ok(reply);
        App.waitFor("my order on the ladder", () -> cell(price, R.id.quick_order_item_tv_buy).equals("1000"));

        long traded = shb.last + 100;
        // The trade is pushed only after the server reports SHB subscribed under both kinds, so
        // the screen is already listening when it arrives.
        App.waitFor("SHB subscribed", () -> app.server.subscribed(0x11, "SHB") && app.server.subscribed(0x12, "SHB"));
        app.market.trade("SHB", traded, 500, "10:01:00");
        // Quotes are read again from the record after the trade, because the trade may have
        // changed them.
        App.waitFor("the trade on screen", () -> App.text(s, R.id.quick_order_tv_last_price).equals(Utils.formatStockVolume(traded))
                && cell(shb.offer(0), R.id.quick_order_item_tv_offer).equals(String.valueOf(shb.offerVol(0)))
                && cell(shb.bid(0), R.id.quick_order_item_tv_bid).equals(String.valueOf(shb.bidVol(0))));
    }

    @Test
    public void longPressThenCorrectAndCancel() {
        long price = shb.last - 300;
        Screens.type(s, R.id.quick_order_tv_vol, "1000");
        Screens.ok(Screens.confirm(Screens.dialogAfter(() -> Screens.doubleTap(row(price).findViewById(R.id.quick_order_item_tv_buy)))));
        App.waitFor("my order on the ladder", () -> cell(price, R.id.quick_order_item_tv_buy).equals("1000"));
        // The quick-order screen places into this account; the order just placed is the last one
        // in its list.
        java.util.List<Market.Order> placed = app.market.accounts.get("000100012301").orders;
        Market.Order order = placed.get(placed.size() - 1);

        // The long press picks the open order, so the next double tap one row up amends it rather
        // than placing a new one.
        Screens.longPress(row(price).findViewById(R.id.quick_order_item_tv_buy));
        AlertDialog corrected = Screens.confirm(Screens.dialogAfter(
                () -> Screens.doubleTap(row(price + 100).findViewById(R.id.quick_order_item_tv_buy))));
        // The market's configured amend reply in the user's language, filled with the order
        // number.
        assertEquals(Screens.says(app, "order_amend", order.no), Screens.message(corrected));
        Screens.ok(corrected);
        // Passes only once the 1000 has moved up a row and the old row is empty.
        App.waitFor("the order one step up", () -> cell(price + 100, R.id.quick_order_item_tv_buy).equals("1000")
                && cell(price, R.id.quick_order_item_tv_buy).isEmpty());

        Screens.longPress(row(price + 100).findViewById(R.id.quick_order_item_tv_buy));
        // The cancel button acts on the order chosen by the preceding long press.
        AlertDialog cancelled = Screens.confirm(Screens.dialogAfter(() -> s.findViewById(R.id.quick_order_btn_buy_cancel).performClick()));
        assertEquals(Screens.says(app, "order_cancel", order.no), Screens.message(cancelled));
        Screens.ok(cancelled);
        App.waitFor("no order left", () -> cell(price + 100, R.id.quick_order_item_tv_buy).isEmpty());
        // The cancel is checked in the market's record as well as on screen.
        assertEquals(0, order.openQty());
    }

    @Test
    public void stockInformationOpensThePageOfTheLadderStock() {
        s.findViewById(R.id.title_bar_btn_action).performClick();
        s.findViewById(R.id.quick_order_btn_stock_information).performClick();
        // The info screen opens asynchronously, so the current activity is polled until it has
        // that type.
        Activity info = App.waitFor("the stock page", () -> App.current(2) instanceof StockInfomationViewActivity ? App.current(2) : null);
        assertTrue(shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/Stock/SHB"));
    }

    @Test
    public void manualShowsTheLayoutOfTheLanguageInUse() {
        s.findViewById(R.id.title_bar_btn_action).performClick();
        s.findViewById(R.id.quick_order_btn_manual).performClick();
        Activity manual = App.current(2);
        assertTrue(manual instanceof TradeQuickOrderManualActivity);
        // The manual's text follows the demo user's language: K and E are checked as shown, and
        // any other value takes the Vietnamese text.
        String language = app.market.user("demo").language;
        List<String> shown = App.texts(manual.getWindow().getDecorView());
        // Exactly two texts are expected, a title and a body, so the body is checked only by its
        // opening sentence.
        assertEquals(2, shown.size());
        if ("K".equals(language)) {
            assertEquals("빠른 주문 설명서", shown.get(0));
            assertTrue(shown.get(1).startsWith("빠른 주문은 한 종목을 호가 사다리에서 바로 거래하는 화면입니다."));
        } else if ("E".equals(language)) {
            assertEquals("Quick order manual", shown.get(0));
            assertTrue(shown.get(1).startsWith("Quick order lets you trade one stock straight from its price ladder."));
        } else {
            assertEquals("Hướng dẫn đặt lệnh nhanh", shown.get(0));
            assertTrue(shown.get(1).startsWith("Đặt lệnh nhanh cho phép giao dịch một mã chứng khoán"));
        }
    }
}
