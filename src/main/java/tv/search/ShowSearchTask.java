/*
 * Sends the stored query as a "search_show" request through the app's request queue, and
 * AvatarListCallback hands the response to the inherited onResponse.
 */
package tv.search;

import com.prinorix.app.App;

import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.AvatarListCallback;
import app.network.request.RequestBuilder;

public class ShowSearchTask extends SearchTask {
    @Override
    public void runSearch(int i) {
        RequestQueue requestQueue = App.instance.services.requestQueue;
        // Nothing is sent when the request queue or the query is null.
        if (requestQueue != null) {
            String str = this.query;
            if (str != null) {
                NetworkCallback callback = this::onResponse;
                RequestExecutor requestExecutor = (RequestExecutor) requestQueue;
                // Only the query and the "search_show" key are filled in, and the other parameters
                // are null or 0; the same key names both the request and its execution.
                RequestBuilder request = requestExecutor.buildRequest(str, null, null, 0, "search_show");
                requestExecutor.execute("search_show", request, new AvatarListCallback<>(callback, request.responseType));
            }
        }
    }
}
