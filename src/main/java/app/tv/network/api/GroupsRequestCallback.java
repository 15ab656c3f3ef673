/*
 * Turns the raw text of a series request into a content object with the executor's reader and
 * reports its groups to the listener. The listener gets null when the request fails, when the text
 * cannot be read, or when the object is not a GroupsItem.
 */
package app.tv.network.api;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.GroupsItem;
import com.prinorix.network.exception.DataRequestException;

import app.network.RequestExecutor;
import app.network.RequestQueue;
import timber.log.Timber;

/**
 * Reads the series endpoint's answer (the show, with its groups) and hands the groups on; a failed
 * or group-less answer gives null.
 */
public class GroupsRequestCallback implements RequestQueue.RequestCallback {

    public final RequestExecutor api;
    public final RequestQueue.GroupsListener listener;

    public GroupsRequestCallback(RequestExecutor api, RequestQueue.GroupsListener listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        try {
            CODESContentObject show = api.read(response, CODESContentObject.class).get();
            listener.onGroupsLoaded(show instanceof GroupsItem ? ((GroupsItem) show).getGroups() : null);
        } catch (DataRequestException e) {
            Timber.e(e);
            listener.onGroupsLoaded(null);
        }
    }

    @Override
    public void onError(int statusCode, String volleyError, String response) {
        // Only the error text is logged; the status code and the body go unused.
        Timber.w("series request failed: %s", volleyError);
        listener.onGroupsLoaded(null);
    }
}
