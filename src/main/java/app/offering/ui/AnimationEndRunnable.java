package app.offering.ui;

import android.view.View;

/**
 * The poll's result overlay has been shown: it goes away and the cue is done.
 */
public final class AnimationEndRunnable implements Runnable {

    public final PollAnimationListener listener;

    public AnimationEndRunnable(PollAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.stateOverlayImage.setVisibility(View.GONE);
        listener.owner.applyCueOrFallback();
    }
}
