package com.lorvidor.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.testing.App;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** The current price of a stock picked on the search screen, live from the server. */
@RunWith(RobolectricTestRunner.class)
public class CurrentPriceTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Stocks popup, Current price, then the magnifier: the code typed and its row picked. */
    static Activity open(App app, String code) {
        // Popup 1, item 0 is the current price screen, per the comment above.
        Activity screen = app.pick(1, 0);
        screen.findViewById(R.id.stock_current_price_image_button_search).performClick();
        SearchStockActivity search = app.over(SearchStockActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText(code);
        ListView list = search.findViewById(R.id.list_search_stock_all);
        // Waits for exactly one match, so position 0 is the typed code; a code matching several
        // stocks makes this wait fail.
        App.waitFor("one match", () -> list.getAdapter().getCount() == 1);
        // A null view at position 0 is enough for the list to choose its first row.
        list.performItemClick(null, 0, 0);
        app.backToMain();
        // The name field showing the code marks the screen as loaded for it.
        App.waitFor(code + " shown", () -> code.equals(App.text(screen, R.id.txt_stock_current_price_stock_name)));
        return screen;
    }

    @Test
    public void quoteAndOrderBookOfThePickedStockFollowTrades() {
        Activity screen = open(app, "VNM");
        Market.Stock vnm = app.market.stocks.get("VNM");
        // The pick is also stored in preferences under this key.
        assertEquals("VNM", PreferenceUtils.getString(screen, "pref current price code", ""));
        assertEquals(String.valueOf(vnm.last), App.text(screen, R.id.txt_stock_current_price_last_price));
        assertEquals(String.valueOf(vnm.change()), App.text(screen, R.id.txt_stock_current_price_change));
        assertEquals(String.valueOf(vnm.volume), App.text(screen, R.id.txt_stock_current_price_volume));
        assertEquals(String.valueOf(vnm.ceiling), App.text(screen, R.id.txt_stock_current_price_celling));
        assertEquals(String.valueOf(vnm.floor), App.text(screen, R.id.txt_stock_current_price_floor));
        assertEquals(String.valueOf(vnm.bid(0)), App.text(screen, R.id.stock_current_price_bid_offer_bid1));
        // The first offer is shown in the field whose id ends in low1.
        assertEquals(String.valueOf(vnm.offer(0)), App.text(screen, R.id.stock_current_price_bid_offer_low1));

        // Both subscriptions must be recorded by the server first, so the trade below reaches the
        // screen.
        App.waitFor("VNM subscribed", () -> app.server.subscribed(0x11, "VNM") && app.server.subscribed(0x12, "VNM"));
        // A trade 500 above the last price for 300 shares; the expected values below are read from
        // vnm after the trade.
        app.market.trade("VNM", vnm.last + 500, 300, "13:05:00");
        App.waitFor("the trade shown", () -> String.valueOf(vnm.last).equals(App.text(screen, R.id.txt_stock_current_price_last_price))
                && String.valueOf(vnm.volume).equals(App.text(screen, R.id.txt_stock_current_price_volume)));
        // The first offer of the book must change too.
        App.waitFor("the book moved", () -> String.valueOf(vnm.offer(0)).equals(App.text(screen, R.id.stock_current_price_bid_offer_low1)));
    }

    @Test
    public void tickDailyWeeklyForeignAndHighLowTabsShowTheServersRows() {
        Activity screen = open(app, "VNM");
        Market.Stock vnm = app.market.stocks.get("VNM");
        Market.Tick lastTick = vnm.ticks.get(vnm.ticks.size() - 1);
        // The last history bar is yesterday's, the base for today's daily change.
        Market.Bar yesterday = vnm.history.get(vnm.history.size() - 1);

        screen.findViewById(R.id.stock_current_price_btn_tick).performClick();
        // The tick row shows time, price, price minus the reference price and volume, formatted as
        // the screen does.
        assertEquals(List.of(lastTick.time, Utils.formatStockVolume(lastTick.price),
                Utils.formatStockVolume(lastTick.price - vnm.ref), Utils.formatStockVolume(lastTick.volume)),
                row(screen, R.id.lv_stock_current_price_tick, 0));
        App.waitFor("VNM subscribed", () -> app.server.subscribed(0x11, "VNM"));
        app.market.trade("VNM", vnm.last + 100, 200, "13:10:00");
        // The new trade must appear as row 0, newest first.
        App.waitFor("the trade on top", () -> row(screen, R.id.lv_stock_current_price_tick, 0).get(0).equals("13:10:00"));

        screen.findViewById(R.id.stock_current_price_btn_daily).performClick();
        // Today's daily row shows the date, the last price and the change from yesterday's close,
        // the change left unformatted.
        assertEquals(List.of(date(app.market.today()), Utils.formatStockVolume(vnm.last), String.valueOf(vnm.last - yesterday.close)),
                row(screen, R.id.market_info_list_daily, 0).subList(0, 3));
        assertEquals(date(String.valueOf(yesterday.date)), row(screen, R.id.market_info_list_daily, 1).get(0));
        AbsListView days = screen.findViewById(R.id.market_info_list_daily);
        // The daily list first holds ten rows; nextPageWaitsForTheUiThread then checks the next
        // page.
        App.waitFor("a page of ten days", () -> days.getAdapter().getCount() == 10);
        App.nextPageWaitsForTheUiThread(days);

        screen.findViewById(R.id.stock_current_price_btn_weekly).performClick();
        // The current week's Monday as a yyyyMMdd number, so any bar dated below it belongs to an
        // earlier week.
        int monday = Integer.parseInt(LocalDate.parse(app.market.today(), DateTimeFormatter.BASIC_ISO_DATE)
                .with(DayOfWeek.MONDAY).format(DateTimeFormatter.BASIC_ISO_DATE));
        // The last bar before that Monday closes last week; its date is expected on weekly row 1.
        Market.Bar lastWeek = vnm.history.stream().filter(b -> b.date < monday).reduce((a, b) -> b).get();
        App.waitFor("weekly rows", () -> row(screen, R.id.market_info_list_daily, 1).get(0).equals(date(String.valueOf(lastWeek.date))));
        assertEquals(List.of(date(app.market.today()), Utils.formatStockVolume(vnm.last), String.valueOf(vnm.last - lastWeek.close)),
                row(screen, R.id.market_info_list_daily, 0).subList(0, 3));

        screen.findViewById(R.id.stock_current_price_btn_foreigners).performClick();
        List<String> today = row(screen, R.id.lst_stock_current_price_foreigners, 0);
        assertEquals(date(app.market.today()), today.get(0));
        // Today's foreign row holds the net buy, the room left (room - buy + sell) and the whole
        // room.
        assertTrue(today.containsAll(List.of(Utils.formatStockVolume(vnm.forBuy - vnm.forSell),
                Utils.formatStockVolume(vnm.forRoom - vnm.forBuy + vnm.forSell), Utils.formatStockVolume(vnm.forRoom))));
        // The last "foreign" record for VNM; fields 2, 3 and 4 are read as date, buy and sell.
        String[] before = app.market.records.get("foreign").stream()
                .filter(f -> f[1].equals("VNM")).reduce((a, b) -> b).get();
        List<String> dayBefore = row(screen, R.id.lst_stock_current_price_foreigners, 1);
        assertEquals(date(before[2]), dayBefore.get(0));
        assertTrue(dayBefore.contains(Utils.formatStockVolume(Long.parseLong(before[3]) - Long.parseLong(before[4]))));

        screen.findViewById(R.id.stock_current_price_btn_high_low).performClick();
        long high = vnm.history.stream().mapToLong(b -> b.high).max().getAsLong();
        GridView grid = screen.findViewById(R.id.grid_stock_current_price_high_low);
        // The high/low grid has six cells.
        assertEquals(6, grid.getAdapter().getCount());
        // Cell 2 starts with the highest high of the history, with grouping commas, as 85000
        // becomes "85,000".
        assertTrue(row(screen, R.id.grid_stock_current_price_high_low, 2).get(1).startsWith(String.format("%,d", high)));
        // The lowest low of the last 20 bars; a history shorter than 20 makes subList throw.
        long low20 = vnm.history.subList(vnm.history.size() - 20, vnm.history.size()).stream().mapToLong(b -> b.low).min().getAsLong();
        List<String> row4 = row(screen, R.id.grid_stock_current_price_high_low, 4);
        assertEquals(screen.getString(R.string.min_20_days), row4.get(0));
        assertTrue(row4.get(1).startsWith(String.format("%,d", low20)));
    }

    /** The texts of row i as the laid-out list on the screen shows it, once the server's rows are there. */
    static List<String> row(Activity screen, int list, int i) {
        AbsListView view = screen.findViewById(list);
        // While fewer than i + 1 children are laid out the supplier gives null; once row i exists
        // its texts are the result.
        return App.waitFor("row " + i + " drawn", () -> view.getChildCount() > i ? App.texts(view.getChildAt(i)) : null);
    }

    static String date(String yyyyMMdd) {
        // Puts a slash after the year and the month digits; a string shorter than 6 characters
        // throws.
        return yyyyMMdd.substring(0, 4) + "/" + yyyyMMdd.substring(4, 6) + "/" + yyyyMMdd.substring(6);
    }
}
