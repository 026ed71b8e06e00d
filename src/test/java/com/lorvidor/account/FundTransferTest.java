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
import com.lorvidor.activity.AccountFundTranferViewActivity;
import com.lorvidor.testing.App;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Account popup → Fund transfer: cash between the user's own accounts, and the transfer list. */
@RunWith(RobolectricTestRunner.class)
public class FundTransferTest {

    private App app;
    private Activity screen;
    private Market.Account from;
    private Market.Account to;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = app.pick(3, 4);
        from = Screens.margin(app);
        to = app.market.accounts.get("000100012301");
        App.waitFor("withdrawable cash", () -> text(R.id.fund_w_tv_withdrawable_amount).equals(amount(from.cash)));
        App.waitFor("receiving account", () -> !text(R.id.fund_w_tv_registered_account).isEmpty());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the amount, confirms it and answers the confirm dialog; returns the server's answer. */
    private AlertDialog transfer(long amount) {
        App.waitFor("amount field", () -> screen.findViewById(R.id.fund_button_view_accept).isEnabled());
        EditText field = (EditText) screen.findViewById(R.id.fund_w_edit_amount);
        Screens.type(field, String.valueOf(amount));
        // Done again on the grouped amount keeps it.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(amount(amount), field.getText().toString());
        AlertDialog confirm = Screens.alertAfter(() -> screen.findViewById(R.id.fund_button_view_accept).performClick());
        assertTrue(Screens.message(confirm).contains(amount(amount)));
        return Screens.alertAfter(() -> confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
    }

    @Test
    public void transferToAnotherOwnAccountChecksTheAmountAndMovesTheCash() {
        assertTrue(screen instanceof AccountFundTranferViewActivity);
        // The from label joins number-sub, the fixed 9999, the first bank's name and the owner's
        // name.
        assertEquals(from.number + "-" + from.sub + "/9999:" + from.banks.get(0).name + "/" + from.name, text(R.id.btn_account));
        assertEquals(to.number + "-" + to.sub + "/" + to.name, text(R.id.fund_w_tv_registered_account));
        // Accept with no amount shows the enter-amount message instead of a confirm dialog.
        AlertDialog empty = Screens.alertAfter(() -> screen.findViewById(R.id.fund_button_view_accept).performClick());
        assertEquals(screen.getString(R.string.amount_enter_message), Screens.message(empty));
        empty.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        long sent = from.cash, received = to.cash;
        AlertDialog done = transfer(10000000);
        // The reply quotes the 10,000,000 moved.
        assertTrue(Screens.message(done), Screens.message(done).contains(amount(10000000)));
        done.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor("lower cash", () -> text(R.id.fund_w_tv_deposit).equals(amount(sent - 10000000)));
        // The receiving account's cash rises by the same amount, checked on the market directly
        // rather than on screen.
        assertEquals(received + 10000000, to.cash);
    }

    @Test
    public void transfersOfTheDateRangeCanBeCancelled() {
        long sent = from.cash;
        transfer(4000000).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The transfer is awaited on the market before the list is opened, so the list query finds
        // it.
        App.waitFor("the transfer", () -> from.cash == sent - 4000000);
        screen.findViewById(R.id.fund_button_view_list).performClick();
        Screens.pickDate(screen.findViewById(R.id.fund_l_tv_form_day), Screens.date(app.market.today()));
        Screens.pickDate(screen.findViewById(R.id.fund_l_tv_to_day), Screens.date(app.market.today()).plusDays(7));
        ListView list = (ListView) screen.findViewById(R.id.fund_l_list_view);
        App.waitFor("the transfer row", () -> Screens.rows(list).size() == 1);
        List<String> row = Screens.rows(list).get(0);
        // Each cell stacks two values with a newline. The first holds the date over the receiving
        // account number, and the second the amount in Double.toString form (4000000.0) over the
        // account name.
        assertTrue(row.toString(), row.containsAll(List.of(app.market.today() + "\n" + to.number,
                Double.toString(4000000) + "\n" + to.name)));
        // The first cell ends with the status: N before cancelling and Y after.
        assertTrue(row.toString(), row.get(0).endsWith("\nN"));

        Screens.tapRow(list, 0);
        AlertDialog ask = Screens.alertAfter(() -> screen.findViewById(R.id.fund_l_btn_cancel_request).performClick());
        AlertDialog cancelled = Screens.alertAfter(() -> ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        cancelled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.waitFor("cancelled transfer", () -> Screens.rows(list).size() == 1 && Screens.rows(list).get(0).get(0).endsWith("\nY"));
        // Cancelling puts the 4,000,000 back into the sending account.
        assertEquals(sent, from.cash);
    }
}
