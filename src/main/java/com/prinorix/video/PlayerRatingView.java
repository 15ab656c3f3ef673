package com.prinorix.video;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.prinorix.entity.Video;

import java.util.concurrent.TimeUnit;

/**
 * The video's rating (MPAA, else TV rating) shown at the start of playback for a few seconds, in
 * the full screen formats only (2 and above), and never while the view is inactive (paused).
 */
public class PlayerRatingView extends TextView {
    public Video video;
    public int sizeFormat = 2;
    public boolean active = true;
    public final Runnable hideTask = () -> setVisibility(View.GONE);

    public PlayerRatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(View.GONE);
    }

    public void setFormat(int format) {
        sizeFormat = format;
        if (format < 2) setRatingVisible(false);
    }

    public void setActive(Boolean active) {
        this.active = active;
        if (!active) setRatingVisible(false);
    }

    public void setRatingVisible(boolean visible) {
        removeCallbacks(hideTask);
        String rating = video == null ? null
                : !TextUtils.isEmpty(video.getMpaaRating()) ? video.getMpaaRating() : video.getTvRating();
        if (visible && active && sizeFormat >= 2 && !TextUtils.isEmpty(rating)) {
            setText(rating);
            setVisibility(View.VISIBLE);
            postDelayed(hideTask, TimeUnit.SECONDS.toMillis(5));
        } else {
            setVisibility(View.GONE);
        }
    }
}
