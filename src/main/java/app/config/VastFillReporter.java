/*
 * Reports a VAST fill result for a content object to the register_vast_fill endpoint, but only
 * when no adapter config exists. The request carries a type parameter: game, book, or otherwise
 * show. It also carries an event_parameters string built with EventBuilder from the object's id,
 * its lowercased type, the pingback key and success as "1" or "0". The ad list and its count are
 * added when there are ads, and the parent id and parent type when they are set.
 */
package app.config;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;

import app.serialization.json.EventBuilder;
import app.config2.ApiEndpoint;
import app.network.RequestExecutor;
import app.network.request.RequestBuilder;
import app.network.request.EmptyResponseHandler;

import java.util.List;

import l.a.j0.d;

public final class VastFillReporter implements d {
    public final List ads;
    public final String pingbackKey;
    public final boolean success;

    @Override
    public final void accept(Object obj)
    {
        String storedKey = this.pingbackKey;
        boolean success = this.success;
        List ads = this.ads;
        CODESContentObject contentObject = (CODESContentObject) obj;

        // Anything that is neither a game nor a book is reported as "show", video objects
        // included.
        String type = ObjectType.GAME.isTypeFor(contentObject) ? "game" :
                ObjectType.BOOK.isTypeFor(contentObject) ? "book" : "show";

        if (!ConfigManager.hasAdapterConfig())
        {
            RequestExecutor executor = (RequestExecutor) App.instance.component.requestManager;

            String str2;
            if (!success)
            {
                str2 = "0";
            }
            else {
                str2 = "1";
            }

            ApiEndpoint endpoint = executor.endpoints.getRequest("register_vast_fill");
            RequestBuilder request = executor.requestFactory.create(endpoint);
            request.params.put("type", type);

            EventBuilder builder = new EventBuilder();
            builder.add("id", contentObject.getId());
            builder.add("type", contentObject.getType().toLowerCase());
            builder.add("pingback_key", storedKey);
            builder.add("success", str2);
            // Both ads and num_ads are left out for a null or empty list; three ads give num_ads
            // "3".
            if (ads != null && ads.size() > 0)
            {
                builder.addList("ads", ads);
                builder.add("num_ads", String.valueOf(ads.size()));
            }
            if (contentObject.getParentId() != null)
            {
                builder.add("parent_id", contentObject.getParentId());
            }
            if (contentObject.getParentType() != null)
            {
                builder.add("parent_type", contentObject.getParentType());
            }

            String eventParameters = builder.toString();
            request.params.put("event_parameters", String.valueOf(eventParameters));
            // The reply is handed to an EmptyResponseHandler, so this reporter does nothing
            // further with it.
            executor.execute("register_vast_fill", request, new EmptyResponseHandler());
        }
    }

    public VastFillReporter(String str, boolean z, List list) {
        this.pingbackKey = str;
        this.success = z;
        this.ads = list;
    }
}
