/*
 * Checks how MainNewsActivity, used as a tab group, pops its stack of child activities. Setup
 * builds the group through Robolectric and calls initActivities(0) and then (1), which leaves a
 * SupportActivity on top of the first child. Each test removes that top child, either by Back or
 * by finish, and assertSettingsShown then checks the first child again.
 */
package com.lorvidor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnotor.mts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tab group's child stack, through the Setting tab's own group. */
@RunWith(RobolectricTestRunner.class)
public class TabGroupActivityTest {

    private MainNewsActivity group;

    @Before
    public void showSettingsThenSupport() {
        group = Robolectric.buildActivity(MainNewsActivity.class).setup().get();
        group.initActivities(0);
        group.initActivities(1);
        assertTrue(group.getCurrentActivity() instanceof SupportActivity);
    }

    @Test
    public void backShowsTheFirstChildAgain() {
        // While a second child is on the stack, both the down and the up event are consumed, and
        // the up pops the child.
        assertTrue(group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));

        assertSettingsShown();
        // On the first child Back is left to MainActivity, whose Back exits the app.
        assertFalse(group.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void childFinishShowsTheFirstChildAgain() {
        // Calling finish on the child, rather than sending a key event, must also return to the
        // first child.
        group.getCurrentActivity().finish();

        assertSettingsShown();
    }

    private void assertSettingsShown() {
        Activity current = group.getCurrentActivity();
        assertTrue(current instanceof InstallActivity);
        assertTrue(current.isResumed());
        ViewGroup content = (ViewGroup) group.findViewById(android.R.id.content);
        // The first child's decor view must be the group's content view, so the group really draws
        // it and does not only track it.
        assertSame(current.getWindow().getDecorView(), content.getChildAt(0));
        TextView version = (TextView) current.findViewById(R.id.txt_app_version);
        assertEquals("Version 2.1.2", version.getText().toString());
        // Null means the popped child was removed from the local activity manager under the id
        // "SupportActivity", and not only hidden.
        assertNull(group.getLocalActivityManager().getActivity("SupportActivity"));
    }
}
