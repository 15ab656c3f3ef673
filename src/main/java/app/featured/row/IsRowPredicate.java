/*
 * Passes only SelectableContentAdapter instances; null fails, since instanceof is false for null.
 */
package app.featured.row;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.SelectableContentAdapter;

import l.a.j0.n_2;

public final class IsRowPredicate implements n_2<ContentListAdapter> {
    public static final IsRowPredicate INSTANCE = new IsRowPredicate();

    @Override
    public final boolean test(ContentListAdapter adapter) {
        return adapter instanceof SelectableContentAdapter;
    }
}
