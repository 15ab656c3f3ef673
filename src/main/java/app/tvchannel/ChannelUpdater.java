/*
 * Fetches the list of videos for the app's home screen channel and passes it to subclasses, which
 * publish it in their own way. updateVideos moves the work off the main thread. updateChannel then
 * checks that a configuration exists, sets up networking when no request queue is present, and
 * calls loadVideos. loadVideos sends a search request whose VideoListCallback fills the results
 * object the method returns from. Whatever list comes back, empty on failure, goes to
 * onVideosReceived, and a non-empty list also records the update time in shared preferences.
 */
package app.tvchannel;

import android.content.Context;
import android.os.Looper;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.core.base.AppFlags;
import app.core.di.AppComponent;
import app.config.ConfigLoader;
import app.config2.ApiEndpoint;
import app.config2.AppConfig;
import app.config2.ConfigHolder;
import app.core.data.model.EndpointConfig;
import app.config2.PlaybackModeUtils;
import app.network.ContentLoader;
import app.network.NetworkCallback;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.request.RequestBuilder;
import app.network.request.AvatarListCallback;
import app.core.network.request.RequestListener;
import app.network.request.RequestRegistry;
import app.core.network.state.NetworkMonitor;
import app.prefs.Preferences;
import app.notifications.push.VideoSync;
import app.core.util.time.TimeUtils;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

import l.a.k0.d2;
import l.a.k0.p2;
import l.a.t_2;
import timber.log.Timber;

/**
 * A class that updates the list of videos in the channel.
 */
public abstract class ChannelUpdater implements VideoSync {

    /**
     * Always the application context, set in the constructor, so a long-lived updater does not
     * hold on to an activity.
     */
    public Context context;


    /** Instantiate a new channel updater. */
    public ChannelUpdater(final Context context) {
        this.context = context.getApplicationContext();
    }


    /** Request the list of videos to display in the channel */
    public final void updateChannel(final Context context) {
        AppComponent component = App.instance.component;
        RequestQueue queue = component.requestQueue;
        // Without a stored configuration nothing is loaded and onVideosReceived is not called at
        // all.
        if (component.getConfigManager().getConfig() == null) {
            // This device was not configured yet.
            return;
        }

        // initializeNetworking stores the queue it builds in the component, which is why the queue
        // is read from the component again right after the call.
        if (queue == null) {
            Timber.d("Initialization ApiClient");
            initializeNetworking(context);
            queue = App.instance.component.requestQueue;
        }

        // Starts empty so that a failed or interrupted load still reaches onVideosReceived, with
        // an empty list instead of null.
        List<Video> videos = Collections.emptyList();
        try {
            videos = loadVideos(queue);
        } catch (ExecutionException | InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for code further up the stack.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        onVideosReceived(videos);
        // Only a non-empty result stamps tv_channel_update_time, so an empty or failed fetch
        // leaves the previous time in place.
        if (videos.size() > 0) {
            long now = System.currentTimeMillis();
            com.google.gson.Gson serializer = Preferences.gson;
            App.instance.getSharedPreferences("prefs_channels", 0).edit()
                    .putLong("tv_channel_update_time", now).apply();
        }
    }


    /**
     * Brings up networking in a fixed order: network monitor, configuration manager, request
     * executor, startup tasks, then a lite configuration load. The cast below requires the
     * application context to be App.
     */
    private void initializeNetworking(final Context context) {
        // The application context is taken, so an activity passed in works too.
        App app = (App) context.getApplicationContext();
        Timber.d("Init Networking");
        AppComponent component = app.component;
        NetworkMonitor networkState = component.networkMonitor;
        networkState.init();
        component.getConfigManager().initialize(app);

        // set up request executor
        component.setUpNetwork();
        // The cast requires the queue set up by setUpNetwork to be a RequestExecutor, which
        // loadVideos relies on as well.
        RequestExecutor queue = (RequestExecutor) component.requestQueue;
        p2 observable = k.c.y.a.w1(PlaybackModeUtils.getStartupTasks());

        StartupTaskHandler listener = new StartupTaskHandler(queue);
        ((d2.f) observable).a(listener);
        // Writes the executor back to the component, where updateChannel reads it as soon as this
        // method returns.
        component.requestQueue = queue;

        // Failures of the lite configuration load are only printed, so updateChannel goes on with
        // whatever configuration is in place.
        try {
            App.instance.component.getConfigManager().loadConfigurationLite(context);
        } catch (ExecutionException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
    }


    /** Load the list of videos to display */
    public final List<Video> loadVideos(final RequestQueue queue)
            throws InterruptedException, ExecutionException {
        Timber.d("Load Videos for tv Chanel");
        // The same results object is given to VideoListCallback, which stores the filtered list in
        // it. get() at the end returns that list, and its ExecutionException or
        // InterruptedException propagates to updateChannel.
        l.a.i0.a results = new l.a.i0.a();
        NetworkCallback callback = new VideoListCallback(results);
        RequestExecutor executor = (RequestExecutor) queue;

        // Playlist search builds an endpoint by hand from the configured search playlist id. The
        // other branch uses the predefined search_non_episode endpoint with order set to new.
        if (AppFlags.usePlaylistSearch()) {
            ContentLoader loader = App.instance.component.contentLoader;
            EndpointConfig endpointConfig = new EndpointConfig();
            Object playlistId = ConfigLoader.getAppConfig().f(AppConfig::getSearchPlaylistId).a;
            // A missing playlist id yields the URL v2/playlists/ with nothing appended.
            endpointConfig.setUrl("v2/playlists/" + (String) (playlistId == null ? "" : playlistId));
            endpointConfig.setDisplayType("table");
            endpointConfig.setTitle("Search");
            endpointConfig.setName("search");
            endpointConfig.setMethod("GET");
            endpointConfig.setParameters(Collections.emptyMap());
            RequestBuilder request = executor.requestFactory.create(endpointConfig);
            String timezone = TimeUtils.getTimezone();
            // String.valueOf turns a null timezone or timestamp into the text null instead of
            // failing.
            request.params.put("timezone", String.valueOf(timezone));
            String timestamp = TimeUtils.getTimestamp();
            request.params.put("timestamp", String.valueOf(timestamp));
            // This branch goes through the content loader and keeps the listener's default
            // callback executor, unlike the other branch.
            loader.send(request, new AvatarListCallback<>(callback, request.responseType));
        } else {
            ApiEndpoint definition = executor.endpoints.getRequest("search_non_episode");
            RequestBuilder request = executor.requestFactory.create(definition);
            request.params.put("order", "new");
            RequestListener listener = new AvatarListCallback<>(callback, request.responseType);
            // Deliver the result on the calling thread
            listener.callbackExecutor = (l.a.j0.d<Runnable>) Runnable::run;
            executor.execute("search_non_episode", request, listener);
        }

        List<Video> videos = (List) results.get();
        return videos;
    }


    /**
     * Loads the videos, moving off the main thread when called from it
     */
    public void updateVideos(final Context context) {
        Timber.d("updateVideos");
        // On the main thread the load runs on a new plain thread. On any other thread it runs
        // inline, and the caller waits for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> ChannelUpdater.this.updateChannel(context)).start();
        } else {
            updateChannel(context);
        }
    }


    /**
     * Receives the loaded list, possibly empty, on whichever thread ran updateChannel.
     */
    public abstract void onVideosReceived(List<Video> videos);
}
