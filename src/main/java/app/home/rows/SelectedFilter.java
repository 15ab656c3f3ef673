package app.home.rows;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

/** The adapter as the selectable adapter it must be. */
public final class SelectedFilter implements g_2<Object, SelectableContentAdapter> {
    public static final SelectedFilter INSTANCE = new SelectedFilter();

    @Override
    public final SelectableContentAdapter apply(Object o) {
        return (SelectableContentAdapter) o;
    }
}
