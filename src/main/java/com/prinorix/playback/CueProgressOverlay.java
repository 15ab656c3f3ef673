package com.prinorix.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the loops of the video on the progress bar: each is a span from its start to its end as
 * fractions of the video's length.
 */
public class CueProgressOverlay extends View {
    public final List<float[]> spans = new ArrayList<>();
    public final Paint paint = new Paint();

    public CueProgressOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x80FFFFFF);
    }

    public void addSpan(float start, float end) {
        spans.add(new float[]{start, end});
    }

    public void clear() {
        spans.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        for (float[] span : spans) {
            canvas.drawRect(span[0] * width, 0, span[1] * width, getHeight(), paint);
        }
    }
}
