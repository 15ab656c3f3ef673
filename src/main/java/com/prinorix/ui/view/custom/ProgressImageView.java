/*
 * Draws the image, then a white bar 4 dp tall across the bottom whose width is the progress share
 * of the view's width. setProgress clamps its value to 0–100, and at 100 no bar is drawn.
 */
package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image with a progress bar along its bottom edge (0 to 100 percent, hidden at 100). */
public class ProgressImageView extends ImageView {
    public int progress = 100;
    private final Paint paint = new Paint();

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int percent) {
        // Out-of-range values are clamped, for example 150 becomes 100 and -5 becomes 0.
        progress = Math.max(0, Math.min(100, percent));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 100) {
            float barHeight = 4 * getResources().getDisplayMetrics().density;
            // At 40 percent on a 500 px wide view the bar runs from 0 to 200 px, with its top
            // barHeight pixels above the bottom edge.
            canvas.drawRect(0, getHeight() - barHeight, getWidth() * progress / 100f, getHeight(), paint);
        }
    }
}
