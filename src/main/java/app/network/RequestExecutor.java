/*
 * Turns named request definitions from the applied remote config into RequestBuilders, fills in
 * their parameters from the caller's arguments, and sends them through ContentLoader with a
 * listener that reads the answer. Lookups go through ConfigRequests, which reads the config again
 * on each call, so a newly applied config takes effect at the next request without rebuilding this
 * object. Every named request passes through execute, which records it in pendingRequest before
 * sending. Plain URL requests skip that step and go straight to ContentLoader's callback path,
 * which delivers on the main looper. Optional arguments are added only when they are not null.
 */
package app.network;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Group;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.content.InitialConfigurationContent;
import com.prinorix.network.content.ShowAssetsContent;
import com.prinorix.network.content.VideoSuggestionsContent;

import app.config.ConfigManager;
import app.config2.ApiEndpoint;
import app.config2.ConfigData;
import app.config2.Response;
import app.core.network.request.RequestListener;
import app.network.request.AvatarListCallback;
import app.network.request.EmptyResponseHandler;
import app.network.request.GetConfigurationRequest;
import app.network.request.JsonResponseHandler;
import app.network.request.RequestBuilder;
import app.network.request.RequestFactory;
import app.network.request.RequestRegistry;
import app.tv.network.StatusResponse;

import java.util.LinkedHashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Sends the app's requests: named ones from the remote config's request definitions (endpoints),
 * made by requestFactory and read by a RequestListener, and plain ones to a URL.
 */
public class RequestExecutor implements RequestQueue {

    public final ContentLoader contentLoader;
    public final RequestFactory requestFactory;
    /** The request definitions of the config applied now. */
    public RequestRegistry endpoints = new ConfigRequests();
    /** The last request sent through execute, until a ResponseHandler sees its answer. */
    public RequestBuilder pendingRequest;

    public RequestExecutor(ContentLoader contentLoader) {
        this.contentLoader = contentLoader;
        // Uses the same base URL, without its trailing slash, as the loader's row requests.
        this.requestFactory = new RequestFactory(contentLoader.baseUrl);
    }

    /** The config's "requests", read again whenever the applied config brings another map. */
    static final class ConfigRequests extends RequestRegistry {
        private RequestRegistry current;

        ConfigRequests() {
            super(null);
        }

        @Override
        public ApiEndpoint getRequest(String requestName) {
            Map<String, Response> requests = ConfigManager.getConfig().f(ConfigData::getRequests).j(null);
            RequestRegistry registry = current;
            // The registry is rebuilt only when the map object differs by identity, so a new map
            // instance with the same contents still triggers a rebuild. A null map yields a
            // registry built from null, which is reused while the map stays null.
            if (registry == null || registry.requestMap != requests) {
                current = registry = new RequestRegistry(requests);
            }
            return registry.getRequest(requestName);
        }
    }

    /** True once a config with request definitions is applied. */
    public boolean isReady() {
        // False while no config is applied or the applied config has no request definitions.
        return ConfigManager.getConfig().f(ConfigData::getRequests).j(null) != null;
    }

    public boolean isStationSearchEnabled() {
        Map<String, Response> requests = ConfigManager.getConfig().f(ConfigData::getRequests).j(null);
        // Only a definition named "search_station" turns station search on.
        return requests != null && requests.containsKey("search_station");
    }

    public void execute(String name, RequestBuilder request, RequestListener listener) {
        Timber.d("execute %s: %s %s", name, request.method, request.url);
        // Recorded before sending because send completes at once, on this thread, for an unusable
        // request. Each call overwrites the previous value, so only the latest request is kept.
        pendingRequest = request;
        contentLoader.send(request, listener);
    }

    /** Sends the object as the request's JSON body. */
    public void addBody(RequestBuilder request, Object body) {
        // With a body set, ContentLoader.send uses the built URL and sends this JSON instead of
        // form parameters.
        request.body = Entities.toJson(body);
    }

    public <T> DataResult<T> read(String body, Class<T> type) {
        return DataResult.read(body, type);
    }

    /** GET of a URL, logged under the caller's request id. */
    public void requestGet(int requestId, String url, RequestCallback callback) {
        Timber.d("request %d: %s", requestId, url);
        // A timeout of 0 selects the loader's per-request default policy of 10 s with one retry;
        // the callback runs on the main looper.
        contentLoader.send(0, "GET", url, null, null, callback);
    }

