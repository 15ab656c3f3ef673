package app.core.data.routing;

import android.text.TextUtils;

import com.prinorix.app.App;

import java.util.LinkedList;
import timber.log.Timber;

/**
 * Hands routes (content objects and links) to the main screen's RouteHandler. While no handler is
 * attached, routes wait in the pending queue; startPendingPlayback hands them over.
 */
public final class Router {

    private static final LinkedList<Object> pendingRoutes = new LinkedList<>();
    private static RouteHandler routeHandler;
    private static boolean miniPlayerVisible;

    private Router() {
    }

    public static void setRouteHandler(RouteHandler handler) {
        routeHandler = handler;
    }

    public static RouteHandler getRouteHandler() {
        return routeHandler;
    }

    /** Routes a content object or a link now when a handler is attached, else queues it. */
    public static void route(Object target) {
        if (target == null) {
            return;
        }
        if (routeHandler != null && routeHandler.host != null) {
            routeHandler.route(target);
        } else {
            pendingRoutes.add(target);
        }
    }

    public static void openLink(String link) {
        if (!TextUtils.isEmpty(link)) {
            route(link);
        }
    }

    public static LinkedList<Object> getPendingRoutes() {
        return pendingRoutes;
    }

    public static void clearPendingRoutes() {
        pendingRoutes.clear();
    }

    /** Hands every pending route to the attached handler, oldest first, then opens the links that came while the
     *  main screen was away (DeepLinkHandler's queue). */
    public static void startPendingPlayback() {
        while (!pendingRoutes.isEmpty() && routeHandler != null && routeHandler.host != null) {
            routeHandler.route(pendingRoutes.poll());
        }
        while (!app.config.links.DeepLinkHandler.isLinkQueueEmpty() && routeHandler != null && routeHandler.host != null) {
            app.config.links.DeepLinkHandler.openLink(String.valueOf(app.config.links.DeepLinkHandler.consumeLink()));
        }
    }

    public static boolean isMiniPlayerVisible() {
        return miniPlayerVisible;
    }

    public static void setMiniPlayerVisible(boolean visible) {
        miniPlayerVisible = visible;
    }

    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(App.instance.getSessionToken());
    }

    public static void setUserProperty(String name, String value) {
        Timber.d("user property %s: %s", name, value);
    }
}
