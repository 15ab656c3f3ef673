package app.home.rows;

import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

/** Maps the adapter to its item at the position, which becomes the selected one; null outside. */
public final class PositionMatcher implements g_2 {
    public final int position;

    public PositionMatcher(int position) {
        this.position = position;
    }

    @Override
    public final Object apply(Object o) {
        SelectableContentAdapter adapter = (SelectableContentAdapter) o;
        Object item = adapter.getItem(position);
        if (item != null) {
            adapter.selectedPosition = position;
        }
        return item;
    }
}