    /** GET of a URL with a timeout in milliseconds. */
    public void request(int timeoutMs, String url, RequestCallback callback) {
        // A positive timeout means a single attempt with no retry.
        contentLoader.send(timeoutMs, "GET", url, null, null, callback);
    }

    public void request(int timeoutMs, String url, String method, Map<String, String> headers,
            Map<String, String> params, RequestCallback callback) {
        contentLoader.send(timeoutMs, method, url, headers, params, callback);
    }

    /** The backend's own configuration ("getconfiguration"). */
    public void requestConfigurationLite(ResponseCallback<InitialConfigurationContent> callback) {
        GetConfigurationRequest definition = new GetConfigurationRequest();
        // The definition is built here rather than looked up in the config, and its endpoint also
        // serves as the logged name; the handler gets the definition itself where the other
        // methods pass request.tag.
        execute(definition.getEndpoint(), requestFactory.create(definition),
                new JsonResponseHandler<>(InitialConfigurationContent.class, callback, definition));
    }

    /** The content a link names ("get_content" by id, and type when given). */
    public void fetchContent(String id, String type, NetworkCallback<?> callback) {
        RequestBuilder request = named("get_content");
        // String.valueOf turns a null id into the text "null", and the same holds for the other
        // valueOf parameters below.
        request.params.put("id", String.valueOf(id));
        putIfSet(request, "type", type);
        // The answer is read as the responseType the definition declares; the type argument only
        // becomes a request parameter.
        execute("get_content", request, new AvatarListCallback<>(callback, request.responseType));
    }

    public void loadShowAssets(String parentId, String parentType, Group group, int start, String category, int max,
            ResponseCallback<ShowAssetsContent> callback) {
        loadAssets("assets_show", parentId, parentType, group, start, category, max, callback);
    }

    public void loadCollectionAssets(String parentId, String parentType, Group group, int start, String category,
            int max, ResponseCallback<ShowAssetsContent> callback) {
        loadAssets("assets_collection", parentId, parentType, group, start, category, max, callback);
    }

    /** One page of a show's or collection's assets, with up to max suggestions (0: none asked). */
    private void loadAssets(String name, String parentId, String parentType, Group group, int start, String category,
            int max, ResponseCallback<ShowAssetsContent> callback) {
        RequestBuilder request = named(name);
        request.params.put("parent_id", String.valueOf(parentId));
        request.params.put("parent_type", parentType);
        request.params.put("start", String.valueOf(start));
        putIfSet(request, "category", category);
        // A max of zero or below leaves suggestions_max out.
        if (max > 0) {
            request.params.put("suggestions_max", String.valueOf(max));
        }
        applyGroup(group, request);
        execute(name, request, new JsonResponseHandler<>(ShowAssetsContent.class, callback, request.tag));
    }

    /** Limits the request to one group of the parent's children. */
    public void applyGroup(Group group, RequestBuilder request) {
        if (group != null) {
            // A group without a title adds nothing.
            putIfSet(request, "group", group.getGroupTitle());
        }
    }

    public void removeFromPlaylist(String playlistId, String parentType, String videoId,
            ResponseCallback<StatusResponse> callback) {
        // parent_type is optional here, while loadAssets always puts it.
        RequestBuilder request = named("playlist_remove");
        request.params.put("parent_id", String.valueOf(playlistId));
        putIfSet(request, "parent_type", parentType);
        request.params.put("id", String.valueOf(videoId));
        execute("playlist_remove", request, new JsonResponseHandler<>(StatusResponse.class, callback, request.tag));
    }

    /** A search request of the named definition for the query, from the start offset. */
    public RequestBuilder buildRequest(String query, String filter, String section, int start, String name) {
        // Only builds the request: search sends one from offset 0, and other callers can send
        // theirs through execute.
        RequestBuilder request = named(name);
        request.params.put("query", String.valueOf(query));
        putIfSet(request, "filter", filter);
        putIfSet(request, "section", section);
        request.params.put("start", String.valueOf(start));
        return request;
    }

    public void search(String query, String filter, String section, NetworkCallback<?> callback) {
        RequestBuilder request = buildRequest(query, filter, section, 0, "search");
        execute("search", request, new AvatarListCallback<>(callback, request.responseType));
    }

