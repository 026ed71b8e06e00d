package com.lorvidor.testing;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host fix: an activity started inside an ActivityGroup (LocalActivityManager) keeps its real
 * parent. getParent() falls back to the real mParent field, and finish() of such a child goes to
 * parent.finishFromChild(child) as on a device.
 */
@Implements(Activity.class)
public class ShadowEmbeddedActivity extends ShadowActivity {

    @Implementation
    @Override
    protected Activity getParent() {
        Activity parent = super.getParent();
        return parent != null ? parent : realParent();
    }

    @Implementation
    @Override
    protected void finish() {
        Activity parent = realParent();
        if (parent != null) {
            parent.finishFromChild(realActivity);
        } else {
            super.finish();
        }
    }

    private Activity realParent() {
        return ReflectionHelpers.getField(realActivity, "mParent");
    }
}
