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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Account popup → Banking: withdrawal to the registered bank account and its list. */
@RunWith(RobolectricTestRunner.class)
public class BankingTest {

    private App app;
    private Activity screen;
    private Market.Account account;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = app.pick(3, 2);
        account = Screens.margin(app);
        App.waitFor("withdrawable cash", () -> text(R.id.bank_w_tv_withdrawable_amount).equals(amount(account.cash)));
        App.waitFor("registered bank account", () -> !text(R.id.bank_w_tv_registered_account).isEmpty());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the amount, confirms it and answers the confirm dialog; returns the server's answer. */
    private AlertDialog withdraw(long amount) {
        EditText field = (EditText) screen.findViewById(R.id.bank_w_edit_amount);
        // Both the field and the accept button are awaited, since a tap on a disabled view does
        // nothing.
        App.waitFor("amount field", () -> field.isEnabled() && screen.findViewById(R.id.bank_button_view_accept).isEnabled());
        Screens.type(field, String.valueOf(amount));
        // Done again on the grouped amount keeps it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(amount(amount), field.getText().toString());
        AlertDialog confirm = Screens.alertAfter(() -> screen.findViewById(R.id.bank_button_view_accept).performClick());
        assertTrue(Screens.message(confirm).contains(amount(amount)));
        // The confirm dialog is answered with its negative-slot button, and the alert that follows
        // carries the server's reply.
        return Screens.alertAfter(() -> confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
    }

    @Test
    public void withdrawalToTheRegisteredBankChecksTheAmountAndLowersTheCash() {
        // Bank index 1 is the one the screen shows as registered, in code:name-account form.
        Market.Bank bank = account.banks.get(1);
        assertEquals(bank.code + ":" + bank.name + "-" + bank.account, text(R.id.bank_w_tv_registered_account));
        // Accept with no amount shows the enter-amount message instead of a confirm dialog.
        AlertDialog empty = Screens.alertAfter(() -> screen.findViewById(R.id.bank_button_view_accept).performClick());
        assertEquals(screen.getString(R.string.amount_enter_message), Screens.message(empty));
        empty.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        long cash = account.cash;
        // Asking 1,000 more than the cash is refused. The reply quotes the available cash, and the
        // account's cash stays as it was.
        AlertDialog refused = withdraw(cash + 1000);
        assertTrue(Screens.message(refused), Screens.message(refused).contains(amount(cash)));
        assertEquals(cash, account.cash);
        refused.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // A 5,000,000 withdrawal within the cash goes through. Withdrawable and deposit then both
        // show cash minus 5,000,000.
        AlertDialog done = withdraw(5000000);
        assertTrue(Screens.message(done), Screens.message(done).contains(bank.account));
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor("lower withdrawable cash", () -> text(R.id.bank_w_tv_withdrawable_amount).equals(amount(cash - 5000000)));
        assertEquals(amount(cash - 5000000), text(R.id.bank_w_tv_deposit));
    }

    @Test
    public void switchingAccountShowsItsCashAndBank() {
        Market.Account other = app.market.accounts.get("000100012301");
        Market.Bank bank = other.banks.get(1);
        Screens.choose(screen.findViewById(R.id.btn_account), 0);
        App.waitFor("its cash", () -> text(R.id.bank_w_tv_withdrawable_amount).equals(amount(other.cash)));
        App.waitFor("its bank", () -> text(R.id.bank_w_tv_registered_account).equals(bank.code + ":" + bank.name + "-" + bank.account));
    }

    @Test
    public void withdrawalRequestsOfTheDateRangeCanBeCancelled() {
        long cash = account.cash;
        withdraw(7000000).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor("the withdrawal", () -> account.cash == cash - 7000000);
        screen.findViewById(R.id.bank_button_view_list).performClick();
        Screens.pickDate(screen.findViewById(R.id.bank_l_tv_form_day), Screens.date(app.market.today()));
        // The range runs from today to a week later, which covers the request just made, so
        // exactly one row is expected.
        Screens.pickDate(screen.findViewById(R.id.bank_l_tv_to_day), Screens.date(app.market.today()).plusDays(7));
        ListView list = (ListView) screen.findViewById(R.id.bank_l_list_view);
        App.waitFor("the request", () -> Screens.rows(list).size() == 1);
        List<String> row = Screens.rows(list).get(0);
        // The amount shows as Double.toString gives it, 7000000.0, not in grouped form. The status
        // text is N here and becomes Y once the request is cancelled.
        assertTrue(row.toString(), row.containsAll(List.of(app.market.today(), "N", account.banks.get(1).name,
                Double.toString(7000000))));

        Screens.tapRow(list, 0);
        // Cancelling needs the tapped row, then the question dialog, then the server's reply.
        // Afterwards the row is still listed with Y, and the 7,000,000 is back in the cash.
        AlertDialog ask = Screens.alertAfter(() -> screen.findViewById(R.id.bank_l_btn_cancel_request).performClick());
        assertEquals(screen.getString(R.string.banking_cancel_request_message), Screens.message(ask));
        AlertDialog cancelled = Screens.alertAfter(() -> ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor("cancelled request", () -> Screens.rows(list).size() == 1 && Screens.rows(list).get(0).contains("Y"));
        assertEquals(cash, account.cash);
    }
}
