/*
 * Shared stateless predicate that is true only for SearchResultsItem instances, the same test as
 * ResultItemPredicate, so a passing item can be cast by ResultItemCast without ClassCastException.
 */
package tv.search;

import app.core.ui.items.BaseItem;
import app.core.ui.items.SearchResultsItem;

public final class ResultItemFilter implements l.a.j0.n_2 {
    public static final ResultItemFilter INSTANCE = new ResultItemFilter();

    @Override
    public final boolean test(Object obj) {
        BaseItem baseItem = (BaseItem) obj;
        int i = TvSearchFragment.SEARCH_TYPE;
        return baseItem instanceof SearchResultsItem;
    }
}
