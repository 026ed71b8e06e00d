package com.lorvidor.Util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layouts' name for AutoScaleTextView: single-line text shrunk to fit the width, not below
 * the minimum size (setMinTextSize, in pixels).
 */
public class AutofitTextView extends AutoScaleTextView {

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
