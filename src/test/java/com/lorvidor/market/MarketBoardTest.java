/*
 * Tests the price board against the Market data and the server reached through App. setUp starts
 * the app for each test and tearDown stops it. openBoard goes to the main screen, waits for the
 * industry list and picks the board. The static helpers build the expected side from Market
 * (codes, members, row, top with an index) and the observed side from views (rows, shownCodes, top
 * with the board), so most checks compare equal lists of formatted strings. Trades and index moves
 * in Market are made after waiting until the server reports the matching subscription.
 */
package com.lorvidor.market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Instrumentation;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MarketBoardActivity;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Market;

/**
 * The price board per market and index, live, with its auto-scroll and row buttons,
 * and the stocks the user chooses for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketBoardTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Logged in, the index list has had all its answers, then the board is picked. */
    static MarketBoardActivity openBoard(App app) {
        app.toMain();
        ListView business = App.current(0).findViewById(R.id.market_info_list_market_business);
        // The wait ends once the adapter holds one row per sector in Market.
        App.waitFor("industry rows", () -> business.getAdapter().getCount() == app.market.sectors.size());
        // The cast holds only if pick(0, 2) lands on the board; otherwise it throws
        // ClassCastException.
        return (MarketBoardActivity) app.pick(0, 2);
    }

    /** The codes of a market (or of every market when null) in code order. */
    static List<String> codes(Market market, String exchange) {
        List<String> out = new ArrayList<>();
        for (Market.Stock s : market.stocks.values()) {
            if (exchange == null || exchange.equals(s.market)) {
                out.add(s.code);
            }
        }
        // sort(null) uses String's natural order, so for example "SHB" comes before "SSI" and
        // "VNM".
        out.sort(null);
        return out;
    }

    /** The stocks the data file lists for an index, in code order. */
    static List<String> members(Market market, String index) {
        // The first record whose field 1 equals the index wins. Field 2 holds the member codes
        // separated by semicolons, so "VNM;SSI" becomes [SSI, VNM]. null means no record names the
        // index.
        for (String[] f : market.records.get("member")) {
            if (f[1].equals(index)) {
                List<String> out = new ArrayList<>(Arrays.asList(f[2].split(";")));
                out.sort(null);
                return out;
            }
        }
        return null;
    }

    /** The board's rows as the list draws them. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        // getView with a null convertView builds a fresh row for every position, so rows that are
        // not drawn are read too. A missing adapter gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(App.texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    static List<String> shownCodes(ListView list) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows(list)) {
            // The first text of each row is taken as its code, which matches row(Stock), where the
            // code comes first.
            out.add(row.get(0));
        }
        return out;
    }

    static List<String> row(Market.Stock s) {
        // The expected row in the board's order: code, last, change, rate and volume. last and
        // volume go through formatStockVolume, change is printed raw, and rate is cast to float
        // before formatting.
        return Arrays.asList(s.code, Utils.formatStockVolume(s.last), String.valueOf(s.change()),
                Utils.formatPriceRate((float) s.rate()), Utils.formatStockVolume(s.volume));
    }

    static List<String> top(Activity board) {
        return Arrays.asList(App.text(board, R.id.market_board_tv_name), App.text(board, R.id.market_board_tv_last),
                App.text(board, R.id.tv_change_market_board), App.text(board, R.id.tv_change_rate_market_board));
    }

    static List<String> top(String name, Market.Index x) {
        // The index's four expected header values: name, last and change formatted as prices from
        // float, and the rate formatted as a rate.
        return Arrays.asList(name, Utils.formatPrice((float) x.last), Utils.formatPrice((float) x.change()),
                Utils.formatPriceRate((float) x.rate()));
    }

    @Test
    public void boardShowsTheIndexAndStocksOfEachMarketAndScrollsByItself() {
        MarketBoardActivity board = openBoard(app);
        ListView list = board.findViewById(R.id.lst_stock_market_board);
        List<String> hose = codes(app.market, "HOSE");
        // Comparing the whole code list covers rows past the first screen, because rows builds
        // every position.
        App.waitFor("HOSE rows over two pages", () -> shownCodes(list).equals(hose));
        assertEquals(row(app.market.stocks.get(hose.get(0))), rows(list).get(0));
        App.waitFor("VN-Index", () -> top(board).equals(top("VN-Index", app.market.indices.get("001"))));

        // Auto-scroll moves a row a second until the last row shows.
        board.findViewById(R.id.btn_auto_market_board).performClick();
        // While auto-scroll runs, the auto button shows the hold label.
        assertEquals(board.getString(R.string.hold), App.text(board, R.id.btn_auto_market_board));
        // Done when the first visible row is past 0 and the last HOSE row is visible, so the list
        // has both moved and reached its end.
        App.waitFor("scrolled to the last row", () -> list.getFirstVisiblePosition() > 0
                && list.getLastVisiblePosition() == hose.size() - 1);

        // The index picker: VN30 lists its member stocks and follows its own pushes.
        board.findViewById(R.id.market_board_tv_name).performClick();
        ListView picker = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglist);
        // Position 1 selects the picker's second entry, which the next waits expect to be index
        // 002.
        picker.performItemClick(null, 1, 1);
        App.waitFor("VN30 rows", () -> shownCodes(list).equals(members(app.market, "002")));
        Market.Index vn30 = app.market.indices.get("002");
        App.waitFor("VN30", () -> top(board).equals(top("VN30", vn30)));
        App.waitFor("VN30 subscribed", () -> app.server.subscribed(25, "002"));
        // top("VN30", vn30) is recomputed on each poll of the next wait, so it reads vn30's values
        // as they are at that moment.
        app.market.moveIndex("002", vn30.last + 2.5, "10:10:00");
        App.waitFor("VN30 after its move", () -> top(board).equals(top("VN30", vn30)));

        board.findViewById(R.id.btn_hnx_market_board).performClick();
        // The HNX button swaps both the rows and the header to that market.
        App.waitFor("HNX rows", () -> shownCodes(list).equals(codes(app.market, "HNX")));
        App.waitFor("HNX-Index", () -> top(board).equals(top("HNX-Index", app.market.indices.get("101"))));
    }

    @Test
    public void aMatchedTradeAndAnIndexMoveChangeTheBoard() {
        MarketBoardActivity board = openBoard(app);
        ListView list = board.findViewById(R.id.lst_stock_market_board);
        List<String> hose = codes(app.market, "HOSE");
        App.waitFor("HOSE rows", () -> shownCodes(list).equals(hose));
        // The trade and the move come only after both subscriptions show on the server.
        App.waitFor("VNM and VN-Index subscribed", () -> app.server.subscribed(0x11, "VNM") && app.server.subscribed(25, "001"));

        Market.Stock vnm = app.market.stocks.get("VNM");
        // The trade price is one price step above the last, taken from step(last).
        app.market.trade("VNM", vnm.last + vnm.step(vnm.last), 500, "10:05:00");
        // VNM's position in the sorted HOSE codes is its row index on the board.
        App.waitFor("VNM row after the trade", () -> rows(list).get(hose.indexOf("VNM")).equals(row(vnm)));

        Market.Index vn = app.market.indices.get("001");
        app.market.moveIndex("001", vn.last - 3.25, "10:05:00");
        App.waitFor("VN-Index after the move", () -> top(board).equals(top("VN-Index", vn)));
    }

    @Test
    public void rowButtonsOpenTheOrderThePriceAndTheInfoScreens() {
        MarketBoardActivity board = openBoard(app);
        ListView list = board.findViewById(R.id.lst_stock_market_board);
        List<String> hose = codes(app.market, "HOSE");
        App.waitFor("HOSE rows", () -> shownCodes(list).equals(hose));
        String code = hose.get(0);
        // Tapping the row content reveals the row's button bar. The wait returns the bar only once
        // isShown is true.
        list.getChildAt(0).findViewById(R.id.stock_items_ll_content).performClick();
        View buttons = App.waitFor("row buttons", () -> {
            View bar = list.getChildAt(0).findViewById(R.id.stock_items_ll_button);
            return bar.isShown() ? bar : null;
        });

        buttons.findViewById(R.id.stock_items_btn_buy).performClick();
        // Each button opens its screen in a different tab group (2, 1 and 0), which is read
        // through App.current.
        Activity order = App.waitFor("order screen",
                () -> App.current(2) instanceof TradeOrderActivity ? App.current(2) : null);
        assertEquals(code, order.getIntent().getStringExtra("current price code"));
        // The order screen also gets 0 as its selected-tab extra; -1 is only the fallback if the
        // extra is missing.
        assertEquals(0, order.getIntent().getIntExtra("EX_TRADE_ORDER_TAB_SELECTED", -1));

        buttons.findViewById(R.id.stock_items_btn_current).performClick();
        Activity price = App.waitFor("current price screen",
                () -> App.current(1) instanceof StockCurrentPriceActivity ? App.current(1) : null);
        assertEquals(code, price.getIntent().getStringExtra("current price code"));

        buttons.findViewById(R.id.stock_items_btn_info).performClick();
        Activity info = App.waitFor("information screen",
                () -> App.current(0) instanceof StockInfomationViewActivity ? App.current(0) : null);
        assertEquals(code, info.getIntent().getStringExtra("EX_MARKET_INFO_DETAIL_CODE"));
    }

    @Test
    public void editChoosesTheStocksTheBoardShows() {
        MarketBoardActivity board = openBoard(app);
        ListView list = board.findViewById(R.id.lst_stock_market_board);
        App.waitFor("HOSE rows", () -> shownCodes(list).equals(codes(app.market, "HOSE")));

        // Edit opens the search screen over the tabs: every stock is marked until the user
        // unmarks them all, then marks two on the HOSE tab.
        board.findViewById(R.id.btn_stock_edit_action).performClick();
        // The lifecycle is driven by hand: the main activity is paused as the search screen opens
        // over it.
        Instrumentation user = ActivityThread.currentActivityThread().getInstrumentation();
        user.callActivityOnPause(app.mainActivity);
        SearchStockActivity search = app.follow(SearchStockActivity.class);
        search.findViewById(R.id.search_stock_toggleButton).performClick();
        search.findViewById(R.id.search_stock_btn_hose).performClick();
        ListView stocks = search.findViewById(R.id.list_search_stock_all);
        List<String> chosen = Arrays.asList("SSI", "VNM");
        for (String code : chosen) {
            // Only drawn children are searched, so each chosen code has to appear on the first
            // screen of the HOSE list. The wait returns the row once it is there, and its check
            // box is then clicked.
            App.waitFor("row " + code, () -> {
                for (int i = 0; i < stocks.getChildCount(); i++) {
                    View row = stocks.getChildAt(i);
                    if (code.equals(((TextView) row.findViewById(R.id.search_stock_item_tv_code)).getText().toString())) {
                        return row;
                    }
                }
                return null;
            }).findViewById(R.id.search_stock_item_check).performClick();
        }

        // Back: the search screen pauses (saving the choice) and the board resumes.
        user.callActivityOnPause(search);
        // finish comes after the pause, and the main activity resumes last, in the order that Back
        // runs them.
        search.finish();
        user.callActivityOnResume(app.mainActivity);
        App.waitFor("the chosen rows", () -> shownCodes(list).equals(chosen));
        // VNM is second because the chosen codes are shown in code order, after SSI.
        assertEquals(row(app.market.stocks.get("VNM")), rows(list).get(1));
    }
}
