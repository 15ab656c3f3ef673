/*
 * Function reading the parent ViewGroup out of an InlineRowConfig; any other argument type throws
 * ClassCastException.
 */
package app.feed.inline;

import android.view.ViewGroup;

import l.a.j0.g_2;

/** The list a card is made for. */
public final class ParentViewGetter implements g_2<Object, ViewGroup> {
    public static final ParentViewGetter INSTANCE = new ParentViewGetter();

    @Override
    public final ViewGroup apply(Object o) {
        return ((InlineRowHolder.InlineRowConfig) o).parent;
    }
}
