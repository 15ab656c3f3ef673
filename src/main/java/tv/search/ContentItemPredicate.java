/*
 * Shared stateless predicate that accepts a ContentListAdapter only when it is a
 * SelectableContentAdapter, the type ContentItemCast casts to; a non-adapter argument throws
 * ClassCastException at the cast.
 */
package tv.search;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.SelectableContentAdapter;

public final class ContentItemPredicate implements l.a.j0.n_2 {
    public static final ContentItemPredicate INSTANCE = new ContentItemPredicate();

    @Override
    public final boolean test(Object obj) {
        ContentListAdapter contentListAdapter = (ContentListAdapter) obj;
        int i = SearchTask.CONTENT_TYPE;
        return contentListAdapter instanceof SelectableContentAdapter;
    }
}
