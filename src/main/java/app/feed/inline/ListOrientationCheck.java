/*
 * Function returning a boxed Boolean that is true when a LinearLayoutManager lays out vertically.
 */
package app.feed.inline;

import androidx.recyclerview.widget.LinearLayoutManager;

import l.a.j0.g_2;

/** Whether the list runs down the screen. */
public final class ListOrientationCheck implements g_2 {
    public static final ListOrientationCheck INSTANCE = new ListOrientationCheck();

    @Override
    public final Object apply(Object o) {
        // The cast is unchecked, so any argument that is not a LinearLayoutManager throws.
        return ((LinearLayoutManager) o).getOrientation() == LinearLayoutManager.VERTICAL;
    }
}
