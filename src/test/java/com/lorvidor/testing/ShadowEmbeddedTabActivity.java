package com.lorvidor.testing;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Host fix: TabActivity gets the embedded-activity shadow and its real getTabHost(). */
@Implements(TabActivity.class)
public class ShadowEmbeddedTabActivity extends ShadowEmbeddedActivity {
}
