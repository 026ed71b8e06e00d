package com.lorvidor.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Host fix: the real TabHost runs (indicators, setCurrentTab starting the tab's activity). */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
