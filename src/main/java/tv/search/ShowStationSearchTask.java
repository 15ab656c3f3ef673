/*
 * Sends the stored query as a "search_station" request, and AvatarListCallback passes the response
 * to the inherited onResponse.
 */
package tv.search;

import com.prinorix.app.App;

import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.AvatarListCallback;
import app.network.request.RequestBuilder;

public class ShowStationSearchTask extends SearchTask {
    @Override
    public void runSearch(int i) {
        // The station-search switch on the request executor is checked before the query, so with
        // station search off nothing is sent, whatever the query.
        if (((RequestExecutor) App.instance.services.requestQueue).isStationSearchEnabled()) {
            String str = this.query;
            if (str != null) {
                RequestQueue requestQueue = App.instance.services.requestQueue;
                NetworkCallback callback = this::onResponse;
                RequestExecutor requestExecutor = (RequestExecutor) requestQueue;
                // Only the query and the "search_station" key are filled in; the other parameters
                // are null or 0.
                RequestBuilder request = requestExecutor.buildRequest(str, null, null, 0, "search_station");
                requestExecutor.execute("search_station", request, new AvatarListCallback<>(callback, request.responseType));
            }
        }
    }
}
