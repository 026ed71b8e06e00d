package com.lorvidor.testing;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Host fix: ActivityGroup gets the embedded-activity shadow and its real methods. */
@Implements(ActivityGroup.class)
public class ShadowEmbeddedActivityGroup extends ShadowEmbeddedActivity {
}
