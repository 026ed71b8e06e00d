package com.lorvidor.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.text.NumberFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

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

    private static String n(long v) {
        return NumberFormat.getNumberInstance().format(v);
    }

    @Test
    public void buyAtTheLastPriceFillsAndBuyingPowerFollows() {
        Activity s = app.pick(2, 3);
        Screens.choose(app, s, R.id.trade_order_image_button_search, "VNM");
        Market.Stock vnm = app.market.stocks.get("VNM");
        Market.Account account = app.market.accounts.get("000100012302");
        long cash = account.cash;
        App.waitFor("buying power", () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(cash)));
        Screens.type(s, R.id.trade_order_edittext_buy_volume, "100");
        AlertDialog confirm = Screens.dialogAfter(() -> s.findViewById(R.id.trade_order_button_buy_buy).performClick());
        AlertDialog reply = Screens.confirm(confirm);
        assertTrue(Screens.message(reply), Screens.message(reply).contains(s.getString(R.string.order_buy_success)));
        reply.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        long left = cash - 100 * vnm.last;
        App.waitFor("buying power after the fill", () -> App.text(s, R.id.trade_order_txt_buy_amount_order).equals(n(left)));
        assertEquals(100, account.holdings.get("VNM").qty);
    }
}
