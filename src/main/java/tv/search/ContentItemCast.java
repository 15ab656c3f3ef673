/*
 * Shared stateless function that casts a ContentListAdapter to SelectableContentAdapter; any other
 * adapter type makes apply throw ClassCastException, so inputs should first pass a type test such
 * as ContentItemPredicate.
 */
package tv.search;

import app.ui.catalog.ContentListAdapter;
import app.ui.catalog.SelectableContentAdapter;

public final class ContentItemCast implements l.a.j0.g_2 {
    public static final ContentItemCast INSTANCE = new ContentItemCast();

    @Override
    public final Object apply(Object obj) {
        ContentListAdapter contentListAdapter = (ContentListAdapter) obj;
        int i = SearchTask.CONTENT_TYPE;
        return (SelectableContentAdapter) contentListAdapter;
    }
}
