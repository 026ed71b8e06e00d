package com.lorvidor.trade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.activity.TradeAdvanceOrderActivity;
import com.lorvidor.activity.TradeMortgageOrderActionActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.lorvidor.activity.TradeQuickOrderActivity;
import com.lorvidor.testing.App;

import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** What a user does on the trade screens: pick a stock, type, answer dialogs. */
final class Screens {

    private Screens() {
    }

    /** The trade screens keep their last tab in statics; a new process starts on the first one. */
    static void freshProcess() throws Exception {
        set(TradeOrderActivity.class, "BTN_CURENT_SELECTED", 0);
        set(TradeAdvanceOrderActivity.class, "BTN_CURENT_SELECTED", 0);
        set(TradeMortgageOrderActionActivity.class, "BTN_CURENT_SELECTED", 0);
        TradeQuickOrderActivity.positionColBuy.clear();
        TradeQuickOrderActivity.positionColSell.clear();
        TradeQuickOrderActivity.positionRow.clear();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        java.lang.reflect.Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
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

    /** Opens the screen's account picker and takes the first row that contains the text. */
    static void pickAccount(Activity screen, int accountView, String row) {
        screen.findViewById(accountView).performClick();
        Dialog dialog = App.waitFor("account picker", () -> ShadowDialog.getLatestDialog());
        ListView list = dialog.findViewById(R.id.dialoglist);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().contains(row)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no account row " + row);
    }

    /** Picks an item of the type picker the button opens. */
    static void pickType(Activity screen, int typeButton, String type) {
        AlertDialog picker = dialogAfter(() -> screen.findViewById(typeButton).performClick());
        ListView list = picker.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.equals(list.getAdapter().getItem(i).toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no type " + type);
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

    /** The stand-in's reply text of that kind in the language the app registered with. */
    static String says(App app, String key, Object... args) {
        String language = app.market.user("demo").language;
        return String.format(app.market.config.get("msg." + key + "." + language), args);
    }

    /** Two quick taps on a view, as the ladder's gesture detector sees them. */
    static void doubleTap(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, t, t);
        touch(v, MotionEvent.ACTION_UP, t, t + 50);
        touch(v, MotionEvent.ACTION_DOWN, t + 100, t + 100);
        touch(v, MotionEvent.ACTION_UP, t + 100, t + 150);
    }

    /** A finger held on a view past the long-press time. */
    static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        touch(v, MotionEvent.ACTION_DOWN, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        touch(v, MotionEvent.ACTION_UP, t, SystemClock.uptimeMillis());
    }

    private static void touch(View v, int action, long down, long at) {
        MotionEvent e = MotionEvent.obtain(down, at, action, 2, 2, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Closes a reply dialog with its button and lets the screen reload as the user waits. */
    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        App.settle(1500);
    }

    /** The confirm button of the app's dialogs (they put it on the negative side). */
    static AlertDialog confirm(AlertDialog dialog) {
        return dialogAfter(() -> dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
    }
}
