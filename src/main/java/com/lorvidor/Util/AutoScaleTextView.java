package com.lorvidor.Util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.jalnotor.mts.R;

/**
 * Shrinks the text size so a single measured line fits the view width. The size stays between
 * minTextSize and the size at construction.
 */
public class AutoScaleTextView extends TextView {
    // Minimum text size for this text view
    private float minTextSize;

    // Off-screen instance of the text paint
    private Paint textPaint;

    // Default constructor override
    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    // Default constructor when inflating from XML file
    public AutoScaleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.autoScaleTextViewStyle);
    }

    // Default constructor override
    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();

        // Load the minimum text size from XML
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScaleTextView, defStyle, 0);
        // Index 0 is the first attribute of the styleable. The default is 10 when it is unset.
        minTextSize = a.getDimension(0, 10);
        a.recycle();

        // Set the original text size
        preferredTextSize = getTextSize();
    }
    
    public void setMinTextSize(float textSize) {
    	minTextSize = textSize;
    }

    // Original text size
    private float preferredTextSize;

    // The precision in pixels of the algorithm
    private static final float THRESHOLD = 0.5f;

    // Attempt to scale the text down to fit within the allocated size
    private void refitText(String text, int parentWidth) {
        if (parentWidth <= 0 || text == null || text.length() == 0) {
            return;
        }

        // preferredTextSize was captured once in the constructor, so sizes set here never raise
        // the upper bound.
        int targetWidth = parentWidth - this.getPaddingLeft() - this.getPaddingRight();
        textPaint.set(this.getPaint());

        // Begin scaling the text down.
        float high = preferredTextSize, low = minTextSize;

        // Bisect the range of allowed text sizes until the required
        // precision is attained
        float size;
        // Bisection halves the range each pass. From 40 down to 10 the range is 30, and after 6
        // passes it is 0.47, below THRESHOLD.
        while ((high - low) > THRESHOLD) {
            size = (high + low) / 2;
            textPaint.setTextSize(size);

            // Check the width of the text with the current text size
            if (textPaint.measureText(text) >= targetWidth) {
                // Too big, decrease the range
                high = size;
            }
            else {
                // Too small, increase the range
                low = size;
            }
        }
        
        // low is the largest size known to fit. If nothing fits, it stays at minTextSize and the
        // text may still overflow.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
    }

    // Re-scale the font when the text is modified
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        // getWidth() is 0 before layout, so no refit happens until onSizeChanged.
        refitText(text.toString(), this.getWidth());
    }

    // Re-scale the font when the size of the self changes
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width changes matter; a height-only change keeps the current size.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }
}
