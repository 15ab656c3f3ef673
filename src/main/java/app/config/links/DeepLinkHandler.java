package app.config.links;

import android.net.Uri;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.CueRequest;
import com.prinorix.network.content.DataContent;
import com.prinorix.network.exception.DataRequestException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.config.ConfigManager;
import app.config.LaunchParamsMapper;
import app.config2.ConfigItem;
import app.core.data.navigation.Navigator;
import app.core.data.routing.Router;
import app.network.ContentCallback;
import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import timber.log.Timber;

/**
 * Routes links and content. Incoming links (handle) wait in the link queue until the
 * configuration is applied (ConfigManager takes the first one as launch link), or open at once
 * while the main screen is up. Links of the content schemes episode, book, game and video name the
 * content id as host ("video://42"); the content is fetched and then opened. Other links, content
 * objects and screens ("nav://name") go to the Router, which hands them to the main screen.
 */
public final class DeepLinkHandler {

    private static final LinkedList<Object> pendingLinks = new LinkedList<>();

    private DeepLinkHandler() {
    }

    // incoming links

    public static void handle(Object link) {
        if (link == null) {
            return;
        }
        if (Router.getRouteHandler() != null) {
            openLink(link.toString());
        } else {
            pendingLinks.add(link.toString());
        }
    }

    public static void setPendingLink(String link) {
        openLink(link);
    }

    public static boolean isLinkQueueEmpty() {
        return pendingLinks.isEmpty();
    }

    public static boolean isEmpty() {
        return isLinkQueueEmpty();
    }

    public static LinkedList<Object> getPendingLinks() {
        return pendingLinks;
    }

    public static LinkedList<Object> getQueue() {
        return pendingLinks;
    }

    public static Object consumeLink() {
        return pendingLinks.poll();
    }

    // opening

