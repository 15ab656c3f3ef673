/*
 * Network callback that opens the first item of a content response as coming from global TV
 * search, tagging it with the query when one is given.
 */
package app.ui.actions;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import app.config.links.DeepLinkHandler;
import app.network.NetworkCallback;
import app.network.ContentCallback;

import timber.log.Timber;
public final class SearchResultCallback implements NetworkCallback {
    public final String query;

    public SearchResultCallback(final String query) {
        this.query = query;
    }

    @Override
    public final void onResponse(ContentCallback response) {
        try {
            // A request error, or a response or item of an unexpected type, throws here or below
            // and is only logged through Timber, so nothing opens.
            Object item = ((DataContent) response.get()).getFirstItem().a;
            if (item != null) {
                CODESContentObject object = (CODESContentObject) item;
                // A null or empty query leaves the item's modifier untouched.
                if (query != null && query.length() > 0) {
                    object.setModifier(query);
                }
                object.setFromGlobalTVSearch(true);
                // Source 0 is set first so it is in place when openContent runs.
                DeepLinkHandler.setSource(0);
                DeepLinkHandler.openContent(object);
            }
        } catch (DataRequestException | ClassCastException e) {
            Timber.e(e);
        }
    }
}
