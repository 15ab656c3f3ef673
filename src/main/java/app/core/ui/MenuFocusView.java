/*
 * Searches the view tree depth first for a selected, focusable child. If none is found, it falls
 * back to the first focusable view of the whole view.
 */
package app.core.ui;

import android.view.View;
import android.view.ViewGroup;

/** The selected item of a menu view, else its first focusable view. */
public final class MenuFocusView implements l.a.j0.g_2 {
    public static final MenuFocusView INSTANCE = new MenuFocusView();

    @Override
    public final Object apply(Object o) {
        View view = (View) o;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // A child that is selected but not focusable is not returned, though it is still
                // searched if it is a group.
                if (child.isSelected() && child.isFocusable()) {
                    return child;
                }
                if (child instanceof ViewGroup) {
                    Object selected = apply(child);
                    // The recursive call falls back to any focusable view, so its result is kept
                    // only when that view is itself selected. Otherwise the scan moves on to the
                    // next child.
                    if (selected != null && ((View) selected).isSelected()) {
                        return selected;
                    }
                }
            }
        }
        return FocusableChild.INSTANCE.apply(view);
    }
}
