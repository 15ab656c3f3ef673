package com.prinorix.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The help shown over a video with cues, telling how to use the interactions; a click dismisses it. */
public class LoopHelpOverlay extends FrameLayout {
    public LoopHelpOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
