/*
 * Draws a filled bar, underlineThickness pixels tall and as wide as the view, along the bottom
 * edge before the text, so the text paints over it. Callers set the bar's colour and thickness
 * through the public paint and field.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text underlined by a bar of the paint's colour, underlineThickness pixels high.
 */
public class BgColorTextView extends AppCompatTextView {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int underlineThickness;

    public BgColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A zero or negative thickness draws no bar.
        if (underlineThickness > 0) {
            canvas.drawRect(0, getHeight() - underlineThickness, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
