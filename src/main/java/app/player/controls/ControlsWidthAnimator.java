/*
 * Sets the extended controls' second seek bar to 60% of the given width (1000 px gives 600) and
 * requests layout. It then shifts roundLayout 2 dp right of its current x and sets
 * needsVisibilityUpdate.
 */
package app.player.controls;

import app.ui.helpers.AppUtils;

public final class ControlsWidthAnimator implements Runnable {
    public final ExtendedControlsView view;
    public final int width;

    public ControlsWidthAnimator(ExtendedControlsView view, int width) {
        this.view = view;
        this.width = width;
    }

    @Override
    public final void run() {
        ExtendedControlsView controls = this.view;
        int targetWidth = this.width;
        controls.seekBar2.getLayoutParams().width = (int) (0.6F * (float) targetWidth);
        controls.seekBar2.requestLayout();
        float x = controls.roundLayout.getX();
        float offset = AppUtils.dpToPx(2.0F);
        // The shift is relative, so each run moves it another 2 dp.
        controls.roundLayout.setX(x + offset);
        controls.needsVisibilityUpdate = true;
    }
}
