package com.prinorix.ui.view.custom.tv;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The vertical list of a section's rows. Children before firstItemIndex are not rows (the header
 * space). It keeps the selected row and tells its listener which row took focus.
 */
public class TVSectionLinearLayout extends LinearLayout {

    public interface NavigationListener {
        default void onNavigationFinished() {
        }

        void onRowFocused(int index);

        /** The screen's header (such as a search field) is to take the focus. */
        default void focusHeader() {
        }
    }

    public int firstItemIndex;
    public int selectedItem;
    // The selected row is scrolled to this many pixels below the top, in this many ms.
    public int scrollOffset;
    public long scrollDuration;
    public NavigationListener navigationListener;

    public TVSectionLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TVSectionLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationListener(NavigationListener listener) {
        navigationListener = listener;
    }

    /** Height of the header item (child 0), which keeps the rows below the video header. */
    public void setHeaderItemHeight(int height) {
        if (getChildCount() > 0) {
            getChildAt(0).getLayoutParams().height = height;
            getChildAt(0).requestLayout();
        }
    }

    public void setSelectedItem(int index) {
        selectedItem = index;
    }

    /** The selected row takes the focus once it is there, unless a row already has it; rows loaded again are
     *  added at the end, one by one, so each addition checks once the rows are in place. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        post(() -> {
            if (!hasFocus()) {
                updateFocus();
            }
        });
    }

    /** Gives focus to the selected row. */
    public void updateFocus() {
        View row = getChildAt(selectedItem);
        if (row != null) {
            row.requestFocus();
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        int index = indexOfChild(child);
        if (index >= firstItemIndex && index != selectedItem) {
            selectedItem = index;
            ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollY", Math.max(0, child.getTop() - scrollOffset));
            animator.setDuration(scrollDuration);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (navigationListener != null) {
                        navigationListener.onNavigationFinished();
                    }
                }
            });
            animator.start();
            if (navigationListener != null) {
                navigationListener.onRowFocused(index - firstItemIndex);
            }
        }
    }
}
