/*
 * Resizes the TV controls' seek bar to 60% of the given width (width - 0.4 * width; 1000 px gives
 * 600) and requests layout. It then moves roundLayout 15 dp right of its current x and sets
 * pendingLiveUpdate.
 */
package app.player.controls;

import app.ui.helpers.AppUtils;

public final class SeekBarWidthAnimator implements Runnable {
    public final TvPlaybackControlView view;
    public final int width;

    public SeekBarWidthAnimator(TvPlaybackControlView view, int width) {
        this.view = view;
        this.width = width;
    }

    @Override
    public final void run() {
        TvPlaybackControlView controls = this.view;
        int targetWidth = this.width;
        controls.seekBar.getLayoutParams().width = (int) ((float) targetWidth - 0.4F * (float) targetWidth);
        controls.seekBar.requestLayout();
        float x = controls.roundLayout.getX();
        float offset = AppUtils.dpToPx(15.0F);
        // The shift is relative, so each run moves it another 15 dp.
        controls.roundLayout.setX(x + offset);
        controls.pendingLiveUpdate = true;
    }
}
