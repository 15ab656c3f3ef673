/*
 * Casts a list adapter to SelectableContentAdapter; any other adapter type throws
 * ClassCastException, so callers test it with IsRowPredicate first.
 */
package app.featured.row;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.g_2;

public final class ToRowMapper implements g_2<ContentListAdapter, SelectableContentAdapter> {
    public static final ToRowMapper INSTANCE =    new ToRowMapper();

    @Override
    public final SelectableContentAdapter apply(ContentListAdapter adapter) { return (SelectableContentAdapter) adapter; }
}
