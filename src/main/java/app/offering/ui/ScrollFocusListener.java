package app.offering.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * When the offering scrolls its focused view out of sight, the first view of the focus chain still
 * in sight takes the focus.
 */
public final class ScrollFocusListener implements ViewTreeObserver.OnScrollChangedListener {

    public final ProductOfferingFragment fragment;
    public final List<View> views;

    public ScrollFocusListener(ProductOfferingFragment fragment, List<View> views) {
        this.fragment = fragment;
        this.views = views;
    }

    @Override
    public void onScrollChanged() {
        Rect rect = new Rect();
        View focused = fragment.scrollView.findFocus();
        if (focused == null || !views.contains(focused) || focused.getLocalVisibleRect(rect)) {
            return;
        }
        for (View view : views) {
            if (view.isFocusable() && view.getLocalVisibleRect(rect)) {
                view.requestFocus();
                return;
            }
        }
    }
}
