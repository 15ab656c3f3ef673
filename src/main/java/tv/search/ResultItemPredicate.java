/*
 * Shared stateless predicate passing only items that are SearchResultsItem;
 * SearchFragment.searchResults applies it to the current item before ResultItemCast.
 */
package tv.search;

import app.core.ui.items.BaseItem;
import app.core.ui.items.SearchResultsItem;

public final class ResultItemPredicate implements l.a.j0.n_2 {
    public static final ResultItemPredicate INSTANCE = new ResultItemPredicate();

    @Override
    public final boolean test(Object obj) {
        BaseItem baseItem = (BaseItem) obj;
        int i = SearchFragment.SEARCH_TYPE;
        return baseItem instanceof SearchResultsItem;
    }
}
