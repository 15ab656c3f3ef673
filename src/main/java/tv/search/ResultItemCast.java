/*
 * Shared stateless function that casts a BaseItem to SearchResultsItem; in
 * SearchFragment.searchResults it follows ResultItemPredicate, since any other item type would
 * throw ClassCastException.
 */
package tv.search;

import app.core.ui.items.BaseItem;
import app.core.ui.items.SearchResultsItem;

public final class ResultItemCast implements l.a.j0.g_2 {
    public static final ResultItemCast INSTANCE = new ResultItemCast();

    @Override
    public final Object apply(Object obj) {
        BaseItem baseItem = (BaseItem) obj;
        int i = TvSearchFragment.SEARCH_TYPE;
        return (SearchResultsItem) baseItem;
    }
}
