package com.lorvidor.ranking;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnotor.mts.R;
import com.lorvidor.activity.SearchStockActivity;
import com.lorvidor.testing.App;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.Market;

/** The user's side of the Market stocks menu: its rows, the screens' pickers and list rows. */
final class Menu {

    private Menu() {
    }

    /** Market popup, "Market stocks", then the menu row: the screen it opens in the Market tab. */
    static Activity open(App app, int row) {
        Activity menu = app.pick(0, 0);
        menu.findViewById(row).performClick();
        return App.waitFor("the screen of the menu row", () -> {
            Activity current = App.current(0);
            return current != menu ? current : null;
        });
    }

    /** Waits until the screen's first reply is shown (its list has an adapter, maybe empty). */
    static void replied(Activity screen) {
        ListView list = App.find(screen.getWindow().getDecorView(), ListView.class);
        App.waitFor("a reply", () -> list.getAdapter() != null);
    }

    /** Taps a date button and sets the date in its picker (month 1 to 12). */
    static void date(Activity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month - 1, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the screen's list shows rows, as a user does before changing a filter. */
    static void shown(Activity screen) {
        ListView list = App.find(screen.getWindow().getDecorView(), ListView.class);
        App.waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** Taps the filter button and picks item pos of its popup list, once rows are shown. */
    static void filter(Activity screen, int button, int pos) {
        shown(screen);
        screen.findViewById(button).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView items = d.findViewById(R.id.dialoglist);
        items.performItemClick(items.getAdapter().getView(pos, null, items), pos, pos);
    }

    /** Taps the filter button and picks item pos of its AlertDialog list, once rows are shown. */
    static void alertFilter(Activity screen, int button, int pos) {
        shown(screen);
        screen.findViewById(button).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pos);
    }

    /**
     * The text of view {@code id} in each row of the screen's list, once it is the expected one
     * (or after the wait runs out, for the caller's assertion to show), scrolling to the end while
     * more pages are due, as a user would.
     */
    static List<String> column(Activity screen, int id, List<String> expected) {
        ListView list = App.find(screen.getWindow().getDecorView(), ListView.class);
        try {
            App.waitFor("rows " + expected, () -> {
                ListAdapter a = list.getAdapter();
                if (a != null && a.getCount() > 0 && a.getCount() < expected.size()) {
                    list.setSelection(a.getCount() - 1);
                }
                return a != null && texts(list, id).equals(expected);
            });
        } catch (AssertionError timedOut) {
            // the caller's assertion shows what the screen has
        }
        return texts(list, id);
    }

    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Taps the screen's stock button and picks the code in the stock search (typed in its filter).
     * The search is a standalone screen over the tabs, so Android pauses the tab host while it is
     * up and resumes it, with the screen, when it closes.
     */
    static void searchStock(App app, Activity screen, int button, String code) {
        Instrumentation host = new Instrumentation();
        screen.findViewById(button).performClick();
        host.callActivityOnPause(app.mainActivity);
        SearchStockActivity search = app.follow(SearchStockActivity.class);
        ((EditText) search.findViewById(R.id.edt_search_stock)).setText(code);
        ListView list = search.findViewById(R.id.list_search_stock_all);
        list.performItemClick(null, 0, 0);
        App.waitFor("the search to close", search::isFinishing);
        host.callActivityOnResume(app.mainActivity);
    }

    static List<String> codes(List<Market.Stock> stocks) {
        List<String> out = new ArrayList<>();
        for (Market.Stock s : stocks) {
            out.add(s.code);
        }
        return out;
    }
}
