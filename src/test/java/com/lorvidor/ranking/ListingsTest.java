/*
 * Opens each listing screen of the Market stocks menu through the Menu helpers, and picks a filter
 * or a stock as a user would. It then compares one column of the list rows with values computed
 * from app.market.records, which holds each kind's records as string arrays. records filters,
 * orders largest first by a string key and projects one field, while latest picks the record with
 * the greatest date field. Each test starts a fresh App on the main screen and stops it
 * afterwards.
 */
package com.lorvidor.ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Utils;
import com.lorvidor.testing.App;

import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Newly listed stocks, put-through advertisements and deals, a stock's rights and the
 * stock-increase schedule, opened from the Market stocks menu; the rows and values must be those
 * of the data file's records.
 */
@RunWith(RobolectricTestRunner.class)
public class ListingsTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        // A new App per test keeps trades or saved state from leaking between tests.
        app = App.start();
        app.toMain();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Field {@code shown} of the records of a kind that pass the filter, by the key, largest first. */
    private List<String> records(String kind, Predicate<String[]> keep, Function<String[], String> key, int shown) {
        // Keys are compared as strings, so the order is lexicographic. Equal-width digit strings
        // such as 20261216 and 20261201 sort as their numbers would, but "9" would rank above
        // "10".
        return app.market.records.get(kind).stream().filter(keep)
                .sorted(Comparator.comparing(key).reversed()).map(f -> f[shown]).collect(Collectors.toList());
    }

    private String market(String code) {
        return app.market.stocks.get(code).market;
    }

    @Test
    public void newlyListedUpcomStocksNewestFirst() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_new_listed_stocks);
        // Item 2 of the market-type list is paired here with UPCOM stocks in the expected rows.
        Menu.filter(screen, R.id.stock_most_active_btn_market_type, 2);
        List<String> expected = records("newlisting", f -> market(f[1]).equals("UPCOM"), f -> f[2], 1);
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_price, expected));
    }

    @Test
    public void advertisementsOfHnxNewestFirst() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_advertisement_announcement);
        Menu.filter(screen, R.id.stock_most_active_btn_market_type, 1);
        // Concatenating fields 1 and 2 orders by field 1 and breaks ties on field 2, as long as
        // field 1 has a fixed width.
        List<String> expected = records("ptadvert", f -> market(f[3]).equals("HNX"), f -> f[1] + f[2], 3);
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_code, expected));
    }

    @Test
    public void putThroughDealsOfHoseLatestFirst() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_put_through_deal_notice);
        // No filter is picked, so the screen's initial state must already list HOSE deals.
        List<String> expected = records("ptdeal", f -> market(f[2]).equals("HOSE"), f -> f[1], 2);
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_no, expected));
    }

    @Test
    public void rightsOfTheSearchedStock() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_rights_information);
        Menu.searchStock(app, screen, R.id.btn_stock_selected_rights_information, "VNM");
        String[] paid = latest("capincrease", f -> f[1].equals("VNM") && f[2].equals("paid"), 3);
        String[] bonus = latest("capincrease", f -> f[1].equals("VNM") && f[2].equals("bonus"), 3);
        String[] dividend = latest("capdividend", f -> f[1].equals("VNM"), 2);
        // The rights arrive after the search closes. The wait holds until the first panel's base
        // date equals field 3 of the latest paid increase, and only then are the other fields
        // compared.
        App.waitFor("VNM's rights", () -> App.text(screen, R.id.tv_contentview1_basedate_rights_information).equals(paid[3]));
        // Field 6 is parsed as a long and formatted the way the screen formats volumes.
        assertEquals(Utils.formatStockVolume(Long.parseLong(paid[6])),
                App.text(screen, R.id.tv_contentview1_issueprice_rights_information));
        assertEquals(bonus[3], App.text(screen, R.id.tv_contentview2_basedate_rights_information));
        assertEquals(dividend[2], App.text(screen, R.id.tv_contentview3_basedate_rights_information));
        assertEquals(dividend[5], App.text(screen, R.id.tv_contentview3_dividendrateofcash_rights_information));
    }

    private String[] latest(String kind, Predicate<String[]> keep, int date) {
        // max throws NoSuchElementException through get() when no record passes the filter.
        return app.market.records.get(kind).stream().filter(keep).max(Comparator.comparing(f -> f[date])).get();
    }

    @Test
    public void stockIncreasesOfTheSearchedStockByAllocationRate() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_schedule_stock_increase);
        Menu.searchStock(app, screen, R.id.btn_stock_selected_schedule_stock_increase, "VNM");
        Menu.shown(screen);
        Menu.alertFilter(screen, R.id.btn_inc_selected_schedule_stock_increase, 2);
        Menu.alertFilter(screen, R.id.btn_sorting_selected_schedule_stock_increase, 2);
        // Field 5 is ranked numerically, largest first, by negating the parsed double. For
        // example, "10" ranks above "9.5", although string order would put "9.5" first. The base
        // date in field 3 is reformatted from yyyyMMdd to the screen's dashed form.
        List<String> expected = app.market.records.get("capincrease").stream().filter(f -> f[1].equals("VNM"))
                .sorted(Comparator.comparingDouble(f -> -Double.parseDouble(f[5])))
                .map(f -> Utils.formatyyyyMMddToyyyy_MM_dd(f[3])).collect(Collectors.toList());
        assertEquals(expected, Menu.column(screen, R.id.schedule_stock_increase_item_base_date, expected));
    }
}
