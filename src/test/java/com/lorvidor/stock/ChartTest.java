package com.lorvidor.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.solnera.StockChartView;
import org.solnera.series.AbstractSeries;

import standin.Market;

/** The chart tab of the current price screen, drawn from the server's history. */
@RunWith(RobolectricTestRunner.class)
public class ChartTest {

    /** The series each indicator choice draws, in the order of the indicator list. */
    private static final String[] INDICATORS = {"volume_ma", "obv", "macdvalue", "stochasticslowvalue",
            "stochasticfastvalue", "estrangementratio", "rsivalue"};
    /**
     * The button text each indicator choice leaves, index for index with INDICATORS.
     */
    private static final int[] LABELS = {R.string.volume, R.string.OBV, R.string.MACD, R.string.stochasticSlow,
            R.string.stochasticFast, R.string.estrangementRatio, R.string.RSI};

    private App app;
    private Activity screen;
    private StockChartView chart;
    private Market.Stock vnm;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = CurrentPriceTest.open(app, "VNM");
        vnm = app.market.stocks.get("VNM");
        chart = screen.findViewById(R.id.chart_current_price);
        screen.findViewById(R.id.stock_current_price_btn_chart).performClick();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private List<AbstractSeries.Point> points(String series) {
        // Reads the named series afresh on every call, so waitFor conditions see points that
        // arrive later.
        return chart.findSeriesByName(series).getPoints();
    }

    private static long visible(List<AbstractSeries.Point> points) {
        // Counts only points flagged visible, which is how the tests tell a shown overlay from a
        // hidden one.
        return points.stream().filter(p -> p.visible).count();
    }

    /** Picks item n of the dialog the button opens. */
    private void choose(int button, int n) {
        screen.findViewById(button).performClick();
        // Clicks item n of the latest alert dialog, which is the one the button just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(n);
    }

    @Test
    public void candlesWithMovingAveragesAndBollingerBandsPerDayAndWeek() {
        List<Market.Bar> days = new ArrayList<>(vnm.history);
        // The chart holds the past days plus today, capped at 100: 120 history bars give 100
        // candles, 40 give 41.
        App.waitFor("100 daily candles", () -> points("candlestick_ma").size() == Math.min(100, days.size() + 1));
        List<AbstractSeries.Point> candles = points("candlestick_ma");
        // Server prices divided by 100 give chart values; values[3] is read as the close, today's
        // price on the last candle and yesterday's close on the one before.
        assertEquals(vnm.last / 100.0, candles.get(candles.size() - 1).values[3], 1e-9);
        assertEquals(days.get(days.size() - 1).close / 100.0, candles.get(candles.size() - 2).values[3], 1e-9);
        // By default the MA5 line has visible points and the upper Bollinger band has none.
        assertTrue(visible(points("candlestick_mama5")) > 0);
        assertEquals(0, visible(points("candlestick_maupper")));

        // M then B hides the moving averages and shows the bands.
        screen.findViewById(R.id.button_M_stock_current_price).performClick();
        screen.findViewById(R.id.button_B_stock_current_price).performClick();
        assertEquals(0, visible(points("candlestick_mama5")));
        assertTrue(visible(points("candlestick_maupper")) > 0);

        // Item 1 of the period dialog is the weekly period.
        choose(R.id.button_period_stock_current_price, 1);
        List<Integer> dates = new ArrayList<>();
        days.forEach(b -> dates.add(b.date));
        dates.add(Integer.parseInt(app.market.today()));
        // Weeks are counted as distinct Mondays of every bar date plus today; a Tuesday and a
        // Thursday of one week and a Monday of the next give 2 candles, with no cap of 100 here.
        long weeks = dates.stream().map(d -> LocalDate.parse(String.valueOf(d), DateTimeFormatter.BASIC_ISO_DATE)
                .with(DayOfWeek.MONDAY)).distinct().count();
        App.waitFor("weekly candles", () -> points("candlestick_ma").size() == weeks);
        // The last weekly candle closes at today's price.
        assertEquals(vnm.last / 100.0, points("candlestick_ma").get((int) weeks - 1).values[3], 1e-9);
        assertEquals(screen.getString(R.string.period_w), ((Button) screen.findViewById(R.id.button_period_stock_current_price)).getText().toString());
    }

    @Test
    public void eachIndicatorChoiceShowsItsOwnSeries() {
        // The same count as the daily candles: history plus today, at most 100.
        int count = Math.min(100, vnm.history.size() + 1);
        // The first indicator is the one waited for before any choice is made.
        App.waitFor("the chart", () -> points(INDICATORS[0]).size() == count);
        for (int n = 0; n < INDICATORS.length; n++) {
            choose(R.id.button_toggle_stock_current_price, n);
            String shown = INDICATORS[n];
            // Each other indicator must have no points and the chosen one all count, so a redraw
            // still in progress cannot pass the check.
            App.waitFor(shown + " alone", () -> {
                for (String other : INDICATORS) {
                    if (points(other).size() != (other.equals(shown) ? count : 0)) {
                        return false;
                    }
                }
                return true;
            });
            assertEquals(screen.getString(LABELS[n]), ((Button) screen.findViewById(R.id.button_toggle_stock_current_price)).getText().toString());
        }
        // The last choice, RSI, shows the 12-day RSI of the server's closes.
        List<Double> closes = new ArrayList<>();
        vnm.history.forEach(b -> closes.add(b.close / 100.0));
        closes.add(vnm.last / 100.0);
        // The chart holds only the last count closes, so the RSI is computed on those.
        List<Double> chartCloses = closes.subList(closes.size() - count, closes.size());
        double gain = 0, loss = 0;
        // Sums the rises and falls of the last 12 steps, each close against the one before it.
        for (int i = count - 12; i < count; i++) {
            double d = chartCloses.get(i) - chartCloses.get(i - 1);
            gain += Math.max(d, 0);
            loss += Math.max(-d, 0);
        }
        // For example a gain of 6 and a loss of 2 give 100 - 100 / (1 + 3) = 75; with no falls the
        // RSI is 100.
        double rsi = loss == 0 ? 100 : 100 - 100 / (1 + gain / loss);
        assertEquals(rsi, points("rsivalue").get(count - 1).values[0], 1e-6);
    }
}
