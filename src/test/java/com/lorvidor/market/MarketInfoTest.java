/*
 * Tests the index screen of tab 0 and the detail screen opened from it, against Market values
 * reached through App. setUp starts the app for each test and tearDown stops it. Each test goes to
 * the main screen and waits for the industry list to hold one row per sector before reading or
 * tapping. row waits for a position's child view. indexLine builds the change-and-rate text of an
 * index row. day and dateAndClose turn a yyyyMMdd string and a daily row into comparable texts.
 */
package com.lorvidor.market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MarketInfoDetailsActivity;
import com.lorvidor.testing.App;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solnera.StockChartView;
import org.solnera.series.AbstractSeries;

import standin.Market;

/** The market and industry indices, from the server and live, and an index's detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketInfoTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The row the list shows at position i. */
    static View row(ListView list, int i) {
        // getChildAt counts only drawn children, so the first visible position is subtracted. For
        // example, position 5 with position 3 at the top is child 2. The wait covers a child that
        // is not drawn yet.
        return App.waitFor("row " + i, () -> list.getChildAt(i - list.getFirstVisiblePosition()));
    }

    static String indexLine(double change, double rate) {
        // The change is formatted as a price, followed by the formatted rate in parentheses.
        return Utils.formatPrice(change) + " (" + Utils.formatPriceRate(rate) + ")";
    }

    @Test
    public void indicesShowTheServersValuesAndFollowPushes() {
        app.toMain();
        Activity info = app.pick(0, 3);
        // The index codes come from the app's resource array, so the expected row count and
        // codes[0] and codes[1] follow that array.
        String[] codes = info.getResources().getStringArray(R.array.market_code_index);
        ListView market = info.findViewById(R.id.market_info_list_market);
        ListView business = info.findViewById(R.id.market_info_list_market_business);
        App.waitFor("index rows", () -> market.getAdapter().getCount() == codes.length);
        App.waitFor("industry rows", () -> business.getAdapter().getCount() == app.market.sectors.size());

        Market.Index hnx = app.market.indices.get(codes[1]);
        // Here the last value is String.valueOf of the float, not formatPrice as on the board.
        assertEquals(Arrays.asList("HNX-Index", String.valueOf((float) hnx.last), indexLine(hnx.change(), hnx.rate())),
                App.texts(row(market, 1)));
        Market.Sector sector = app.market.sectors.values().iterator().next();
        Market.Index banks = app.market.indices.get(sector.code);
        // The name field is used when Constant.Language is "V"; otherwise nameEn is used.
        String name = "V".equals(Constant.Language) ? sector.name : sector.nameEn;
        // Only the first two texts are compared: the name and the last value as formatted by the
        // default NumberFormat.
        assertEquals(Arrays.asList(name, NumberFormat.getInstance().format((float) banks.last)),
                App.texts(row(business, 0)).subList(0, 2));

        // A push for a registered index changes its row.
        Market.Index vn = app.market.indices.get(codes[0]);
        App.waitFor("VN-Index subscribed", () -> app.server.subscribed(25, vn.code));
        app.market.moveIndex(vn.code, vn.last + 12.5, "10:30:00");
        // The expected value is read from vn after moveIndex.
        String moved = String.valueOf((float) vn.last);
        App.waitFor("pushed VN-Index", () -> App.texts(row(market, 0))
                .equals(Arrays.asList("VN-Index", moved, indexLine(vn.change(), vn.rate()))));
    }

    @Test
    public void indexDetailDrawsItsChartAndListsItsDaysAndWeeks() {
        app.toMain();
        // The index screen is read as tab 0's current activity, without picking it again.
        Activity info = App.current(0);
        ListView market = info.findViewById(R.id.market_info_list_market);
        ListView business = info.findViewById(R.id.market_info_list_market_business);
        // Every index has answered (a later answer would reach the detail screen's listener).
        App.waitFor("industry rows", () -> business.getAdapter().getCount() == app.market.sectors.size());
        // Clicks position 0 with its drawn row, which opens that index's detail.
        market.performItemClick(row(market, 0), 0, 0);
        Activity detail = App.waitFor("index detail",
                () -> App.current(0) instanceof MarketInfoDetailsActivity ? App.current(0) : null);
        Market.Index vn = app.market.indices.get("001");
        assertEquals(Utils.formatPrice((float) vn.last), App.text(detail, R.id.txt_market_info_details_price_close));
        assertEquals(Utils.formatPrice((float) vn.low), App.text(detail, R.id.txt_market_info_details_price_low));

        // The day candles end with today's session.
        StockChartView chart = detail.findViewById(R.id.chart_info_detail);
        List<AbstractSeries.Point> candles = App.waitFor("candles", () -> {
            List<AbstractSeries.Point> points = chart.findSeriesByName("candlestick_ma").getPoints();
            return points.isEmpty() ? null : points;
        });
        // The chart holds the history plus today's candle, capped at 100. For example, 120 history
        // bars give 100 candles and 40 give 41.
        assertEquals(Math.min(100, vn.history.size() + 1), candles.size());
        // values[3] of the last candle must equal today's last within 1e-9.
        assertEquals(vn.last, candles.get(candles.size() - 1).values[3], 1e-9);

        // Daily list: newest first, today then the last bar of the history.
        ListView list = detail.findViewById(R.id.market_info_list_daily);
        detail.findViewById(R.id.market_info_details_btn_daily).performClick();
        // Waiting for at least ten rows makes sure rows 0 and 1 exist before they are read.
        App.waitFor("days", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
        Market.Bar yesterday = vn.history.get(vn.history.size() - 1);
        assertEquals(Arrays.asList(day(app.market.today()), String.valueOf((float) vn.last)), dateAndClose(row(list, 0)));
        // History closes are divided by 100 before the float conversion, so a close of 123456 is
        // expected as "1234.56".
        assertEquals(Arrays.asList(day(String.valueOf(yesterday.date)), String.valueOf((float) (yesterday.close / 100.0))),
                dateAndClose(row(list, 1)));

        // Weekly list: this week closes at today's value.
        detail.findViewById(R.id.market_info_details_btn_weekly).performClick();
        App.waitFor("weeks", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 10);
        assertEquals(Arrays.asList(day(app.market.today()), String.valueOf((float) vn.last)), dateAndClose(row(list, 0)));
    }

    private static String day(String yyyyMMdd) {
        // Inserts slashes after characters 4 and 6. Input shorter than six characters throws.
        return yyyyMMdd.substring(0, 4) + "/" + yyyyMMdd.substring(4, 6) + "/" + yyyyMMdd.substring(6);
    }

    private static List<String> dateAndClose(View row) {
        return Arrays.asList(((android.widget.TextView) row.findViewById(R.id.market_info_items_txtDate)).getText().toString(),
                ((android.widget.TextView) row.findViewById(R.id.market_info_items_txtClose)).getText().toString());
    }
}
