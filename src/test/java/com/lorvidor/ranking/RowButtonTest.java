/*
 * Checks that the first row of the most-active ranking is the stock with the largest volume.
 * Tapping that row's content shows its button bar, and the Info button opens
 * StockInfomationViewActivity for the same code, whose WebView loads a URL ending in /Stock/ and
 * the code.
 */
package com.lorvidor.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.testing.App;

import java.util.Comparator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** A ranking row's Info button opens the stock's information page in the Market tab. */
@RunWith(RobolectricTestRunner.class)
public class RowButtonTest {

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

    @Test
    public void infoOfTheMostActiveStock() {
        Activity screen = Menu.open(app, R.id.market_stock_rl_most_active);
        Menu.shown(screen);
        ListView list = App.find(screen.getWindow().getDecorView(), ListView.class);
        // getChildAt returns null until the list has drawn its rows, so the wait retries until the
        // first row exists.
        View row = App.waitFor("the first row drawn", () -> list.getChildAt(0));
        String code = ((TextView) row.findViewById(R.id.stock_items_tv_code)).getText().toString();
        // Without a filter, the screen is expected to rank by volume, so its first row is the
        // stock with the largest volume in the data.
        assertEquals(app.market.stocks.values().stream().max(Comparator.comparingLong(s -> s.volume)).get().code, code);

        row.findViewById(R.id.stock_items_ll_content).performClick();
        View buttons = App.waitFor("the row's buttons", () -> {
            // The bar is looked up on each try and returned only once isShown is true, which
            // requires it and all its parents to be visible.
            View bar = list.getChildAt(0).findViewById(R.id.stock_items_ll_button);
            return bar.isShown() ? bar : null;
        });
        buttons.findViewById(R.id.stock_items_btn_info).performClick();

        Activity info = App.waitFor("the information page",
                () -> App.current(0) instanceof StockInfomationViewActivity ? App.current(0) : null);
        // The code travels to the information page as the EX_MARKET_INFO_DETAIL_CODE intent extra.
        assertEquals(code, info.getIntent().getStringExtra("EX_MARKET_INFO_DETAIL_CODE"));
        WebView page = info.findViewById(R.id.webView);
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/Stock/" + code));
    }
}
