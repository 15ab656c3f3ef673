/*
 * Turns the network answer to a SearchFragment query into the screen's first results row. The
 * objects are read before the fragment is checked, so a failed or mistyped answer is only logged,
 * and an answer for a detached fragment or a fragment with no view is dropped. Otherwise progress
 * hides, and a ContentSearchTask built from the fragment's query and filter is filled with the
 * items and added to the rows container.
 */
package tv.search;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import java.util.List;

import app.network.ContentCallback;
import app.network.NetworkCallback;
import timber.log.Timber;

/**
 * Gets the answer of SearchFragment's search: the found items become a results row; nothing found
 * (or a failure) lets the empty view show after 2 s.
 */
public final class SearchResponseHandler implements NetworkCallback {
    public final SearchFragment fragment;

    public SearchResponseHandler(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContentCallback response) {
        List<CODESContentObject> found = null;
        try {
            found = (List<CODESContentObject>) ((DataContent<?>) response.get()).getObjects();
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
        }
        if (!fragment.isAdded() || fragment.getView() == null) {
            return;
        }
        fragment.hideProgress();
        // A null list from a failed read and an empty list end the same way: the listener hears
        // false and no row is added.
        if (found == null || found.isEmpty()) {
            ((SearchVisibilityListener) fragment.visibilityCallback).updateVisibility(false);
            return;
        }
        ContentSearchTask row = SearchTask.newInstance(new ContentSearchTask(), fragment.query, fragment.filter,
                com.otty.androidtv.R.string.search_results);
        row.results.addAll(found);
        fragment.getChildFragmentManager().beginTransaction().add(com.otty.androidtv.R.id.rows, row).commitAllowingStateLoss();
    }
}
