package app.core.ui;

import android.view.View;

/** The TV menu's view that takes focus: the one last focused, else the first focusable. */
public final class TvMenuFocusView implements l.a.j0.g_2 {
    public static final TvMenuFocusView INSTANCE = new TvMenuFocusView();

    @Override
    public final Object apply(Object o) {
        View focused = ((View) o).findFocus();
        return focused != null ? focused : FocusableChild.INSTANCE.apply(o);
    }
}
