/*
 * Opens each ranking screen of the Market stocks menu, sets dates or filters through Menu, and
 * compares the listed stock codes with a ranking computed from app.market.stocks. ranked keeps the
 * stocks of one market (or all) that pass a predicate and orders them by a measure, largest first.
 * lastDays and close read each stock's daily bars. Some tests first trade on app.market to shape
 * the data. For paged lists, the test waits for a first page of 10 rows before
 * App.nextPageWaitsForTheUiThread.
 */
package com.lorvidor.ranking;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/**
 * The ranking screens of the Market stocks menu, each opened from the menu, with a filter
 * picked as a user would; the rows must be the stocks of the data in the ranking's order.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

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

    /** The stocks of a market (null: all) that pass the filter, by the measure, largest first. */
    private List<String> ranked(String market, Predicate<Market.Stock> keep,
            ToDoubleFunction<Market.Stock> measure) {
        // A null market matches every stock, and reversed() turns the ascending measure order into
        // largest first.
        return Menu.codes(app.market.stocks.values().stream()
                .filter(s -> (market == null || market.equals(s.market)) && keep.test(s))
                .sorted(Comparator.comparingDouble(measure).reversed()).collect(Collectors.toList()));
    }

    private static List<Market.Bar> lastDays(Market.Stock s, int n) {
        // Returns the final n bars. subList throws IndexOutOfBoundsException when the history has
        // fewer than n bars.
        return s.history.subList(s.history.size() - n, s.history.size());
    }

    /**
     * Scans every bar and keeps the close of the last one, in history order, dated before the date
     * (or on or before it when before is false); the result is 0 if none match. With bars of
     * 20261130 and 20261201, date 20261201 gives the 20261130 close when before is true and the
     * 20261201 close when it is false.
     */
    private static long close(Market.Stock s, int date, boolean before) {
        long close = 0;
        for (Market.Bar b : s.history) {
            if (before ? b.date < date : b.date <= date) {
                close = b.close;
            }
        }
        return close;
    }

    @Test
    public void topMoversOverPickedDates() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_top_mover);
        // The first reply must arrive before a date is changed; Menu.date takes the month as 1 to
        // 12.
        Menu.replied(screen);
        Menu.date(screen, R.id.stock_top_mover_btn_from_date, 2026, 12, 1);
        // Rows for the new start date are waited for before the end date is set.
        Menu.shown(screen);
        Menu.date(screen, R.id.stock_top_mover_btn_to_date, 2026, 12, 16);
        // Only gainers are kept: the close on or before 16 Dec must beat the last close before 1
        // Dec. They are ranked by the ratio of the two, e.g. 11000 / 10000 = 1.1.
        List<String> expected = ranked(null, s -> close(s, 20261216, false) > close(s, 20261201, true),
                s -> (double) close(s, 20261216, false) / close(s, 20261201, true));
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_code, expected));
    }

    @Test
    public void mostActiveByAmountPagesThroughAllMarkets() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_most_active);
        // Item 1 of the trading filter ranks by traded value rather than by volume.
        Menu.filter(screen, R.id.stock_most_active_btn_trading, 1);
        List<String> expected = ranked(null, s -> true, s -> s.value);
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_code, expected));
    }

    @Test
    public void ceilingAndFloorStocksAfterTrades() {
        Market.Stock up = app.market.stocks.get("ACV");
        Market.Stock down = app.market.stocks.get("VEA");
        // Trading one stock at its ceiling and one at its floor makes sure each list has at least
        // one row.
        app.market.trade(up.code, up.ceiling, 1000, "10:30:00");
        app.market.trade(down.code, down.floor, 1000, "10:31:00");
        Activity screen = Menu.open(app, R.id.market_stock_rl_consecutive_upper_limit);
        List<String> ceiling = ranked(null, s -> s.last == s.ceiling, s -> s.volume);
        assertEquals(ceiling, Menu.column(screen, R.id.stock_items_tv_code, ceiling));
        // The same screen switches from ceiling to floor stocks through item 1 of its trading
        // filter.
        Menu.filter(screen, R.id.stock_most_active_btn_trading, 1);
        List<String> floor = ranked(null, s -> s.last == s.floor, s -> s.volume);
        assertEquals(floor, Menu.column(screen, R.id.stock_items_tv_code, floor));
    }

    @Test
    public void newLowsOfTwentyDays() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_new_high_low);
        Menu.replied(screen);
        Menu.filter(screen, R.id.stock_new_high_low_btn_high_low, 1);
        Menu.filter(screen, R.id.stock_new_high_low_btn_day, 1);
        // low20 is the lowest low of the last 20 bars. The measure is the fractional drop below
        // it, e.g. a low of 9000 against 10000 gives 0.1.
        ToDoubleFunction<Market.Stock> low20 = s -> lastDays(s, 20).stream().mapToLong(b -> b.low).min().getAsLong();
        List<String> expected = ranked(null, s -> s.low < low20.applyAsDouble(s),
                s -> 1 - s.low / low20.applyAsDouble(s));
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_code, expected));
    }

    @Test
    public void suddenVolumeDeclineAgainstTwentyDays() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_sudden_rise_fall_in_trade_volume);
        Menu.filter(screen, R.id.stock_most_active_btn_day, 1);
        Menu.filter(screen, R.id.stock_most_active_btn_trading, 3);
        // The sum is divided as a long, so the average is truncated before becoming a double: a
        // sum of 1,000,019 gives 50,000.
        ToDoubleFunction<Market.Stock> average = s -> lastDays(s, 20).stream().mapToLong(b -> b.volume).sum() / 20;
        List<String> expected = ranked(null, s -> s.volume < average.applyAsDouble(s),
                s -> 1 - s.volume / average.applyAsDouble(s));
        assertEquals(expected, Menu.column(screen, R.id.stock_items_tv_code, expected));
    }

    @Test
    public void turnoverRatioOfFiveDays() {
        Activity screen = Menu.open(app, R.id.rl_turnover_ratio_rank);
        ListView list = screen.findViewById(R.id.lst_turnover_ratio_rank);
        Menu.shown(screen);
        // The one-day adapter is kept so the wait below can tell when the five-day filter has
        // replaced it.
        ListAdapter oneDay = list.getAdapter();
        Menu.alertFilter(screen, R.id.btn_day_type_turnover_ratio_rank, 3);
        App.waitFor("the first page", () -> list.getAdapter() != oneDay && list.getAdapter().getCount() == 10);
        App.nextPageWaitsForTheUiThread(list);
        List<String> expected = ranked(null, s -> true,
                s -> (s.volume + lastDays(s, 4).stream().mapToLong(b -> b.volume).sum()) / (double) s.listed);
        assertEquals(expected, Menu.column(screen, R.id.tv_code_turnover_ratio_rank_list_item, expected));
    }

    @Test
    public void hoseStocksBelowTheirOpen() {
        // An eleventh stock above its open, so that the first list has two pages.
        Market.Stock hpg = app.market.stocks.get("HPG");
        // hpg.step(hpg.open) is the price step at the open price, so the trade lands exactly one
        // step above the open.
        app.market.trade("HPG", hpg.open + hpg.step(hpg.open), 100, "10:00:00");
        Activity screen = Menu.open(app, R.id.rl_market_price_vs_rise_fall);
        ListView list = screen.findViewById(R.id.lst_market_price_vs_rise_fall);
        App.waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        App.nextPageWaitsForTheUiThread(list);
        Menu.alertFilter(screen, R.id.btn_ud_market_price_vs_rise_fall, 1);
        Menu.alertFilter(screen, R.id.btn_market_type_market_price_vs_rise_fall, 0);
        // The measure is the fractional fall from the open, e.g. a last price of 9500 against an
        // open of 10000 gives 0.05.
        List<String> expected = ranked("HOSE", s -> s.last < s.open, s -> 1 - (double) s.last / s.open);
        assertEquals(expected, Menu.column(screen, R.id.tv_code_market_price_vs_rise_fall_list_item, expected));
    }

    @Test
    public void foreignSellingPagesThroughAllMarkets() {
        Activity screen = Menu.open(app, R.id.rl_foreigner_buy_sell_stock);
        ListView list = screen.findViewById(R.id.lst_foreigner_buy_sell_stock);
        Menu.shown(screen);
        // The buying list's adapter is kept so the wait can see it replaced once selling is
        // picked.
        ListAdapter buying = list.getAdapter();
        Menu.alertFilter(screen, R.id.btn_bs_type_foreigner_buy_sell_stock, 1);
        List<String> expected = ranked(null, s -> s.forSell > 0, s -> s.forSell);

        App.waitFor("the first page", () -> list.getAdapter() != buying && list.getAdapter().getCount() == 10);
        App.nextPageWaitsForTheUiThread(list);
        assertEquals(expected, Menu.column(screen, R.id.tv_code_foreigner_buy_sell_stock_list_item, expected));
    }
}
