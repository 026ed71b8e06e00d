package com.lorvidor.account;

import static com.lorvidor.account.Screens.amount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Account popup → Secured loan: divide an amount over unsettled sales, register it, see the history. */
@RunWith(RobolectricTestRunner.class)
public class SecuredLoanTest {

    private App app;
    private Activity screen;
    private ListView sales;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = app.pick(3, 0);
        sales = (ListView) screen.findViewById(R.id.lv_enter_loan_account_secured_loan);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The account's matched sale of the trading day before the data's today, which settles later. */
    private Market.Order sale(Market.Account a) {
        // Only the first matching order is used, and get() throws if the account has none.
        return a.orders.stream().filter(o -> o.side == 'S' && o.matchedQty > 0 && o.date.equals("20261216")).findFirst().get();
    }

    private String amountField() {
        return ((TextView) screen.findViewById(R.id.ed_enter_loan_account_secured_loan_amount)).getText().toString();
    }

    @Test
    public void dividedLoanIsCappedRegisteredAndShownInTheHistory() {
        Market.Account a = Screens.margin(app);
        Market.Order sale = sale(a);
        App.waitFor("the unsettled sale", () -> Screens.rows(sales).size() == 1);
        // The row's amount is matched quantity times matched price, for example 100 at 26,500
        // gives 2,650,000.
        assertTrue(Screens.rows(sales).get(0).containsAll(List.of(sale.date, amount(sale.matchedQty * sale.matchedPrice))));
        // The loanable total fills the field only after the sales load. Until then it is empty or
        // 0.
        App.waitFor("the loanable total", () -> !amountField().isEmpty() && !amountField().equals("0"));
        String total = amountField();

        EditText field = (EditText) screen.findViewById(R.id.ed_enter_loan_account_secured_loan_amount);
        // type presses Done, and an amount over the total is cut back to the total.
        Screens.type(field, "999999999");
        assertEquals(total, amountField());
        // Done on the capped, grouped amount keeps it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(total, amountField());
        Screens.type(field, "5000000");
        screen.findViewById(R.id.btn_enter_loan_account_secured_loan_divice).performClick();
        // The one-second settle lets the divide finish before the loan is registered.
        App.settle(1000);
        long cash = a.cash;
        AlertDialog done = Screens.alertAfter(() -> screen.findViewById(R.id.btn_enter_loan_account_secured_loan_enter_loan).performClick());
        assertTrue(Screens.message(done), Screens.message(done).contains(amount(5000000)));
        // The cash has already risen by the loan when the reply shows; the test does not wait for
        // it.
        assertEquals(cash + 5000000, a.cash);
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // the amount field is enabled again and drawn so
        assertTrue(field.isEnabled());
        assertTrue(IntStream.of(field.getDrawableState()).anyMatch(state -> state == android.R.attr.state_enabled));

        // the screen still lays out: the history list draws its row
        screen.findViewById(R.id.btn_loan_history_account_secured_loan).performClick();
        ListView history = (ListView) screen.findViewById(R.id.lv_loan_history_account_secured_loan);
        // getChildCount counts rows laid out in the view, unlike the adapter count, so this wait
        // passes only once the row is drawn.
        List<String> loan = App.waitFor("the loan drawn", () -> history.getChildCount() == 1 ? App.texts(history.getChildAt(0)) : null);
        assertTrue(loan.toString(), loan.containsAll(
                List.of(app.market.today(), sale.date, sale.code, amount(sale.matchedQty), amount(5000000))));
    }

    @Test
    public void switchingAccountListsThatAccountsSales() {
        Market.Account other = app.market.accounts.get("000100012301");
        Market.Account a = Screens.margin(app);
        App.waitFor("the unsettled sale", () -> Screens.rows(sales).size() == 1);

        // Item 0 of the account popup is account 000100012301 and item 1 is the margin account, as
        // the expected sales and the label show.
        Screens.choose(screen.findViewById(R.id.ln_lst_account_secured_loan_01), 0);
        App.waitFor("the other account's sale", () -> Screens.rows(sales).size() == 1
                && Screens.rows(sales).get(0).contains(amount(sale(other).matchedQty * sale(other).matchedPrice)));
        Screens.choose(screen.findViewById(R.id.ln_lst_account_secured_loan_01), 1);
        assertEquals(a.number + "-" + a.sub, App.text(screen, R.id.tv_lst_account_secured_loan_01));
        App.waitFor("this account's sale again", () -> Screens.rows(sales).size() == 1
                && Screens.rows(sales).get(0).contains(amount(sale(a).matchedQty * sale(a).matchedPrice)));
    }
}