    /** Opens a link; false when there is no link. */
    public static boolean openLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        String prefix = ConfigManager.getConfigItem().f(ConfigItem::getLinks).f(ConfigItem.Links::getUrlPrefix).j(null);
        if (!TextUtils.isEmpty(prefix) && link.startsWith(prefix)) {
            link = link.substring(prefix.length());
        }
        Uri uri = Uri.parse(link);
        if (isContentScheme(uri.getScheme()) && !TextUtils.isEmpty(uri.getAuthority())) {
            String modifier = uri.getLastPathSegment();
            ((RequestExecutor) App.instance.component.requestManager).fetchContent(uri.getAuthority(), null, new NetworkCallback() {
                @Override
                public void onResponse(ContentCallback response) {
                    try {
                        Object item = ((DataContent) response.get()).getFirstItem().f(new LaunchParamsMapper(modifier)).a;
                        if (item != null) {
                            openObject((CODESContentObject) item);
                        }
                    } catch (DataRequestException | ClassCastException e) {
                        Timber.e(e);
                    }
                }
            });
        } else {
            Router.openLink(link);
        }
        return true;
    }

    public static void open(String link) {
        openLink(link);
    }

    public static void openUri(Uri uri) {
        openLink(uri.toString());
    }

    public static void handleUri(Uri uri) {
        openLink(uri.toString());
    }

    public static void handleDeepLink(String link) {
        openLink(link);
    }

    /**
     * A link that an ad, interaction or log cue asks for, opened like any link; "request//" and a
     * CueRequest as JSON sends that request (its url, or its definition's endpoint, method and
     * parameters), its answer not read.
     */
    public static void handleAction(String action) {
        if (action == null || !action.startsWith("request//")) {
            openLink(action);
            return;
        }
        CueRequest request = Entities.toClass(action.substring("request//".length()), CueRequest.class);
        Map<String, Object> definition = request.getDefinition() != null ? request.getDefinition() : new HashMap<>();
        RequestExecutor executor = (RequestExecutor) App.instance.component.requestManager;
        String url = request.getUrl() != null ? request.getUrl() : executor.requestFactory.resolve((String) definition.get("endpoint"));
        Map<String, String> params = new HashMap<>();
        if (definition.get("parameters") instanceof Map) {
            ((Map<?, ?>) definition.get("parameters")).forEach((k, v) -> params.put(String.valueOf(k), String.valueOf(v)));
        }
        if (!TextUtils.isEmpty(url)) {
            executor.request(10000, url, definition.get("method") != null ? definition.get("method").toString().toUpperCase() : "GET",
                    null, params, new RequestQueue.RequestCallback() {
                        @Override
                        public void onSuccess(int statusCode, String response) {
                        }

                        @Override
                        public void onError(int statusCode, String volleyError, String response) {
                            Timber.w("request %s failed (%d)", url, statusCode);
                        }
                    });
        }
    }

    public static void openContent(CODESContentObject content) {
        // A show opened while a player activity is in front goes back to the main screen through it.
        if (playerRouter != null && playerRouter.activity != null && content instanceof com.prinorix.entity.Show) {
            playerRouter.routeToShow((com.prinorix.entity.Show) content);
            return;
        }
        Router.route(content);
    }

    /** Content a link or a choice names: a video chosen inside the player in front plays in the player registered. */
    public static void openObject(CODESContentObject content) {
        if (playerRouter != null && playerRouter.activity != null && content instanceof Video && Navigator.activePlayer != null) {
            ((DeepLinkListener) Navigator.activePlayer).onNextContentPreLoaded((Video) content);
        } else {
            openContent(content);
        }
    }

    public static void route(CODESContentObject content) {
        openContent(content);
    }

    public static void openUserProfile(CODESContentObject user) {
        if (user != null) {
            openLink(buildUri("user", user.getPrimaryId()).toString());
        }
    }

    public static void navigate(String screen) {
        // A screen opened while a player activity is in front shows on the main screen, which the player goes back to.
        if (playerRouter != null && playerRouter.activity != null) {
            playerRouter.routeToShow(null);
        }
        Router.openLink(buildUri("nav", screen).toString());
    }

    public static void navigateTo(String screen) {
        navigate(screen);
    }

    public static void openScreen(String screen) {
        navigate(screen);
    }

    /** Shows the error screen of the given kind ("offline"). */
    public static void showError(String kind) {
        navigate("error_" + kind);
    }

    // after sign-in: what to open once the main screen is back

    public static void setPendingContent(Object content) {
        if (content != null) {
            Router.getPendingRoutes().add(content);
        }
    }

    public static void setPendingSection(String section) {
        Router.getPendingRoutes().add(buildUri("section", section).toString());
    }

    /** Content opens at its start in this build; the index is not kept. */
    public static void setStartIndex(int index) {
    }

    /** Where an opened object came from; routing does not depend on it. */
    public static void setSource(int value) {
    }

    /** No link of this build asks to skip the detail screens. */
    public static boolean isDirectPlayback() {
        return false;
    }

    /** The player that receives the videos chosen in it while it is up: the navigator's active player, until its destroy. */
    public static void register(DeepLinkListener screen) {
        Navigator.setActivePlayer(screen);
    }

    /** As register, for an activity's helper. */
    public static void attach(Object helper) {
        playerRouter = (app.config.navigation.ActivityOrientationHandler) helper;
    }

    private static app.config.navigation.ActivityOrientationHandler playerRouter;

    // links the app makes

    public static Uri buildUri(String scheme, String id) {
        return Uri.parse(scheme + "://" + (id != null ? id : ""));
    }

    public static Uri buildUri(String scheme) {
        return buildUri(scheme, null);
    }

    public static Uri createUri(String scheme, String id) {
        return buildUri(scheme, id);
    }

    public static String buildUrl(String scheme) {
        return buildUri(scheme).toString();
    }

    private static boolean isContentScheme(String scheme) {
        return "episode".equals(scheme) || "book".equals(scheme) || "game".equals(scheme) || "video".equals(scheme);
    }
}
