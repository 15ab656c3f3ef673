package app.offering.ui;

import android.graphics.Rect;
import android.view.View;

/**
 * Scrolls the offering so that the focused view sits in the middle of the screen.
 */
public final class ScrollToFocusRunnable implements Runnable {

    public final ProductOfferingFragment fragment;

    public ScrollToFocusRunnable(ProductOfferingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        View focused = fragment.scrollView.findFocus();
        if (focused != null) {
            Rect rect = new Rect();
            focused.getDrawingRect(rect);
            fragment.scrollView.offsetDescendantRectToMyCoords(focused, rect);
            fragment.scrollView.smoothScrollTo(0, Math.max(0, rect.centerY() - fragment.scrollView.getHeight() / 2));
        }
    }
}
