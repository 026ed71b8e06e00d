/*
 * Checks the stock action buttons: the company page and the buy and sell order screens, reached
 * from the current price screen and from the rows of the first watch group. page asserts the
 * company screen is showing and returns the address its WebView last loaded; orderScreen asserts
 * the order screen is on tab 2, shows only the requested side and waits until its quote names the
 * stock. Each test starts logged in through setUp.
 */
package com.lorvidor.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.testing.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The company page and the order screen opened for the stock on the stock screens. */
@RunWith(RobolectricTestRunner.class)
public class StockActionsTest {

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

    /** The page address the company screen handed to its WebView (English: the host's locale). */
    private static String page(Activity info) {
        assertEquals(StockInfomationViewActivity.class, info.getClass());
        // Robolectric's shadow records the last address passed to the WebView.
        return shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The order screen on the Trade tab: its side shown and the stock its quote is for. */
    private static void orderScreen(int side, String code) {
        Activity order = App.current(2);
        assertEquals(TradeOrderActivity.class, order.getClass());
        // Side 0 is buy and 1 is sell; the panel of the other side must be GONE.
        assertEquals(side == 0 ? View.VISIBLE : View.GONE, order.findViewById(R.id.trade_order_linear_buy).getVisibility());
        assertEquals(side == 1 ? View.VISIBLE : View.GONE, order.findViewById(R.id.trade_order_linear_sell).getVisibility());
        App.waitFor(code + " quoted", () -> App.text(order, R.id.trade_order_txt_stock_name).equals(code));
    }

    @Test
    public void stockInformationOpensTheCompanyPageOfTheStockShown() {
        Activity price = CurrentPriceTest.open(app, "VNM");
        price.findViewById(R.id.stock_current_price_btn_action).performClick();
        price.findViewById(R.id.stock_current_price_btn_stock_information).performClick();
        // The address ends in the stock code, with the company screen on tab 1.
        assertEquals("http://finance.example/en/Stock/VNM", page(App.current(1)));
    }

    @Test
    public void rowAndPanelButtonsOpenCurrentPriceOrdersAndInformationForTheirStock() {
        ListView list = app.pick(1, 1).findViewById(R.id.stock_my_group_details_list);
        // The first group holds three rows, FPT at index 1.
        App.waitFor("the group's rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View fpt = list.getAdapter().getView(1, null, list);

        fpt.findViewById(R.id.stock_items_btn_sell).performClick();
        orderScreen(1, "FPT");

        // Back on My stocks, the group is shown again from the server before the next tap.
        android.widget.ListAdapter shown = list.getAdapter();
        app.pick(1, 1);
        // Waiting for a new adapter shows the list was reloaded, so the row view built next
        // belongs to the new data.
        App.waitFor("the group again", () -> list.getAdapter() != shown);
        fpt = list.getAdapter().getView(1, null, list);
        fpt.findViewById(R.id.stock_items_btn_info).performClick();
        assertEquals("http://finance.example/en/Stock/FPT", page(App.current(1)));

        // The current price button opens the price screen on tab 1 for FPT, and its buy action
        // then opens the buy side.
        fpt.findViewById(R.id.stock_items_btn_current).performClick();
        Activity price = App.current(1);
        assertEquals(StockCurrentPriceActivity.class, price.getClass());
        App.waitFor("FPT's price", () -> App.text(price, R.id.txt_stock_current_price_stock_name).equals("FPT"));
        price.findViewById(R.id.stock_current_price_btn_action).performClick();
        price.findViewById(R.id.stock_current_price_btn_buy_stock).performClick();
        orderScreen(0, "FPT");
    }
}
