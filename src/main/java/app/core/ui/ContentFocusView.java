package app.core.ui;

import android.view.View;

/** The view of the content that holds focus, else its first focusable view. */
public final class ContentFocusView implements l.a.j0.g_2 {
    public static final ContentFocusView INSTANCE = new ContentFocusView();

    @Override
    public final Object apply(Object o) {
        View focused = ((View) o).findFocus();
        return focused != null ? focused : FocusableChild.INSTANCE.apply(o);
    }
}
