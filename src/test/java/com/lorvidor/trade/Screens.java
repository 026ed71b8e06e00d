package com.lorvidor.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.testing.App;

import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** What a user does on the trade screens: pick a stock, type, answer dialogs. */
final class Screens {

    private Screens() {
    }

    /** Taps the screen's search icon, finds the code on the search screen and returns to the screen. */
    static void choose(App app, Activity screen, int searchIcon, String code) {
        screen.findViewById(searchIcon).performClick();
        SearchStockActivity search = app.follow(SearchStockActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText(code);
        ListView list = search.findViewById(R.id.list_search_stock_all);
        int row = App.waitFor("search row " + code, () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (code.equals(((Map<?, ?>) list.getAdapter().getItem(i)).get("CODE"))) {
                    return i;
                }
            }
            return null;
        });
        list.performItemClick(null, row, row);
        // Back on the main screen: it and the tab's child screen resume.
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(app.mainActivity);
        instrumentation.callActivityOnResume(app.mainActivity);
    }

    /** Types into a field and ends the entry with Done, as the keyboard does. */
    static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The dialog that the action brings up. */
    static AlertDialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        return App.waitFor("a dialog", (Supplier<AlertDialog>) () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != before && d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
        });
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** The confirm button of the app's dialogs (they put it on the negative side). */
    static AlertDialog confirm(AlertDialog dialog) {
        return dialogAfter(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
    }
}