    public void registerPushToken(String token, String idfa, boolean force, ResponseCallback<BooleanContent> callback) {
        RequestBuilder request = named("register_push");
        request.params.put("token", String.valueOf(token));
        putIfSet(request, "idfa", idfa);
        request.params.put("force", force ? "1" : "0");
        execute("register_push", request, new JsonResponseHandler<>(BooleanContent.class, callback, request.tag));
    }

    @Override
    public void sendPingBack(CODESContentObject content, VAST vast, String type, String event, String pingBackKey,
            int position) {
        RequestBuilder request = named("register_vast_event");
        request.params.put("type", type);
        // Insertion order is kept, so the JSON members come out as id, type, event, pingback_key,
        // position and, with a VAST, ad_position.
        Map<String, Object> eventParameters = new LinkedHashMap<>();
        eventParameters.put("id", content.getId());
        eventParameters.put("type", content.getType());
        eventParameters.put("event", event);
        eventParameters.put("pingback_key", pingBackKey);
        eventParameters.put("position", position);
        if (vast != null) {
            eventParameters.put("ad_position", vast.mPosition);
        }
        // The event details travel as one JSON string parameter beside the top-level "type".
        request.params.put("event_parameters", Entities.toJson(eventParameters));
        // No result is passed back to the caller.
        execute("register_vast_event", request, new EmptyResponseHandler());
    }

    /** The event parameters of a request (sent as "event_parameters"), starting empty. */
    public app.data.json.JsonParams createEventParameters(RequestBuilder request) {
        // The request argument is not used; each call returns a new, empty JsonParams.
        return new app.data.json.JsonParams();
    }

    /** What a views report tells: position and seconds watched, the media format and codec, forced or not. */
    public void fillViewParameters(app.data.json.JsonParams params, Video video, int position, int elapsed,
            String format, String codec, boolean force) {
        params.put("position", position);
        params.put("seconds_watched", elapsed);
        // Cast to int, dropping any fractional part.
        params.put("duration", (int) video.getDuration());
        if (format != null) params.put("format", format);
        if (codec != null) params.put("codec", codec);
        // forced goes in as the string "1" or "0", while position, seconds_watched and duration go
        // in as numbers.
        params.put("forced", force ? "1" : "0");
    }

    /** What comes after or instead of the video: the content of a navigation action, "jump" here. */
    public void jump(Video video, String position, String format, String codec, NetworkCallback<?> callback) {
        RequestBuilder request = buildNavigationRequest(video, position, format, codec, "jump");
        execute("jump", request, new AvatarListCallback<>(callback, request.responseType));
    }

    /** A request of the named navigation action for the video at the position (seconds). */
    public RequestBuilder buildNavigationRequest(Video video, String position, String format, String codec,
            String action) {
        RequestBuilder request = named(action);
        // Without a video, only position, format and codec are sent.
        if (video != null) {
            putIfSet(request, "id", video.getId());
            putIfSet(request, "parent_id", video.getParentId());
            putIfSet(request, "parent_type", video.getParentType());
        }
        putIfSet(request, "position", position);
        putIfSet(request, "format", format);
        putIfSet(request, "codec", codec);
        return request;
    }

    /** Content suggested after the video ends ("suggestions"). */
    public void loadSuggestions(Video video, String contentId, String sourceId, int lastAccessedSec, int positionSec,
            ResponseCallback<VideoSuggestionsContent> callback) {
        RequestBuilder request = named("suggestions");
        // video must not be null here, unlike in buildNavigationRequest.
        putIfSet(request, "id", video.getId());
        putIfSet(request, "parent_id", video.getParentId());
        putIfSet(request, "content_id", contentId);
        putIfSet(request, "source_id", sourceId);
        // Both values are always sent, as whole seconds in decimal.
        request.params.put("last_accessed", String.valueOf(lastAccessedSec));
        request.params.put("position", String.valueOf(positionSec));
        execute("suggestions", request,
                new JsonResponseHandler<>(VideoSuggestionsContent.class, callback, request.tag));
    }

    private RequestBuilder named(String name) {
        // Each call looks the definition up again in the current config and builds a new
        // RequestBuilder from it.
        return requestFactory.create(endpoints.getRequest(name));
    }

    private static void putIfSet(RequestBuilder request, String name, String value) {
        // Null values are skipped, so the parameter is absent rather than sent empty or as "null".
        if (value != null) {
            request.params.put(name, value);
        }
    }
}
