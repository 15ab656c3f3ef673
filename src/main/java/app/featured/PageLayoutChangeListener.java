package app.featured;

import android.view.View;

/**
 * Keeps a sixth of the carousel's width free on each side, where the neighbouring pages show,
 * whenever its width changes.
 */
public final class PageLayoutChangeListener implements View.OnLayoutChangeListener {
    public final FeaturedFragment owner;

    public PageLayoutChangeListener(FeaturedFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        int side = (right - left) / 6;
        if (right - left != oldRight - oldLeft && view.getPaddingLeft() != side) {
            view.setPadding(side, view.getPaddingTop(), side, view.getPaddingBottom());
            owner.viewPager.setClipToPadding(false);
        }
    }
}
