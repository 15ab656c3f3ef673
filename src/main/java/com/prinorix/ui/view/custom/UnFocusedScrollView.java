package com.prinorix.ui.view.custom;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that does not scroll by itself to the child taking focus (the rows scroll it),
 * and remembers the row that last held focus so that focus can go back to it.
 */
public class UnFocusedScrollView extends ScrollView {
    // The row that last held focus, and the view inside it that had the focus.
    public View lastFocusedChild;
    public View focusView;

    public UnFocusedScrollView(Context context) {
        super(context);
    }

    public UnFocusedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastFocusedChild(View child) {
        lastFocusedChild = child;
        View focused = child.findFocus();
        focusView = focused != null ? focused : child;
    }

    // The rows layout scrolls itself, so this view never scrolls to a focused child.
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
