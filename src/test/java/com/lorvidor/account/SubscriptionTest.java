/*
 * Drives the subscription screen through App and compares what it shows with the "subscription"
 * records of the market data. setUp starts the app, reaches the main screen, picks the screen and
 * waits until the paid list has one row per type "1" issue of the account, so each test starts
 * from a filled list. issues filters those records, details taps the first row and waits until the
 * details activity shows that issue's price, and register types a quantity and returns the alert
 * that the register button raises. tearDown stops the app after each test.
 */
package com.lorvidor.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.AccountSubscriptionDetailsActivity;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Market;

/** Account popup → Subscription: rights issues (paid and bond) and subscribing to one. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {

    private App app;
    private Activity screen;
    private ListView paid;

    @Before
    public void setUp() throws Exception {
        app = App.start();
        app.toMain();
        screen = app.pick(3, 1);
        paid = (ListView) screen.findViewById(R.id.account_subscription_list_paid);
        // The list fills after the screen opens, so rows read before this wait could still be
        // missing.
        App.waitFor("paid rights", () -> Screens.rows(paid).size() == issues("1").size());
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** The data's rights issues of the demo user's account number, of type 1 (stock) or 4 (bond). */
    private List<String[]> issues(String type) {
        List<String[]> out = new ArrayList<>();
        for (String[] f : app.market.records.get("subscription")) {
            // Records are read by position: field 1 is the account number and field 2 the type,
            // while later code reads field 3 as the stock code, 8 as the price and 10 as the
            // entitled quantity.
            if (f[1].equals("0001000123") && f[2].equals(type)) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Always taps row 0, so callers pass the issue that comes first in the list. The wait on the
     * price text makes sure the screen has loaded that issue and has not only opened.
     */
    private Activity details(ListView list, String[] issue) {
        Screens.tapRow(list, 0);
        // The lambda yields the activity only once tab group 3's current activity is a details
        // screen, and null before that. The value it yields becomes d.
        Activity d = App.waitFor("details", () -> App.current(3) instanceof AccountSubscriptionDetailsActivity ? App.current(3) : null);
        App.waitFor("its price", () -> App.text(d, R.id.account_subscription_details_txt_subn__price).equals(issue[8]));
        return d;
    }

    /**
     * The quantity is set before the click so the register button sees it. The returned dialog is
     * whatever alert Screens.alertAfter catches from that click.
     */
    private static AlertDialog register(Activity details, String quantity) {
        ((EditText) details.findViewById(R.id.account_subscription_details_edt_ask_qty)).setText(quantity);
        return Screens.alertAfter(() -> details.findViewById(R.id.account_subscription_details_btn_register).performClick());
    }

    @Test
    public void subscribingChecksTheQuantityAndLowersWhatIsLeft() {
        String[] issue = issues("1").get(0);
        // Both values are parsed as long, so 100 * price below is integer arithmetic.
        long entitled = Long.parseLong(issue[10]), price = Long.parseLong(issue[8]);
        Market.Account payer = app.market.accounts.get("000100012301");
        long cash = payer.cash;
        assertTrue(Screens.rows(paid).get(0).containsAll(List.of(issue[3], issue[8], issue[10])));
        Activity details = details(paid, issue);
        assertEquals(issue[10], App.text(details, R.id.account_subscription_details_txt_avail_qty));

        // One more than the entitlement must be refused with the overflow message. For example, an
        // entitlement of 500 sends 501.
        AlertDialog over = register(details, String.valueOf(entitled + 1));
        assertEquals(details.getString(R.string.overflow_quantity_message), Screens.message(over));
        // The refusal is dismissed first, so the next alert caught is the confirmation.
        over.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AlertDialog confirm = register(details, "100");
        // The confirmation must contain 100.0 * price printed as a double. For example, a price of
        // 12000 gives "1200000.0".
        assertTrue(Screens.message(confirm), Screens.message(confirm).contains(String.valueOf(100.0 * price)));
        AlertDialog done = Screens.alertAfter(() -> confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick());
        assertTrue(Screens.message(done), Screens.message(done).contains(issue[3]));
        // Cash is read from the account object itself and must have dropped by quantity times
        // price.
        assertEquals(cash - 100 * price, payer.cash);

        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Back in tab group 3 closes the details. Switching to bonds and back to paid then shows
        // the paid list again, and its first row must show entitled − 100.
        App.group(3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        screen.findViewById(R.id.account_subscription_btn_bond).performClick();
        App.waitFor("bonds", () -> screen.findViewById(R.id.account_subscription_list_bond).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.account_subscription_btn_paid).performClick();
        App.waitFor("what is left", () -> paid.getVisibility() == View.VISIBLE
                && Screens.rows(paid).get(0).contains(String.valueOf(entitled - 100)));
        // Reopening the same issue shows the 100 just subscribed as its subscribed quantity.
        assertEquals("100", App.text(details(paid, issue), R.id.account_subscription_details_txt_subn_qty));
    }

    @Test
    public void bondsOpenTheirDetailsAndStayAfterSwitchingAccount() {
        String[] bond = issues("4").get(0);
        ListView bonds = (ListView) screen.findViewById(R.id.account_subscription_list_bond);
        screen.findViewById(R.id.account_subscription_btn_bond).performClick();
        // Both visibility and row count are waited for, since the bond list exists before it is
        // shown and filled.
        App.waitFor("bond rows", () -> bonds.getVisibility() == View.VISIBLE && Screens.rows(bonds).size() == issues("4").size());

        // Choosing the first entry of the account picker must leave the bond list showing and not
        // fall back to the paid list.
        Screens.choose(screen.findViewById(R.id.account_subscription_txt_name_account), 0);
        App.settle(500);
        assertEquals(View.VISIBLE, bonds.getVisibility());
        assertTrue(App.texts(screen.findViewById(R.id.account_subscription_txt_name_account)).get(0).startsWith("0001000123-01/"));
        // bond is the first type "4" issue, so it matches row 0 of the bond list that details
        // taps.
        Activity details = details(bonds, bond);
        assertEquals(bond[3], App.text(details, R.id.account_subscription_details_txt_stock_code));
        assertEquals(bond[10], App.text(details, R.id.account_subscription_details_txt_avail_qty));
    }
}
