package app.home.rows;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

/** Maps a row's adapter to its selected item; null when the selection is outside the items. */
public final class SelectableFilter implements g_2 {
    public static final SelectableFilter INSTANCE = new SelectableFilter();

    @Override
    public final Object apply(Object o) {
        return ((SelectableContentAdapter) o).getSelectedItem();
    }
}
