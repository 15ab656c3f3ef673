/*
 * Dismisses the PopupMenu it is given; any other argument makes the cast throw.
 */
package app.core.ui;

import android.widget.PopupMenu;

/** Closes the navigation's open menu. */
public final class CloseMenuAction implements l.a.j0.d {
    public static final CloseMenuAction INSTANCE = new CloseMenuAction();

    @Override
    public final void accept(Object o) {
        ((PopupMenu) o).dismiss();
    }
}
