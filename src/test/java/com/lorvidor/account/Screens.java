package com.lorvidor.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.testing.App;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

import standin.Market;

/** What the account tests do on screens as a user: pick from popups and dates, read rows and dialogs. */
final class Screens {

    private Screens() {
    }

    /** Taps the view, then the item at pos of the list popup it opens. */
    static void choose(View opener, int pos) {
        Dialog before = ShadowDialog.getLatestDialog();
        opener.performClick();
        Dialog dialog = App.waitFor("a list popup", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d != null && d.isShowing() ? d : null;
        });
        ListView list = (ListView) dialog.findViewById(R.id.dialoglist);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        App.waitFor("the popup to close", () -> !dialog.isShowing());
    }

    /** Taps a date label and sets the date picker it opens to the date. */
    static void pickDate(View label, LocalDate date) {
        Dialog before = ShadowDialog.getLatestDialog();
        label.performClick();
        DatePickerDialog picker = App.waitFor("a date picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof DatePickerDialog ? (DatePickerDialog) d : null;
        });
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        App.settle(500);
    }

    /** Types into a field and presses the keyboard's Done key. */
    static void type(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The next alert dialog shown after the action, once it shows. */
    static AlertDialog alertAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        return App.waitFor("an alert", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
        });
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The texts of each row the list shows. */
    static List<List<String>> rows(ListView list) {
        List<List<String>> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(App.texts(adapter.getView(i, null, list)));
        }
        return out;
    }

    /** Taps row pos of the list. */
    static void tapRow(ListView list, int pos) {
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    static String amount(long v) {
        return String.format("%,d", v);
    }

    static LocalDate date(String yyyymmdd) {
        return LocalDate.parse(yyyymmdd, java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
    }

    /** The demo user's margin sub-account, which the account screens select first. */
    static Market.Account margin(App app) {
        return app.market.accounts.get("000100012302");
    }
}
