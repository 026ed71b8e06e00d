/*
 * Checks, under Robolectric, that a QuickAction popup holding three action items, shown over a
 * button at the bottom of a real activity, hands the clicked row's index to its listener as pos
 * and then closes. The layout is run before the popup is anchored; the listener records pos into a
 * one-slot array, and the middle row of the R.id.quickaction_tracks container is clicked.
 */
package com.lorvidor.quickAction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalnotor.mts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab popups rest on pos being the picked item's insertion index. */
@RunWith(RobolectricTestRunner.class)
public class QuickActionTest {

    @Test
    public void clickHandsTheInsertionPositionToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setGravity(Gravity.BOTTOM);
        Button tab = new Button(activity);
        tab.setText("Tab");
        screen.addView(tab);
        activity.setContentView(screen);
        // Idling the main looper runs the pending layout pass, so the anchor button has a size and
        // position before the popup is shown against it.
        shadowOf(Looper.getMainLooper()).idle();

        QuickAction quickAction = new QuickAction(activity);
        for (String title : new String[] {"first", "second", "third"}) {
            ActionItem item = new ActionItem();
            item.setTitle(title);
            item.setIcon(new ColorDrawable(Color.RED));
            quickAction.addActionItem(item);
        }
        // A one-element array lets the anonymous listener write into a variable the test reads
        // afterwards; -1 stays there if no click reaches the listener.
        final int[] picked = {-1};
        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {
                picked[0] = pos;
            }
        });
        quickAction.show(tab);
        quickAction.setAnimStyle(3);
        assertTrue(quickAction.isShowing());

        ViewGroup rows = (ViewGroup) quickAction.getContentView().findViewById(R.id.quickaction_tracks);
        // Three items were added, so three rows are expected. Row 1 is the second item, so the
        // listener must receive pos 1.
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(1).performClick();

        assertEquals(1, picked[0]);
        // A picked item must also dismiss the popup.
        assertFalse(quickAction.isShowing());
    }
}
