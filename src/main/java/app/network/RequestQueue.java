package app.network;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Group;
import com.prinorix.entity.VAST;

import java.util.List;

/**
 * The backend as the service component hands it out (services.requestQueue, component.api, ...).
 * RequestExecutor is the one implementation.
 */
public interface RequestQueue {

    /** The answer of a plain request to a URL: its HTTP status and body. */
    interface RequestCallback {
        void onSuccess(int statusCode, String response);

        /** statusCode is 0 when no answer came; response is the error body, if any. */
        void onError(int statusCode, String volleyError, String response);
    }

    /** The groups of a show, as the series endpoint lists them. */
    interface GroupsListener {
        void onGroupsLoaded(List<Group> groups);
    }

    /** Reports an ad event of a cue package to the backend ("register_vast_event"). */
    void sendPingBack(CODESContentObject content, VAST vast, String type, String event, String pingBackKey, int position);
}
