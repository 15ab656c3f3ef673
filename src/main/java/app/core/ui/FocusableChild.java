package app.core.ui;

import android.view.View;

import java.util.ArrayList;

/** The first view that can take focus inside the given view, or null. */
public final class FocusableChild implements l.a.j0.g_2 {
    public static final FocusableChild INSTANCE = new FocusableChild();

    @Override
    public final Object apply(Object o) {
        ArrayList<View> focusables = ((View) o).getFocusables(View.FOCUS_FORWARD);
        return focusables.isEmpty() ? null : focusables.get(0);
    }
}
