package com.lorvidor.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.TradeMortgageOrderActionActivity;
import com.lorvidor.activity.TradeMortgageOrderActivity;
import com.lorvidor.testing.App;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Mortgage orders: the pledged-stock loans, selling pledged shares, advance repayment sells. */
@RunWith(RobolectricTestRunner.class)
public class MortgageOrderTest {

    private App app;
    /**
     * These fields are set in setUp and shared by the helpers. They hold the mortgage list screen
     * and its loan list view.
     */
    private Activity list;
    private ListView loans;

    @Before
    public void setUp() throws Exception {
        Screens.freshProcess();
        app = App.start();
        app.toMain();
        list = app.pick(2, 2);
        assertTrue(list instanceof TradeMortgageOrderActivity);
        loans = list.findViewById(R.id.lv_mortgage_loan_list_mortgage_order);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static String n(long v) {
        return NumberFormat.getNumberInstance().format(v);
    }

    /** The loans of an account in the data: loan|account|type|name|date|pledge date|bank|bank name|code|qty|... */
    private List<String[]> loansOf(String account) {
        List<String[]> out = new ArrayList<>();
        for (String[] f : app.market.records.get("loan")) {
            if (f[1].equals(account)) {
                out.add(f);
            }
        }
        return out;
    }

    private void showsLoans(String account) {
        List<String[]> expected = loansOf(account);
        // The adapter may still be null or hold the previous account's rows. The wait therefore
        // also requires row 0 to show the first expected stock code. Each row must then contain
        // the code, both dates, the name and the formatted quantity.
        App.waitFor("loans of " + account, () -> loans.getAdapter() != null && loans.getAdapter().getCount() == expected.size()
                && App.texts(loans.getAdapter().getView(0, null, loans)).contains(expected.get(0)[8]));
        for (int i = 0; i < expected.size(); i++) {
            List<String> row = App.texts(loans.getAdapter().getView(i, null, loans));
            String[] f = expected.get(i);
            assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList(f[8], f[4], f[5], f[3], n(Long.parseLong(f[9])))));
        }
    }

    /** Taps the loan of the stock and waits for the action screen to show what can be sold. */
    private Activity openLoan(String code) {
        // The code must be among this account's loans; otherwise expected.get runs past the end
        // and throws. The row index found here is the position that is clicked.
        List<String[]> expected = loansOf("000100012302");
        showsLoans("000100012302");
        int row = 0;
        while (!expected.get(row)[8].equals(code)) {
            row++;
        }
        loans.performItemClick(null, row, row);
        Activity action = App.waitFor("action screen", () -> App.current(2) instanceof TradeMortgageOrderActionActivity ? App.current(2) : null);
        App.waitFor("the stock", () -> App.text(action, R.id.tv_stock_name_mortgage_order_action).equals(code));
        return action;
    }

    @Test
    public void loansFollowTheAccountChosen() {
        showsLoans("000100012302");
        Screens.pickAccount(list, R.id.tv_lst_account_mortgage_order, "0001000123-01/9999");
        showsLoans("000100012301");
    }

    @Test
    public void sellPledgedSharesRepaysTheLoan() {
        Activity action = openLoan("SSI");
        // The first loan of the account is treated as the SSI loan opened above. The same String
        // array is read again at the end, so the final check sees the server's update to that
        // record.
        String[] loan = loansOf("000100012302").get(0);
        long pledged = Long.parseLong(loan[9]);
        long owed = Long.parseLong(loan[10]);
        long last = app.market.stocks.get("SSI").last;
        App.waitFor("pledged shares to sell", () -> App.text(action, R.id.tv_sell_able_quantity_mortgage_order_action).equals(n(pledged)));
        Screens.type(action, R.id.et_sell_volume_mortgage_order_action, "1000");
        // The price is the last price cut down to a multiple of 100; for example, 23450 becomes
        // 23400.
        Screens.type(action, R.id.et_sell_price_mortgage_order_action, String.valueOf(last - last % 100));
        AlertDialog reply = Screens.confirm(Screens.dialogAfter(
                () -> action.findViewById(R.id.btn_sell_sell_mortgage_order_action).performClick()));
        assertTrue(Screens.message(reply).contains(action.getString(R.string.order_sell_success)));
        Screens.ok(reply);
        App.waitFor("what is left", () -> App.text(action, R.id.tv_sell_able_quantity_mortgage_order_action).equals(n(pledged - 1000)));
        // The expected debt falls by 1000 shares times the last price, not the typed price. For
        // example, with an owed amount of 50000000 and a last price of 23450, it becomes 26550000.
        assertEquals(String.valueOf(owed - 1000 * last), loan[10]);
    }

    @Test
    public void advanceSellOfPledgedSharesIsListedAndAmended() {
        Activity action = openLoan("SSI");
        long pledged = Long.parseLong(loansOf("000100012302").get(0)[9]);
        long last = app.market.stocks.get("SSI").last;
        action.findViewById(R.id.btn_adv_mortgage_order_action).performClick();
        // The advance form is ready only when both the pledged quantity and the phone from the
        // first mobile record have arrived.
        App.waitFor("pledged shares and the phone", () -> App.text(action, R.id.tv_adv_able_quantity_mortgage_order_action).equals(n(pledged))
                && App.text(action, R.id.et_adv_phone_mortgage_order_action).equals(app.market.records.get("mobile").get(0)[2]));
        Screens.type(action, R.id.et_adv_volume_mortgage_order_action, "1000");
        Screens.type(action, R.id.et_adv_price_mortgage_order_action, String.valueOf(last - last % 100));
        AlertDialog placed = Screens.confirm(Screens.dialogAfter(
                () -> action.findViewById(R.id.btn_adv_sell_mortgage_order_action).performClick()));
        Market.Order order = app.market.accounts.get("000100012302").advanceOrders.get(0);
        assertEquals(Screens.says(app, "advance_placed", order.no), Screens.message(placed));
        Screens.ok(placed);
        App.waitFor("shares left", () -> App.text(action, R.id.tv_adv_able_quantity_mortgage_order_action).equals(n(pledged - 1000)));

        // The amend-cancel button on the amend form is expected to reply with the order_amend
        // message for the same order number.
        action.findViewById(R.id.btn_amend_mortgage_order_action).performClick();
        App.waitFor("the order to amend", () -> App.text(action, R.id.et_amend_order_no_mortgage_order_action).equals(String.valueOf(order.no)));
        AlertDialog amended = Screens.confirm(Screens.dialogAfter(
                () -> action.findViewById(R.id.btn_amend_cancel_mortgage_order_action).performClick()));
        assertEquals(Screens.says(app, "order_amend", order.no), Screens.message(amended));

        // Opens the mortgage list again through the tab popup. It then switches to its
        // advance-order list, which must hold the one order. Unlike the advance history, the date
        // here appears exactly as the server keeps it.
        Activity again = app.pick(2, 2);
        again.findViewById(R.id.btn_avd_order_mortgage_order).performClick();
        ListView orders = again.findViewById(R.id.lv_adv_mortgage_loan_list_mortgage_order);
        App.waitFor("the advance sell", () -> orders.getAdapter() != null && orders.getAdapter().getCount() == 1);
        List<String> row = App.texts(orders.getAdapter().getView(0, null, orders));
        assertTrue(row.toString(), row.containsAll(java.util.Arrays.asList(String.valueOf(order.no), "SSI", order.date,
                String.valueOf(order.qty), String.valueOf(order.price))));
    }
}
