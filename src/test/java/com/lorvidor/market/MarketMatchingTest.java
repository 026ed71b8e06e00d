/*
 * Checks that the matching screen lists pushed trades newest first. The test reaches the main
 * screen, waits for the industry list, picks the screen and waits until the server sees both the
 * VNM and SHB subscriptions. It then makes two trades through Market and compares the rows with
 * tape, which builds each expected row from the stock's values after its trade.
 */
package com.lorvidor.market;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.Util.Utils;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** The matched-trade tape, filled from the trades pushed after the screen registers. */
@RunWith(RobolectricTestRunner.class)
public class MarketMatchingTest {

    private App app;

    @Before
    public void setUp() throws Exception {
        app = App.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static List<String> tape(Market.Stock s, long qty, String time) {
        // The expected row is code, last, rate, the traded quantity, the day's volume and the
        // time. It is built after the trade, so last, rate and volume already include it.
        return Arrays.asList(s.code, Utils.formatStockVolume(s.last), Utils.formatPriceRate((float) s.rate()),
                Utils.formatStockVolume(qty), Utils.formatStockVolume(s.volume), time);
    }

    @Test
    public void tradesShowNewestFirst() {
        app.toMain();
        ListView business = App.current(0).findViewById(R.id.market_info_list_market_business);
        App.waitFor("industry rows", () -> business.getAdapter().getCount() == app.market.sectors.size());
        Activity matching = app.pick(0, 1);
        ListView list = matching.findViewById(R.id.lst_stock_market_matching);
        App.waitFor("VNM and SHB subscribed", () -> app.server.subscribed(0x11, "VNM") && app.server.subscribed(0x11, "SHB"));

        Market.Stock vnm = app.market.stocks.get("VNM");
        Market.Stock shb = app.market.stocks.get("SHB");
        // VNM trades one step below its last price, and SHB later trades one step above its own.
        app.market.trade("VNM", vnm.last - vnm.step(vnm.last), 1200, "10:01:00");
        List<String> first = tape(vnm, 1200, "10:01:00");
        // The second trade is made only once the first row is in.
        App.waitFor("one trade", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        app.market.trade("SHB", shb.last + shb.step(shb.last), 3000, "10:02:00");
        List<String> second = tape(shb, 3000, "10:02:00");

        // The push is read on the socket thread while the UI thread waits: the shown list must
        // not change under the list view.
        App.sleep(1000);
        // ListView.getCount returns the count the view last took from its adapter. The two counts
        // are equal only if the data did not change without the view being told.
        assertEquals(list.getCount(), list.getAdapter().getCount());
        App.waitFor("two trades", () -> list.getAdapter().getCount() == 2);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView reads both rows whether or not they are drawn.
            rows.add(App.texts(list.getAdapter().getView(i, null, list)));
        }
        assertEquals(Arrays.asList(second, first), rows);
    }
}
