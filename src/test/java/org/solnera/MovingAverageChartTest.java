package org.solnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.solnera.core.Area;
import org.solnera.custom_charts.ChartCandleStickMA;
import org.solnera.series.AbstractSeries;

/** The candle chart's 5-day moving average, fed and drawn the way the current-price screen does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the chart needs no app start-up
public class MovingAverageChartTest {

    /** A chart screen with the candle area only, built like StockCurrentPriceActivity.initChart. */
    public static class CandleChartActivity extends StockChartActivity {
        ChartCandleStickMA candles;

        @Override
        protected void initChart() {
            candles = new ChartCandleStickMA(this, "candlestick_ma");
            Area area = getStockChartView().addArea();
            area.getSeries().add(candles);
            area.getSeries().add(candles.ma5);
        }

        @Override
        protected void restoreChart() {
        }
    }

    @Test
    public void fiveDayAverageFollowsFiveHiddenLeadingPoints() {
        CandleChartActivity activity = Robolectric.buildActivity(CandleChartActivity.class).setup().get();
        double[] closes = {10, 12, 11, 13, 15, 14, 16, 18, 17, 19};
        for (int i = 0; i < closes.length; i++) {
            // date, open, close, high, low, volume
            activity.candles.addDayWithDate("2024010" + i, closes[i] - 1, closes[i], closes[i] + 1, closes[i] - 2, 1000);
            activity.candles.build();
        }
        activity.candles.drawInContext();

        AbstractSeries ma5 = activity.getStockChartView().findSeriesByName("candlestick_mama5");
        List<AbstractSeries.Point> points = ma5.getPoints();
        assertEquals(10, points.size());
        // Days 0-4 keep their x slot with the raw close, hidden.
        for (int i = 0; i < 5; i++) {
            assertFalse(points.get(i).visible);
            assertEquals(closes[i], points.get(i).values[0], 1e-9);
        }
        // Day 5 on: mean of that day and the four before, e.g. (12+11+13+15+14)/5 = 13.
        double[] expected = {13.0, 13.8, 15.2, 16.0, 16.8};
        for (int i = 5; i < 10; i++) {
            assertTrue(points.get(i).visible);
            assertEquals(expected[i - 5], points.get(i).values[0], 1e-9);
        }
    }
}
