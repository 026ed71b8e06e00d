package com.lorvidor.testing;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Host fix: the real TabHost.TabSpec runs. */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
