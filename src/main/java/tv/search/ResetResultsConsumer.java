/*
 * Shared stateless consumer doing what SearchFragment.onResume does for the current results item:
 * an overlay item gets offset 0 and its background hidden, while a non-overlay item is left
 * unchanged.
 */
package tv.search;

import android.view.View;
import app.core.ui.items.SearchResultsItem;

import l.a.j0.d;

public final class ResetResultsConsumer implements d {
    public static final ResetResultsConsumer INSTANCE = new ResetResultsConsumer();

    @Override
    public final void accept(Object obj) {
        SearchResultsItem searchResultsItem = (SearchResultsItem) obj;
        if (searchResultsItem.overlay) {
            searchResultsItem.applyOffset(0);
            searchResultsItem.backgroundView.setVisibility(View.GONE);
        }
    }
}
