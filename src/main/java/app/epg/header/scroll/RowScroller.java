package app.epg.header.scroll;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller for rows. snapPreference (a LinearSmoothScroller SNAP_TO_* value) sets where
 * the target lands, speedFactor stretches the time taken per pixel.
 */
public class RowScroller extends LinearSmoothScroller {
    public int snapPreference = SNAP_TO_ANY;
    public float speedFactor = 1F;
    public boolean nestedScrollDisabled;

    public RowScroller(Context context) {
        super(context);
    }

    @Override
    public int getHorizontalSnapPreference() {
        return snapPreference;
    }

    @Override
    public int getVerticalSnapPreference() {
        return snapPreference;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return super.calculateSpeedPerPixel(displayMetrics) * speedFactor;
    }
}
