package app.featured;

import android.view.View;

/**
 * Keeps an EPG row's scroll listening to its container while that is attached: when the container
 * leaves the window its listener goes, and the row counts as not shown.
 */
public final class RowAttachListener implements View.OnAttachStateChangeListener {
    public final RowListFragment owner;

    public RowAttachListener(RowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        view.getViewTreeObserver().removeOnScrollChangedListener(owner.scrollChangedListener);
        owner.isScrollAttached = false;
    }
}
