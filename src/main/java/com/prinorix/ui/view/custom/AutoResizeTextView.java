/*
 * After each layout pass, shrinks the single-line text one pixel at a time until the whole string
 * fits between the paddings or the size reaches 8 sp. Both constructors set single-line mode,
 * since the width check measures the text as one run.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/** A one-line label whose text shrinks (down to 8 sp) until it fits its width. */
public class AutoResizeTextView extends TextView {
    public static final float MIN_TEXT_SIZE_SP = 8f;

    public AutoResizeTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        // The loop stops when there is no usable width (zero or negative before layout), when the
        // size reaches the floor, or once measureText fits, and each setTextSize also resizes the
        // paint that is measured next.
        while (available > 0 && getTextSize() > minPx && getPaint().measureText(getText().toString()) > available) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() - 1f);
        }
    }
}
