/*
 * Drives one ExoPlayer instance for a content screen. The constructor builds the player, track
 * selector and listeners. setCurrentVideo followed by openVideo turns a Video into a DASH,
 * SmoothStreaming, HLS or progressive source, with side-loaded SRT captions merged in, and then
 * seeks and starts it. Player callbacks feed shared flags such as buffering, pendingSeek, playing,
 * liveTimeline and tracksPending, and these drive session analytics, watch-time totals, the skip
 * timer and automatic audio and caption choice. Next, previous and jump send navigation requests
 * to the API unless a live channel can switch to a preloaded neighbour. The navigating flag blocks
 * a second navigation while one is in progress, and saveStates, updateGlobalEpisodeViews and
 * videoComplete persist progress and report views.
 */
package app.playback.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prinorix.app.App;
import com.prinorix.entity.BaseNameItem;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.MetaItem;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.dz.collector.android.collector.DZEventCollector;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.otty.androidtv.R;

import app.core.ads.PalNonceManager;
import app.analytics.AttributionTracker;
import app.analytics.DataZoomAnalytics;
import app.analytics.EngagementTracker;
import app.analytics.FirebaseAnalyticsTracker;
import app.analytics.MarketingTracker;
import app.analytics.MilestoneTracker;
import app.analytics.VideoAnalytics;
import app.network.RequestQueue;
import app.network.RequestExecutor;
import app.network.request.RequestBuilder;
import app.network.request.AvatarListCallback;
import app.network.request.EmptyResponseHandler;
import app.main.casting.CastManager;
import app.config.ConfigLoader;
import app.config.VastRepository;
import app.core.data.layout.LayoutConfig;
import app.config.links.DeepLinkHandler;
import app.config.links.DeepLinkListener;
import app.config2.ApiEndpoint;
import app.config2.AppTheme;
import app.config2.AppConfig;
import app.config.model.ScreenFormat;
import app.content.BackgroundAudio;
import app.core.session.ContentRepository;
import app.util.DeviceUtils;
import app.core.AdToastState;
import app.common.AppConstants;
import app.core.di.AppComponent;
import app.data.json.JsonParams;
import app.env.Environment;
import app.playback.ads.overlay.AdOverlay;
import app.player.control.AudioOnlyPolicy;
import app.player.controls.PlaybackControlsBase;
import app.prefs.Preferences;
import app.notifications.push.VideoSync;
import app.sync.WatchedStore;
import app.ui.helpers.AppUtils;
import app.player.log.ElapsedTimer;
import app.video.PlaybackSession;
import app.video.SensorTracker;
import app.video.VideoThumbnailLoader;
import app.video.VideoUtils;
import app.player.log.DrmEventLogger;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SingleSampleMediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.DefaultHlsExtractorFactory;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import l.a.k0.d2;
import timber.log.Timber;

public class VideoPlaybackController extends NameAdapter implements Player.Listener,
        PlayerView.PlayerTimelineListener,
        PlaybackControlsBase.PlaybackControlsListener,
        PlayerView.HomeActionListener,
        VideoThumbnailLoader.Callback, DeepLinkListener,
        SharedPreferences.OnSharedPreferenceChangeListener,
        ContentEvents
{

    /**
     * Shared across every controller. The constructor installs it as the process-wide default
     * CookieHandler only when a different handler is set, so building a second controller does not
     * replace it.
     */
    public static final CookieManager cookieManager = new CookieManager();

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the host that sent them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public Context context;
    public PlaybackListener playbackListener;

    /**
     * Built once in the constructor and never rebuilt here, so each controller owns a single
     * player for its whole lifetime; prepareMedia swaps its media sources per video.
     */
    public SimpleExoPlayer player;
    /**
     * Holds the DrmEventLogger created alongside the player.
     */
    public DrmSessionEventListener adsLoader;
    /**
     * Window index passed to every seek in prepareMedia; since each prepare sets a single merged
     * source, the window to seek is the one this holds.
     */
    public int mediaItemIndex;
    /**
     * Recomputed on each timeline change. It is true when the timeline has windows and its last
     * window is not dynamic; prepareMedia then keeps the position and seeks to savedPosition
     * instead of resetting.
     */
    public boolean liveTimeline;
    /**
     * The DefaultTrackSelector itself, not a parameters object; all audio, caption and renderer
     * toggles rebuild its parameters through buildUponParameters.
     */
    public DefaultTrackSelector trackSelectorParams;

    /**
     * Position in milliseconds used when the player is absent or the timeline flag is set; the
     * library's unset-time value means "no saved position".
     */
    public long savedPosition;

    /**
     * Defaults to true only for non-embedded screens, but openVideo overwrites it for every newly
     * started video from the layout mode and the cue-overlay count.
     */
    public boolean autoPlay;

    public PlayerView playerView;

    public Video currentVideo;

    public l.a.t_2<AppConfig> configOptional;

    public final Handler mainHandler;
    /**
     * Set by onActionPause and cleared by onActionPlay; openVideo reads it to decide whether
     * reopening an already prepared video should resume playback.
     */
    public boolean pausedByAction = false;
    /**
     * Gates the session tracker's paused event so a pause is reported once per play cycle;
     * onActionPlay re-arms it only while the player is playing.
     */
    public boolean resumePending = true;

    /**
     * Read once from the player config in the constructor; when false the cast-manager checks in
     * resume and onVideoClosed are skipped.
     */
    public boolean playerConnectionEnabled = false;
    /**
     * True from the first BUFFERING state until playback reaches READY with playWhenReady, so
     * onBufferingStarted and onBufferingEnded fire once per stall.
     */
    public boolean buffering = false;
    /**
     * Set by a user seek during playback on non-live-channel content and consumed when playback
     * next becomes active, where the seek target is reported.
     */
    public boolean pendingSeek = false;

    public final VideoSync videoSync;

    /**
     * Codec label sent with view and navigation requests; prepareMedia changes it to h265 when the
     * video supports 4K, and nothing here sets it back to h264.
     */
    public String videoCodec = "h264";
    public final boolean isEmbedded;
    public Activity activity = null;

    public final PlaybackHelper playbackHelper;
    /**
     * Re-entry guard for next, previous and jump. It is set at the start of each, and
     * onNextContentPreLoaded or an early channel-lock return clears it.
     */
    public boolean navigating;
    /**
     * Boolean box that saveStates inverts before passing on, so it must never be null; TRUE means
     * views for this video are already reported or playback was skipped by the user.
     */
    public Boolean manualAdvance = Boolean.FALSE;
    public final VastRepository vastRepository;
    public final ContentRepository contentRepo;

    // closed captions
    public boolean captionsActive = false;
    /**
     * Loaded from preferences in the constructor; it only decides whether onTracksChanged selects
     * a caption language automatically.
     */
    public boolean captionsEnabled = false;
    /**
     * Set when a caption entry carries a truthy force_enabled. Passing it to selectCaptions keeps
     * that automatic choice out of the saved caption preferences.
     */
    public boolean forcedCaptions = false;

    /**
     * Guards videoComplete so the listener hears of a completion once per opened video; openVideo
     * and setVideoCompleted reset it.
     */
    public boolean videoCompleted;

    // watch events
    public int positionSeconds;
    public int durationSeconds;
    /**
     * Whole seconds of watching accumulated by accumulateWatchTime, sent as the elapsed value in
     * reportWatchProgress and then reset to zero.
     */
    public int watchTimeTotal;

    public final PlaybackSession playbackSession;

    public ElapsedTimer elapsedTimer;

    /**
     * Order matters: the player config is read before the cookie, preference and analytics setup,
     * and the player must exist before the video-analytics collector is attached and before
     * SkipTracker is given it. The preference listener registration means this controller keeps
     * receiving sound-toggle changes until it is unregistered elsewhere.
     */
    public VideoPlaybackController(
            Context context,
            boolean isEmbedded,
            PlaybackListener playbackListener,
            VastRepository vastRepository
    ) {
        configOptional = ConfigLoader.getPlayerConfig();
        Timber.d(" VideoHelper");
        this.context = context;
        this.playbackListener = playbackListener;
        this.isEmbedded = isEmbedded;
        this.vastRepository = vastRepository;
        videoSync = App.instance.component.getVideoSync();
        watchedStore = App.instance.component.getWatchedStore();

        watchTimeTotal = 0;
        videoCompleted = false;
        mainHandler = new Handler();
        timelineWindow = new Timeline.Window();
        // An embedded screen does not start playback on its own by default; openVideo recomputes
        // this before calling setPlayWhenReady.
        autoPlay = !isEmbedded;
        playbackHelper = new PlaybackHelper();
        contentRepo = new ContentRepository();
        captionsEnabled = Preferences.getBoolean("param_closed_caption_enabled", false);

        // The stored Boolean falls back to FALSE when no player config is present.
        playerConnectionEnabled = (Boolean) configOptional.f(AppConfig::isPlayerConnectionEnabled).j(Boolean.FALSE);

        // Identity comparison, so only this exact manager instance counts as already installed.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        playbackSession = new PlaybackSession();

        Preferences.getPreferences().registerOnSharedPreferenceChangeListener(this);

        Timber.d("onUIStart");
        ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logSessionStart();

        Timber.d("initialize player %b", player == null);
        // Deep links go only to full-screen controllers, so an embedded preview never handles
        // them.
        if (!isEmbedded) {
            DeepLinkHandler.register(this);
        }
        if (player == null) {
            tracksLogged = false;
            // The adaptive factory lets the selector switch video quality using the shared
            // bandwidth meter passed to the builder just below.
            trackSelectorParams = new DefaultTrackSelector(this.context, new AdaptiveTrackSelection.Factory());
            SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this.context);
            BandwidthMeter bandwidthMeter = PlaybackHelper.bandwidthMeter;
            // Both requireNonNull checks fail fast while the builder is set up, instead of
            // building a player with a missing meter or selector.
            Objects.requireNonNull(bandwidthMeter);
            builder.setBandwidthMeter(bandwidthMeter);
            DefaultTrackSelector selector = trackSelectorParams;
            Objects.requireNonNull(selector);
            builder.setTrackSelector(selector);
            SimpleExoPlayer createdPlayer = builder.build();
            player = createdPlayer;
            createdPlayer.addListener(this);
            // Created once here, together with the player, never per video.
            adsLoader = new DrmEventLogger();

            Integer flavorId = AppConstants.FLAVOR_ID;
            VideoAnalytics videoAnalytics = App.instance.component.getVideoAnalytics();
            SimpleExoPlayer exoPlayer = player;
            DataZoomAnalytics dataZoom = (DataZoomAnalytics) videoAnalytics;
            // Events are recorded only when the analytics collector exists and is enabled;
            // openVideo applies the same check before sending per-video metadata.
            if (dataZoom.collector != null && dataZoom.enabled) {
                Timber.i("setExoPlayer");
                dataZoom.collector.setPlayer(exoPlayer);
                dataZoom.collector.startRecordingEvents(true);
            }
        }
        Integer flavorId = AppConstants.FLAVOR_ID;
        App.instance.adToastState.register(this);
        // A SkipTracker exists only when the stored skip config is enabled when this object is
        // built. Every later use null-checks skipTracker, so turning the config on afterwards has
        // no effect for this controller.
        if (Preferences.getSkipConfig() != null && Preferences.getSkipConfig().isEnabled().booleanValue()) {
            WatchProgressListener listener = new WatchProgressListener(this);
            skipListener = listener;
            skipTracker = new SkipTracker(player, mainHandler, listener);
        } else {
            skipTracker = null;
        }
    }

    public final WatchedStore watchedStore;

    public SkipTracker skipTracker = null;

    public SkipTracker.PlaybackListener skipListener;


    /**
     * True only for a non-null video of type "linear" while linear playback is enabled on the
     * device; next and previous, error handling, watched marking and seek reporting all branch on
     * it.
     */
    public static boolean isLiveChannel(Video video) {
        return video != null && video.checkVideoType("linear") && DeviceUtils.instance.isLinearEnabled();
    }

    /**
     * Toggles the video renderer without touching audio, so pause can stop decoding frames while
     * audio-only content keeps its renderer state. The renderer index is found by filtering the
     * indices 0 to rendererCount minus 1 through VideoRendererFilter; with no player the preset
     * value in the else-free branch is used instead.
     */
    public final void setVideoRendererEnabled(final boolean enabled) {
        Timber.d("Enable video renderer %s", enabled);
        // get index of video renderer
        SimpleExoPlayer exoPlayer = player;
        l.a.u_2 videoRendererIndex;
        if (exoPlayer == null) {
            videoRendererIndex = l.a.u_2.c;
        } else {
            l.a.k0.q0 rendererIndices = k.c.y.a.d1(0, exoPlayer.getRendererCount());
            VideoRendererFilter filter = new VideoRendererFilter(this);
            videoRendererIndex = (l.a.u_2) ((l.a.k0.p0) ((l.a.k0.p0) rendererIndices).B(filter)).q(l.a.k0.i0.c);
        }

        // The selector is touched only when the lookup produced an index.
        if (videoRendererIndex.a) {
            final int rendererIndex = videoRendererIndex.b;

            // internal player state contains current index of video renderer
            // we need to enable/disable video renderer only if it's state doesn't coincide with incoming "enabled" value
            DefaultTrackSelector selector = trackSelectorParams;
            if (selector != null) {
                DefaultTrackSelector.Parameters parameters = selector.getParameters();
                // The disabled flag equals the requested enabled value only when the current state
                // is the opposite of the request. Example: enabled=true while the renderer is
                // disabled gives true==true, so it is re-enabled; when it is already enabled,
                // false!=true leaves the parameters untouched and triggers no fresh track
                // selection.
                if (parameters.getRendererDisabled(rendererIndex) == enabled) {
                    if (trackSelectorParams != null) {
                        DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                        builder.setRendererDisabled(rendererIndex, !enabled);
                        trackSelectorParams.setParameters(builder);
                    }
                }
            }
        }
    }

    /**
     * Checks renderer index 2, which this code treats as the text renderer. A group counts only
     * when its first format has a non-empty language, so caption tracks without a language tag
     * give false; the result is also false until the selector has mapped tracks.
     */
    public boolean hasSubtitleTracks() {
        MappingTrackSelector selector = trackSelectorParams;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(2);
                boolean hasSubtitleTracks = false;
                for (int index = 0; index < trackGroup.length; index++) {
                    if (trackGroup.get(index) != null && trackGroup.get(index).getFormat(0) != null && !TextUtils.isEmpty(trackGroup.get(index).getFormat(0).language)) {
                        hasSubtitleTracks = true;
                        break;
                    }
                }
                return hasSubtitleTracks;
            }
        }
        return false;
    }

    /**
     * Counts languages of the first format of each group on renderer index 1, treated as audio.
     * Duplicates are not removed, so two groups both tagged "en" still give true; groups with no
     * language are skipped.
     */
    public boolean hasMultipleAudioTracks() {
        MappingTrackSelector selector = trackSelectorParams;
        if (selector != null) {
            MappingTrackSelector.MappedTrackInfo mappedTrackInfo = selector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo != null) {
                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(1);
                List<String> languages = new ArrayList<>();
                for (int index = 0; index < trackGroup.length; index++) {
                    TrackGroup group = trackGroup.get(index);
                    if (group != null) {
                        Format format = group.getFormat(0);
                        if (format != null) {
                            String language = format.language;
                            if (language != null) {
                                languages.add(language);
                            }
                        }
                    }
                }
                return languages.size() > 1;
            }
        }
        return false;
    }

    /**
     * Returns -1 once the player is within the last second of the duration, which callers can
     * treat as finished. Example: duration 600000 ms and position 599200 ms gives -1, while 598000
     * ms is returned as is. Without a player the saved position is returned, mapped to 0 when it
     * holds the unset-time value.
     */
    public long getPlaybackPosition() {
        if (player != null) {
            long playerPosition = player.getCurrentPosition();
            return playerPosition >= player.getDuration() - 1000L ? -1L : playerPosition;
        }
        Timber.d("playerPosition: %d", savedPosition);
        return savedPosition == -9223372036854775807L ? 0L : savedPosition;
    }

    /**
     * Progress is saved while the player still holds the current position, and before
     * onVideoClosed resets the ad and skip state.
     */
    public final void goHome() {
        Timber.d("home");

        saveStates();
        onVideoClosed(false);
        if (playbackListener != null) {
            ((PlaybackController) playbackListener).onHomePressed();
        }
    }

    /**
     * Folds the time since playback last became active into watchTimeTotal, rounded to the nearest
     * half second. Example: 7340 ms gives 73 tenths, 7.3 * 2 = 14.6 rounds to 15, and 15 / 2 =
     * 7.5; the int compound assignment narrows that, so 7 is added. Clearing playStartMillis stops
     * the same stint from being counted twice when both the state callback and
     * updateGlobalEpisodeViews call this.
     */
    public final void accumulateWatchTime() {
        if (playStartMillis != 0L) {
            long currentMillis = System.currentTimeMillis();
            long millisWatched = currentMillis - playStartMillis;

            // Drop the ms part and to 1 decimal place
            int watchedTenths = (int) (millisWatched / 100L);

            // Get nearest .0 or .5
            watchTimeTotal += Math.round(watchedTenths / 10f * 2) / 2d;

            playStartMillis = 0L;
        }
    }

    /**
     * Sends one view event for the current video and, when elapsed is positive, advances the
     * stored lifetime seconds and fires any lifetime-minute milestones not yet reported. It does
     * nothing without an API client or a current video; the request is queued and its response is
     * ignored.
     */
    @SuppressWarnings("SameParameterValue")
    public final void reportWatchProgress(int position, int elapsed, boolean force) {
        RequestQueue api = App.instance.component.api;
        if (api == null) {
            return;
        }
        Video video = currentVideo;
        if (video == null) {
            return;
        }
        String format = playbackHelper.format;
        String codec = this.videoCodec;
        RequestExecutor client = (RequestExecutor) api;
        Timber.d("incrementViews watched: %s, elapsed: %s", position, elapsed);

        if (elapsed > 0) {
            // Lifetime seconds are stored even when every marketing tracker is disabled, so
            // milestones reached earlier fire once a tracker becomes enabled.
            int lifetimeSeconds = Preferences.getStatsPreferences().getInt("lifetime_elapsed_seconds", 0) + elapsed;
            Preferences.getStatsPreferences().edit().putInt("lifetime_elapsed_seconds", lifetimeSeconds).apply();
            MilestoneTracker milestoneTracker = (MilestoneTracker) App.instance.component.getMilestoneTracker();
            if (((MarketingTracker) App.instance.component.getMarketingTracker()).enabled
                    || ((AttributionTracker) App.instance.component.getAttributionTracker()).enabled
                    || ((EngagementTracker) App.instance.component.getEngagementTracker()).enabled) {
                // The reported set is reloaded from preferences on each call, so the stored set is
                // the source of truth across sessions and over whatever the tracker held before.
                milestoneTracker.reportedMilestones = new HashSet<>(Preferences.getStatsPreferences()
                        .getStringSet("lifetime_elapsed_minutes_set", new HashSet<>()));
                int lifetimeMinutes = lifetimeSeconds / 60;

                // first threshold, in the tracker's order, that the lifetime minutes have reached
                int reachedMinutes = 0;
                // The loop stops at the first threshold reached, so which value wins depends on
                // the order of milestoneTracker.thresholds. When none is reached, reachedMinutes
                // stays 0 and no milestone fires.
                for (int threshold : milestoneTracker.thresholds) {
                    if (lifetimeMinutes >= threshold) {
                        reachedMinutes = threshold;
                        break;
                    }
                }

                Map<String, Object> params = milestoneTracker.buildParams(video);
                int[] milestoneMinutes = {5, 15, 30, 60, 360, 720, 1440, 2880, 5760, 7200};
                String[] milestoneNames = {
                        "MinutesWatched0005", "MinutesWatched0015", "MinutesWatched0030",
                        "MinutesWatched0060", "MinutesWatched0360", "MinutesWatched0720",
                        "MinutesWatched1440", "MinutesWatched2880", "MinutesWatched5760",
                        "MinutesWatched7200"
                };
                boolean milestonesChanged = false;
                // Every milestone up to reachedMinutes that has not been reported fires on all
                // three trackers. Example: reachedMinutes 60 with only MinutesWatched0005 stored
                // fires 0015, 0030 and 0060 and adds them to the set.
                for (int index = 0; index < milestoneMinutes.length; index++) {
                    String milestone = milestoneNames[index];
                    if (reachedMinutes >= milestoneMinutes[index] && !milestoneTracker.reportedMilestones.contains(milestone)) {
                        milestoneTracker.reportedMilestones.add(milestone);
                        ((MarketingTracker) App.instance.component.getMarketingTracker()).trackEvent("lifetime_minutes_elapsed", milestone, params);
                        ((AttributionTracker) App.instance.component.getAttributionTracker()).trackEvent("lifetime_minutes_elapsed", milestone, params);
                        ((EngagementTracker) App.instance.component.getEngagementTracker()).trackEvent("lifetime_minutes_elapsed", milestone, params);
                        milestonesChanged = true;
                    }
                }
                // Preferences are written only when a milestone was added, saving a disk write on
                // most calls.
                if (milestonesChanged) {
                    Set<String> milestones = milestoneTracker.reportedMilestones;
                    Preferences.getStatsPreferences().edit().putStringSet("lifetime_elapsed_minutes_set", milestones).apply();
                }
            }
        }

        ObjectType type = ObjectType.AUDIO;
        // Audio items report through a separate endpoint action; the same action name is used to
        // look up the endpoint and to execute the request.
        String action = type.isTypeFor(video) ? "increment_audio_views" : "increment_views";
        ApiEndpoint endpoint = client.endpoints.getRequest(action);
        if (force) {
            type.isTypeFor(video);
            Integer flavorId = AppConstants.FLAVOR_ID;
        }
        RequestBuilder request = client.requestFactory.create(endpoint);
        String parentId = video.getParentId();
        request.params.put("parent_id", String.valueOf(parentId));
        String parentType = video.getParentType();
        if (parentType != null) {
            request.addParam("parent_type", parentType);
        }
        String id = video.getId();
        request.params.put("id", String.valueOf(id));
        JsonParams eventParameters = client.createEventParameters(request);
        client.fillViewParameters(eventParameters, video, position, elapsed, format, codec, force);
        // Live content is always reported with zero seconds watched, whatever fillViewParameters
        // put there.
        if (video.isLive()) {
            eventParameters.put("live", "1");
            eventParameters.put("seconds_watched", 0);
        } else {
            eventParameters.put("live", "0");
        }
        request.params.put("event_parameters", String.valueOf(eventParameters));
        client.execute(action, request, new EmptyResponseHandler());
    }

    /**
     * Reports a skip to the next episode through the API's jump call. The position sent is the
     * player position in whole seconds, or the video's duration when there is no player; the
     * request is sent only when the API client reports it is ready.
     */
    public final void jump() {
        Timber.d("jump");
        if (navigating) {
            return;
        }
        // Set before any work so a second press during the request is ignored at the check above.
        navigating = true;
        setTimelineListener(null);
        // Skipping records progress first, so the position left behind is the one kept in history.
        DeviceUtils.instance.onContentSkipped();
        updateGlobalEpisodeState();
        manualAdvance = Boolean.TRUE;
        if (context != null) AppUtils.showToast(context, R.string.toast_jump_episode);
        Video video = currentVideo;

        if (video == null) {
            return;
        }

        String duration = String.valueOf(video.getDuration());
        String position = duration;

        if (player != null) {
            long playerPosition = player.getCurrentPosition();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(playerPosition);
            position = String.valueOf(seconds);
        }
        AppComponent component = App.instance.component;
        if (component != null) {
            RequestQueue api = component.api;
            if (api != null && ((RequestExecutor) api).isReady()) {
                ((RequestExecutor) App.instance.component.api).jump(video, position, playbackHelper.format, videoCodec, new RequestCallback(this));
            }
        }
    }

    /**
     * Volume is either 0 or 1, so muting does not remember a previous level; the DeviceUtils flag
     * is updated only when a player exists.
     */
    public final void setMuted(boolean muted) {
        if (player != null) {
            DeviceUtils.instance.muted = muted;

            player.setVolume(muted ? 0 : 1);
        }
    }


    /**
     * Advances to the next item. A live channel with a preloaded neighbour switches locally
     * through onNextContentPreLoaded; anything else asks the API for the next item, with the
     * action chosen as playlist_next, audio_next or video_next from the parent type and content
     * type.
     */
    public final void playNext() {
        Timber.d("next");
        if (navigating) {
            return;
        }
        // navigating is set before the channel lock check and cleared again when a locked channel
        // stops the call.
        navigating = true;
        if (isLiveChannel(currentVideo) && DeviceUtils.instance.isChannelSwitchLocked()) {
            navigating = false;
            return;
        }

        setTimelineListener(null);
        DeviceUtils.instance.onContentSkipped();
        updateGlobalEpisodeState();


        manualAdvance = Boolean.TRUE;
        Video currentVideo = this.currentVideo;

        // The toast is shown only in full-screen format, with the wording chosen for channels or
        // episodes.
        if (playerView != null && ScreenFormat.isFullscreen(playerView.getVideoSizeFormat())) {
            AppUtils.showToastShort(context, isLiveChannel(currentVideo) ?
                    R.string.toast_next_channel :
                    R.string.toast_next_episode);
        }

        // NextVideoSelector picks from the repository's neighbours; a missing neighbour gives
        // null, which sends live channels down the API path below.
        Video nextVideo = (Video) l.a.t_2.h((ContentRepository.Neighbors) contentRepo.getNeighbors())
                .f(NextVideoSelector.INSTANCE)
                .j(null);

        if (isLiveChannel(currentVideo) && nextVideo != null) {
            onNextContentPreLoaded(nextVideo);
            return;
        }

        String duration;
        String position;
        if (currentVideo == null) {
            return;
        } else {
            duration = String.valueOf(currentVideo.getDuration());
        }

        // Position is sent in whole seconds; without a player the video's duration stands in.
        // Example: player at 125400 ms sends "125".
        if (player == null) {
            position = duration;
        } else {
            long playerPosition = player.getCurrentPosition();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(playerPosition);
            position = String.valueOf(seconds);
        }

        AppComponent component = App.instance.component;
        if (component != null) {
            RequestQueue api = component.api;
            if (api != null && ((RequestExecutor) api).isReady()) {
                RequestExecutor client = (RequestExecutor) App.instance.component.api;
                RequestCallback callback = new RequestCallback(this);
                String action = "playlist".equalsIgnoreCase(currentVideo.getParentType()) ? "playlist_next"
                        : ObjectType.AUDIO.isTypeFor(currentVideo) ? "audio_next" : "video_next";
                RequestBuilder request = client.buildNavigationRequest(
                        currentVideo,
                        position,
                        playbackHelper.format,
                        videoCodec,
                        action);
                // The callback, bound to this controller, handles the returned item list;
                // request.responseType tells AvatarListCallback how to read the response.
                client.execute(action, request, new AvatarListCallback<>(callback, request.responseType));
            }
        }
    }

    /**
     * Non-ExoPlayer errors keep type 2. Offline errors only show a connectivity toast. Renderer
     * (1) and unexpected (2) errors pause playback. Any other error, source (0) or remote (3), is
     * logged to analytics with the playback URL, shown as an open failure and completes the video.
     * pendingStart is then set so the next openVideo rebuilds the source from scratch.
     */
    public void handlePlayerError(PlaybackException error) {
        int type = 2;
        if (error instanceof ExoPlaybackException) {
            ExoPlaybackException exoError = (ExoPlaybackException) error;
            switch (exoError.type) {
                case 0: {
                    // Each branch casts the cause to the type the library documents for that error
                    // type; requireNonNull makes a missing cause fail here instead of in the cast.
                    Assertions.checkState(exoError.type == 0);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    Timber.e("Exoplayer source error %s", ((IOException) cause).getMessage());
                    break;
                }
                case 1: {
                    Assertions.checkState(exoError.type == 1);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    Timber.e("Exoplayer renderer error %s", ((Exception) cause).getMessage());
                    break;
                }
                case 2: {
                    Assertions.checkState(exoError.type == 2);
                    Throwable cause = exoError.getCause();
                    Objects.requireNonNull(cause);
                    Timber.e("Exoplayer unexpected error %s", ((RuntimeException) cause).getMessage());
                    break;
                }
                case 3:
                    Timber.e("Exoplayer renderer error %s", exoError.getMessage());
                    break;
                default:
                    Timber.e("Exoplayer unknown error");
                    exoError.printStackTrace();
                    break;
            }
            type = exoError.type;
        }

        Timber.e("onActionError: %s", error.errorCode);
        // Dereferences the player directly, so this must only run while a player exists.
        Timber.d("PlaybackState: %s, playWhenReady %s", player.getPlaybackState(), player.getPlayWhenReady());

        if (!Environment.isNetworkAvailable()) {
            DeepLinkHandler.showError("offline");
            StringBuilder message = new StringBuilder("");
            message.append(context.getString(R.string.whoops_offline))
                    .append(context.getString(R.string.check_connection));

            AppUtils.showToast(context, message.toString(), Toast.LENGTH_LONG);

        } else if (type == 1 || type == 2) {

            pause();

        } else {
            String url = "";
            if (currentVideo != null) {
                url = currentVideo.getPlaybackUrl();
            }
            ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logEventWithParam(R.string.event_player_error_on_video, "url", url);

            Timber.e("Player error on file: %s, %s", error.getMessage(), url);
            AppUtils.showToast(context, R.string.error_opening_video);

            // Completing first notifies the listener and marks progress before the loading and dim
            // overlays are hidden.
            videoComplete();
            pendingStart = true;
            if (playerView != null) {
                playerView.setBufferingVisible(false);
                playerView.loadingLayout.setVisibility(View.GONE);
                playerView.dimView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The pause analytics event fires only while a player exists and resumePending is set, so
     * repeated pause actions report once.
     */
    public void onActionPause() {
        pausedByAction = true;
        if (player != null && resumePending) {
            getSessionTracker().onPaused();
            resumePending = false;
        }
        Timber.i("SMART_WATCH: onActionPause");
        updateSmartWatchState();
    }

    public void onActionPlay() {
        pausedByAction = false;
        if (isPlaying()) {
            resumePending = true;
        }
        Timber.i("SMART_WATCH: onActionPlay");
        updateSmartWatchState();
        if (playbackListener != null) {
            ((PlaybackController) playbackListener).requestAudioFocus();
        }

    }

    /**
     * Without a player, a 30-second duration at position 0 is recorded so the completion still
     * carries values.
     */
    public void onActionVideoComplete() {
        Timber.d("onActionVideoComplete");
        Timber.i("SMART_WATCH: onActionVideoComplete");
        updateSmartWatchState();

        if(player!=null) {
            durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
            positionSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
        } else {
            durationSeconds = 30;
            positionSeconds = 0;
        }

        videoComplete();
    }

    public void onActionVideoReady() {
        Timber.i("SMART_WATCH: onActionVideoReady");
        updateSmartWatchState();
    }

    /**
     * Matches the requested language case-insensitively against the first format of each group on
     * renderer 1 and overrides that renderer to track 0 of the first matching group. An unknown
     * language, null value or unmapped tracks change nothing; the selector and player must exist,
     * as both are dereferenced without checks.
     */
    public void selectAudioTrack(final String value) {
        if (value == null){ return; }

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorParams.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(1);

        int languageIndex = -1;
        for (int index = 0; index < trackGroup.length; index++) {
            TrackGroup group = trackGroup.get(index);
            if (group != null) {
                if (group.getFormat(0) != null) {
                    Format format = group.getFormat(0);
                    if (format.language != null) {
                        if (value.equalsIgnoreCase(format.language)) {
                            languageIndex = index;
                            break;
                        }
                    }
                }
            }
        }

        if (languageIndex > -1) {
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(languageIndex, 0);

            if (trackSelectorParams != null) {
                DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                // The renderer is re-enabled in the same parameter build as the override, so a
                // previously disabled audio renderer also starts playing the chosen track.
                builder.setRendererDisabled(1, false);
                builder.setSelectionOverride(1, trackGroup, override);
                trackSelectorParams.setParameters(builder);
            }

            String languageName = AppUtils.getLanguageName(value);
            AppUtils.showToast(context, languageName + " " + context.getString(R.string.audio_track_enabled), Toast.LENGTH_LONG);

            //Let's seek a second forward so that audio switches
            player.seekTo(player.getCurrentPosition() + 1000L);
        }
    }

    /**
     * A null value or a language with no matching text group disables renderer 2 and clears its
     * overrides; a match overrides it to track 0 of the first matching group. isForced must not be
     * null, as comparing it with false unboxes it. Preferences are written only for non-forced
     * calls, so automatic forced captions never replace the user's saved choice.
     */
    public void selectCaptions(final String value, Boolean isForced) {
        if (value == null){
            captionsActive = false;
            if (trackSelectorParams != null) {
                DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                builder.setRendererDisabled(2, true);
                builder.clearSelectionOverrides(2);
                trackSelectorParams.setParameters(builder);
            }
            AppUtils.showMessage(context, R.string.closed_captions_disabled);

            // Seeking to the current position re-applies the changed text selection from where
            // playback is.
            player.seekTo(player.getCurrentPosition());

            if (isForced == false) {
                // Saves disabled captions and an empty last language, so onTracksChanged later
                // finds no saved language to restore.
                Preferences.putBoolean("param_closed_caption_enabled", captionsActive);
                Preferences.putString("param_closed_caption_last_language", "");
            }

            return;};

        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorParams.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return;
        }
        TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(2);

        int languageIndex = -1;
        for (int index = 0; index < trackGroup.length; index++) {
            TrackGroup group = trackGroup.get(index);
            if (group != null) {
                if (group.getFormat(0) != null) {
                    Format format = group.getFormat(0);
                    if (format.language != null) {
                        if (value.equalsIgnoreCase(format.language)) {
                            languageIndex = index;
                            break;
                        }
                    }
                }
            }
        }

        if (languageIndex > -1) {
            DefaultTrackSelector.SelectionOverride override = new DefaultTrackSelector.SelectionOverride(languageIndex, 0);

            if (trackSelectorParams != null) {
                DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                builder.setRendererDisabled(2, false);
                builder.setSelectionOverride(2, trackGroup, override);
                trackSelectorParams.setParameters(builder);
            }
            String languageName = AppUtils.getLanguageName(value);
            AppUtils.showToast(context, languageName + " " + context.getString(R.string.closed_captions_enabled), Toast.LENGTH_LONG);
            // Set after the selector change, so prepareMedia keeps this caption selection on the
            // next source instead of disabling text.
            captionsActive = true;
            player.seekTo(player.getCurrentPosition());

            if (isForced == false) {
                Preferences.putBoolean("param_closed_caption_enabled", captionsActive);
                Preferences.putString("param_closed_caption_last_language", value);
            }
            return;
        } else {
            captionsActive = false;
            if (trackSelectorParams != null) {
                DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                builder.setRendererDisabled(2, true);
                builder.clearSelectionOverrides(2);
                trackSelectorParams.setParameters(builder);
            }
            AppUtils.showMessage(context, R.string.closed_captions_disabled);

            player.seekTo(player.getCurrentPosition());

            if (isForced == false) {
                Preferences.putBoolean("param_closed_caption_enabled", captionsActive);
                Preferences.putString("param_closed_caption_last_language", "");
            }
        }
    }


    /**
     * Leaves the current item by pausing and closing it without marking completion, and hands the
     * preloaded video to the listener. Clearing navigating here releases the guard set by playNext
     * or playPrevious.
     */
    public final void onNextContentPreLoaded(final Video video) {
        Timber.d("onNextContentPreLoaded");
        pause();
        onVideoClosed(false);
        if (playbackListener != null)
            ((PlaybackController) playbackListener).openByJump(video);
        navigating = false;
    }

    /**
     * Closes the playback session for ad and skip purposes. PAL gets a playback-end signal that
     * pairs with the playback-start signal in prepareMedia, cue and ad state in the VAST
     * repository is cleared, free-to-play state is reset, and the skip tracker is reset. A
     * completed flag of true skips only the cast-manager check.
     */
    public final void onVideoClosed(boolean completed) {
        Timber.d(" onVideoClosed");
        if (playerConnectionEnabled && !completed) {
            Objects.requireNonNull(App.instance.component.getCastManager());
        }

        if (AppConstants.isPalEnabled()) {
            NonceManager nonceManager = ((PalNonceManager) App.instance.component.getNonceProvider()).nonceManager;
            if (nonceManager != null) {
                nonceManager.sendPlaybackEnd();
            }
        }

        vastRepository.reset();
        Timber.d("tryResetFreeToPlay");
        DeviceUtils dev = DeviceUtils.instance;
        if (dev.freeToPlay) {
            dev.resetFreeToPlay(context);
        }
        if ((skipTracker != null)) {
            skipTracker.reset(false);
        }

    }

    /**
     * Two paths. When pendingStart is clear the source is already prepared, so a video not paused
     * by the user resumes, and a user-paused player that went idle is only prepared again. When
     * pendingStart is set, the first call with a player view does the full start: analytics
     * metadata, state resets, view binding, autoplay choice and source preparation.
     */
    public void openVideo() {
        Video videoInfo = currentVideo;
        Timber.d("openVideo %s", videoInfo);
        if (videoInfo == null) {
            return;
        }
        // Undoes the renderer disabling done by pause before either path runs.
        setVideoRendererEnabled(true);

        getSessionTracker().onVideoOpened(videoInfo);

        // if player is already prepared and has been paused by onPause
        if (!pendingStart) {
            // isAttached gates both branches, so a detached screen neither resumes nor
            // re-prepares.
            if (!pausedByAction && isAttached()) {
                resume();
            }
            else if (pausedByAction && isAttached() && player.getPlaybackState() == 1) {
                player.prepare();
            }
            return;
        }

        // pendingStart stays set here, so a later openVideo after the view is attached still
        // performs the full start.
        if (playerView == null) {
            Timber.w("Can't start video - playerView is null");
            return;
        }

        pendingStart = false;
        Timber.d(" startVideo");

        DataZoomAnalytics dataZoom = (DataZoomAnalytics) App.instance.component.getVideoAnalytics();
        Objects.requireNonNull(dataZoom);
        Timber.i("setVideoMetadata");
        if (dataZoom.collector != null && dataZoom.enabled) {
            ConcurrentHashMap<String, Object> metadata = new ConcurrentHashMap<>();
            // Each metadata field is added only when present, so the analytics session never gets
            // null or empty entries for these keys.
            if (!TextUtils.isEmpty(videoInfo.getPrimaryId())) {
                metadata.put("primary_id", videoInfo.getPrimaryId());
            }
            if (!TextUtils.isEmpty(videoInfo.getVideoType())) {
                metadata.put("video_type", videoInfo.getVideoType());
            }
            if (!TextUtils.isEmpty(videoInfo.getName())) {
                metadata.put("name", videoInfo.getName());
            }
            if (videoInfo.getMeta() != null && !TextUtils.isEmpty(videoInfo.getMeta().getLanguage())) {
                metadata.put("language", videoInfo.getMeta().getLanguage());
            }
            if (videoInfo.getMeta() != null && videoInfo.getMeta().getCategories() != null
                    && videoInfo.getMeta().getCategories().size() > 0) {
                ArrayList<String> categories = new ArrayList<>();
                for (int index = 0; index < videoInfo.getMeta().getCategories().size(); index++) {
                    BaseNameItem item = (MetaItem) videoInfo.getMeta().getCategories().get(index);
                    if (item != null && !TextUtils.isEmpty(item.getName())) {
                        categories.add(item.getName());
                    }
                }
                metadata.put("categories", categories);
            }
            String rating;
            // The MPAA rating wins over the TV rating; with neither set the rating is an empty
            // string, so the key is always present.
            if (!TextUtils.isEmpty(videoInfo.getMpaaRating())) {
                rating = videoInfo.getMpaaRating();
            } else if (!TextUtils.isEmpty(videoInfo.getTvRating())) {
                rating = videoInfo.getTvRating();
            } else {
                rating = "";
            }
            if (rating != null) {
                metadata.put("rating", rating);
            }
            if (videoInfo.getParentId() != null) {
                metadata.put("parent_id", videoInfo.getParentId());
            }
            if (videoInfo.getParentName() != null) {
                metadata.put("parent_name", videoInfo.getParentName());
            }
            if (videoInfo.getThumbnailUrl() != null) {
                metadata.put("thumbnail_url", videoInfo.getThumbnailUrl());
            }
            metadata.put("version", "15.212");
            if (App.instance.partnerCode != null) {
                metadata.put("partner", App.instance.partnerCode);
            }
            // The device platform is read from the config chain twice, once to test it and once to
            // store it.
            if (app.config.ConfigManager.getConfigItem().f(app.config2.ConfigItem::getDevice).f(app.config2.ConfigItem.Device::getPlatform).j(null) != null) {
                metadata.put("platform", app.config.ConfigManager.getConfigItem().f(app.config2.ConfigItem::getDevice).f(app.config2.ConfigItem.Device::getPlatform).j(null));
            }
            DZEventCollector.setPlayerSessionCustomMetadata(metadata);
        }

        // Caption defaults, forced state, completion and view reporting are reset for each newly
        // opened video.
        tracksPending = true;
        // Clearing tracksPending's siblings here makes onTracksChanged pick captions again and
        // lets videoComplete notify once for this new video.
        forcedCaptions = false;
        videoCompleted = false;
        manualAdvance = Boolean.FALSE;

        // signal videoSync that we've started playing the video
        videoSync.sync(context, videoInfo);

        // The orientation sensor is enabled only for 360-degree videos; start is called either way
        // and pause unregisters the sensor only when it is enabled.
        orientationTracker.enabled = videoInfo.is360Video();
        orientationTracker.start(playerView.getContext(), playerView);

        VideoUtils.onVideoOpened(videoInfo);

        App.instance.component.getWatchHistory().setCurrent(videoInfo);

        playerView.setPlayer(player, videoInfo);
        playerView.controllerView.reset();
        playerView.controllerView.updateProgress();

        // Counts how many times the cues help overlay has been viewed, compared with the theme's
        // limit.
        long bestChoiceCount = Preferences.getLong("cuesHelpOverlayCountViewed", 0L);
        int configCt = (Integer) ConfigLoader.getThemeConfig().f(AppTheme::getCuesHelpOverlayShowCount).j(0);
        boolean showCues = ((d2) vastRepository.getCues()).C() > 0L && bestChoiceCount < configCt;

        // The video plays on its own only in single layout mode or when this adapter's contentId
        // is the selected one, and never while the cues overlay is due. Example: config count 3,
        // viewed 1 and at least one cue gives showCues true, so autoPlay is false and the player
        // waits.
        boolean showPlayButton =
                App.instance.component.getLayoutConfig().getMode() == LayoutConfig.Mode.SINGLE ||
                        (contentId != null && contentId.equals(App.instance.component.getLayoutConfig().getSelectedId()));
        autoPlay = showPlayButton;
        autoPlay = showPlayButton && !showCues;

        player.setPlayWhenReady(autoPlay);


        // Applies the stored sound preference on each open; later changes arrive through
        // onSharedPreferenceChanged.
        setMuted(!Preferences.getBoolean("soundEnabled", true));

        Uri contentUri = Uri.parse(videoInfo.getPlaybackUrl());
        boolean isVideoLiveChannel = isLiveChannel(videoInfo);
        // For a live channel with PAL enabled the source is not prepared here; a nonce is
        // requested with a UriClickHandler bound to this controller and the video, and the
        // previous nonce callback is cleared first.
        if (isVideoLiveChannel && AppConstants.isPalEnabled()) {
            PalNonceManager ads = (PalNonceManager) App.instance.component.getNonceProvider();
            ads.nonceCallback = null; // reset ad handler
            ads.requestNonce(null, contentUri.toString(), null, 0, null, new UriClickHandler(this, videoInfo));
        } else {
            prepareMedia(contentUri, videoInfo);
        }

    }

    /**
     * Stops playback and frames, releases the orientation sensor, and saves and syncs the position
     * only when playback was active. A pause while already paused or buffering leaves the stored
     * position unchanged.
     */
    public void pause() {
        Timber.d("pause");

        if (player != null) {
            if (isPlaying()) {
                getSessionTracker().onPaused();
            }
            // Read before playWhenReady is cleared, so the later save reflects whether this call
            // actually stopped playback.
            boolean wasPlaying = isPlaying();
            player.setPlayWhenReady(false);
            setVideoRendererEnabled(false);
            SensorTracker tracker = orientationTracker;
            if (tracker.enabled) {
                // Clearing the callback and unregistering keeps the sensor from running while
                // paused; resume calls start again.
                tracker.callback = null;
                SensorManager sensorManager = tracker.sensorManager;
                if (sensorManager != null) {
                    sensorManager.unregisterListener(tracker);
                    tracker.sensorManager = null;
                }
            }
            Video video = currentVideo;
            if (video != null && wasPlaying) {
                video.setLastWatchedMillis(player.getCurrentPosition());

                videoSync.sync(context, video);
            }
        }

    }

    /**
     * Mirror of playNext for the previous item: a live channel with a preloaded neighbour switches
     * locally, otherwise the API gets playlist_previous, audio_previous or video_previous with the
     * position in whole seconds.
     */
    public final void playPrevious() {
        Timber.d("previous");

        if (navigating) {
            return;
        }
        navigating = true;
        // A locked channel switch releases the navigating guard immediately, since no request or
        // switch will follow to release it.
        if (isLiveChannel(currentVideo) && DeviceUtils.instance.isChannelSwitchLocked()) {
            navigating = false;
            return;
        }

        setTimelineListener(null);
        DeviceUtils.instance.onContentSkipped();
        updateGlobalEpisodeState();
        manualAdvance = Boolean.TRUE;

        Video currentVideo = this.currentVideo;
        if (playerView != null && ScreenFormat.isFullscreen(playerView.getVideoSizeFormat())) {
            AppUtils.showToastShort(context, isLiveChannel(currentVideo) ?
                    R.string.toast_previous_channel :
                    R.string.toast_previous_episode);

        }

        // A missing previous neighbour gives null, sending live channels down the API path below.
        Video previousVideo = (Video) l.a.t_2.h((ContentRepository.Neighbors) contentRepo.getNeighbors())
                .f(PreviousVideoSelector.INSTANCE)
                .j(null);

        if (isLiveChannel(currentVideo) && previousVideo != null) {
            onNextContentPreLoaded(previousVideo);

            return;
        }

        String duration;
        String position;
        if (currentVideo == null) {
            return;
        } else {
            duration = String.valueOf(currentVideo.getDuration());
        }
        if (player == null) {
            position = duration;
        } else {
            long playerPosition = player.getCurrentPosition();
            long seconds = TimeUnit.MILLISECONDS.toSeconds(playerPosition);
            position = String.valueOf(seconds);
        }

        AppComponent component = App.instance.component;
        if (component != null) {
            RequestQueue api = component.api;
            if (api != null && ((RequestExecutor) api).isReady()) {
                RequestExecutor client = (RequestExecutor) App.instance.component.api;
                RequestCallback callback = new RequestCallback(VideoPlaybackController.this);
                String action = "playlist".equalsIgnoreCase(currentVideo.getParentType()) ? "playlist_previous"
                        : ObjectType.AUDIO.isTypeFor(currentVideo) ? "audio_previous" : "video_previous";
                RequestBuilder request = client.buildNavigationRequest(
                        currentVideo,
                        position,
                        playbackHelper.format,
                        videoCodec,
                        action);
                client.execute(action, request, new AvatarListCallback<>(callback, request.responseType));
            }
        }
    }


    /**
     * Restarts playback. playWhenReady is set before the idle check so prepare starts playing at
     * once; an idle player (state 1) must be prepared again after a stop or an error. The
     * orientation sensor restarts only when a view exists.
     */
    public void resume() {
        Timber.d("resume");

        CODESContentObject content = currentVideo;
        // Audio content with cues in the foreground clears a pending audio-ads toast on the main
        // looper, so it is not shown for this resumed session.
        if (ObjectType.AUDIO.isTypeFor(content) && content != null && content.hasCues() && !BackgroundAudio.isInBackground()) {
            Object service = ((PlaybackController) playbackListener).serviceRef.a;
            if (service != null) {
                PlaybackServiceImpl playbackService = (PlaybackServiceImpl) (PlaybackController.PlaybackServiceRef) service;
                Timber.d("showAudioAdsBackgroundToast");
                AdToastState toastState = App.instance.adToastState;
                if (toastState.pending) {
                    Timber.d("reset");
                    toastState.pending = false;
                    new Handler(Looper.getMainLooper()).post(AudioAdsToastReset.INSTANCE);
                }
            }
        }

        if (playerConnectionEnabled) {
            Objects.requireNonNull(App.instance.component.getCastManager());
        }
        if (activity != null) {
            CastManager castHelper = App.instance.component.getCastManager();
            player.getCurrentPosition();
            Objects.requireNonNull(castHelper);
        }
        if (player != null) {
            player.setPlayWhenReady(true);
            if (player.getPlaybackState() == 1) {
                player.prepare();
            }
            if (playerView != null) {
                orientationTracker.start(
                        playerView.getContext(),
                        playerView);
            }
        }
    }

    /**
     * Does nothing without a player. Views are reported only when manualAdvance is false, that is
     * when playback was not skipped and views were not already sent for this video.
     */
    public void saveStates() {
        if (player != null) {
            Timber.i("saveStates");
            updateSmartWatchState();
            updateGlobalEpisodeState();
            updateGlobalEpisodeViews(!manualAdvance);
        }
    }

    /**
     * Accepts negative deltas to seek back. The target must fall strictly between 0 and the
     * duration, otherwise the request is ignored. Example: at 5000 ms a delta of -5000 gives 0 and
     * no seek; at 590000 ms of 600000 a delta of 15000 gives 605000 and no seek.
     */
    public void seekForward(long delta) {
        Timber.d("seekForward %s", delta);
        if (player != null) {
            long newPosition = player.getCurrentPosition() + delta;
            if (newPosition > 0L && newPosition < player.getDuration()) {
                player.seekTo(newPosition);
            }
        }
    }

    /**
     * Only stores the video and marks it for a full start; nothing plays until openVideo runs.
     */
    public void setCurrentVideo(Video videoItem) {
        Timber.d("setCurrentVideo %s", videoItem);
        currentVideo = videoItem;
        pendingStart = true;
    }

    /**
     * Provide uri to play
     */
    public final void prepareMedia(final Uri contentUri, final Video video) {
        // Builds the source for the video, prepares the player, seeks, and starts thumbnail
        // loading and the PAL playback signal. Its use of the player after this check relies on
        // the field never becoming null.
        if (player == null) {
            return;
        }
        Uri modifiedUri = contentUri;
        // When consent handling is enabled and a TCF string is stored, the literal placeholder
        // APP_tcfConsent in the URL is replaced by that string; otherwise the URL is used
        // unchanged.
        if (App.instance.component.getConsentProvider() != null &&
                App.instance.component.getConsentProvider().isEnabled() &&
                !TextUtils.isEmpty(Preferences.getTcfConsent())) {
            modifiedUri = Uri.parse(contentUri.toString().contains("APP_tcfConsent") ? contentUri.toString().replace("APP_tcfConsent", Preferences.getTcfConsent()) : contentUri.toString());
        }

        boolean isLive = video.isLive() || isLiveChannel(video);
        if (activity != null) {
            CastManager castHelper = App.instance.component.getCastManager();
            if (!liveTimeline) {
                if (!isLive) {
                    video.getLastWatchedMillis();
                } else {
                    Timber.d("Seek player to default position");
                }
            }
            Objects.requireNonNull(castHelper);
        }

        final PlaybackHelper helper = playbackHelper;
        List<Map<String, Object>> captions = video.getCaptions();
        String containerOverride = video.getVideoContainerOverride();
        String fileName = !TextUtils.isEmpty(containerOverride) ? "." + containerOverride
                : modifiedUri.getLastPathSegment();
        int contentType = Util.inferContentType(Uri.parse("file:///" + fileName));
        ArrayList<MediaItem.SubtitleConfiguration> subtitles = new ArrayList<>();
        ArrayList<MediaSource> sources = new ArrayList<>();
        if (captions != null && captions.size() > 0) {
            // Each caption with a non-empty string caption_url becomes an SRT subtitle marked as
            // default. Entries without a usable URL are skipped without error; the language is
            // stringified, so a missing one becomes "null".
            for (Map<String, Object> caption : captions) {
                if (caption != null && (caption.get("caption_url") != null && caption.get("caption_url") instanceof String
                        && !String.valueOf(caption.get("caption_url")).isEmpty())) {
                    MediaItem.SubtitleConfiguration.Builder subtitleBuilder = new MediaItem.SubtitleConfiguration.Builder(Uri.parse(String.valueOf(caption.get("caption_url"))));
                    subtitleBuilder.setMimeType("application/x-subrip");
                    subtitleBuilder.setLanguage(String.valueOf(caption.get("language")));
                    subtitleBuilder.setSelectionFlags(1);
                    MediaItem.SubtitleConfiguration subtitle = subtitleBuilder.build();
                    subtitles.add(subtitle);
                    DataSource.Factory dataSourceFactory = helper.dataSourceFactory;
                    Objects.requireNonNull(dataSourceFactory);
                    // Five retries per load before giving up; the same policy is used for every
                    // source below.
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    // Treating load errors as end of stream means a failing caption file ends that
                    // caption track instead of failing the whole playback. The duration is left
                    // unset.
                    sources.add(new SingleSampleMediaSource.Factory(dataSourceFactory).setLoadErrorHandlingPolicy(errorPolicy).setTreatLoadErrorsAsEndOfStream(true).createMediaSource(subtitle, -9223372036854775807L));
                }
            }
        }
        MediaItem mediaItem = MediaItem.fromUri(modifiedUri);
        BaseMediaSource mediaSource;
        // Type 0 is DASH, 1 SmoothStreaming, 2 HLS and 4 a progressive file; any other inferred
        // type throws before the player is touched. Each branch also records the format label
        // later sent with view and navigation requests.
        if (contentType != 0) {
            if (contentType != 1) {
                if (contentType != 2) {
                    if (contentType != 4) {
                        throw new IllegalStateException("Unsupported type: " + contentType);
                    }
                    helper.format = "mp4";
                    DataSource.Factory dataSourceFactory = helper.dataSourceFactory;
                    DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                    ProgressiveMediaSource.Factory extractorsFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractors);
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(errorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    Objects.requireNonNull(mediaItem.localConfiguration);
                    // The lambda ignores the media item and always returns the helper's current
                    // DRM session manager.
                    mediaSource = extractorsFactory.setDrmSessionManagerProvider(drmItem -> helper.drmSessionManager).setLoadErrorHandlingPolicy(errorPolicy).createMediaSource(mediaItem);
                } else {
                    helper.format = "hls";
                    HlsMediaSource.Factory factory = new HlsMediaSource.Factory(helper.dataSourceFactory);
                    // The HLS extractor factory is given flag value 1 and true, with DRM supplied
                    // by HlsDrmProvider bound to the helper.
                    factory.setExtractorFactory(new DefaultHlsExtractorFactory(1, true));
                    HlsDrmProvider drmProvider = new HlsDrmProvider(helper);
                    Assertions.checkNotNull(drmProvider,
                            "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.setDrmSessionManagerProvider(drmProvider);
                    DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                    Assertions.checkNotNull(errorPolicy,
                            "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                    factory.setLoadErrorHandlingPolicy(errorPolicy);
                    mediaSource = factory.createMediaSource(mediaItem);
                }
            } else {
                helper.format = "sl";
                DataSource.Factory dataSourceFactory = helper.dataSourceFactory;
                SsMediaSource.Factory factory = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory);
                SsDrmProvider drmProvider = new SsDrmProvider(helper);
                Assertions.checkNotNull(drmProvider,
                        "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.setDrmSessionManagerProvider(drmProvider);
                DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
                Assertions.checkNotNull(errorPolicy,
                        "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
                factory.setLoadErrorHandlingPolicy(errorPolicy);
                Objects.requireNonNull(mediaItem.localConfiguration);
                mediaSource = factory.createMediaSource(mediaItem);
            }
        } else {
            helper.format = "mpd";
            DashMediaSource.Factory factory = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(helper.dataSourceFactory), helper.dataSourceFactory);
            DashDrmProvider drmProvider = new DashDrmProvider(helper);
            Assertions.checkNotNull(drmProvider,
                    "MediaSource.Factory#setDrmSessionManagerProvider no longer handles null by instantiating a new DefaultDrmSessionManagerProvider. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.setDrmSessionManagerProvider(drmProvider);
            DefaultLoadErrorHandlingPolicy errorPolicy = new DefaultLoadErrorHandlingPolicy(5);
            Assertions.checkNotNull(errorPolicy,
                    "MediaSource.Factory#setLoadErrorHandlingPolicy no longer handles null by instantiating a new DefaultLoadErrorHandlingPolicy. Explicitly construct and pass an instance in order to retain the old behavior.");
            factory.setLoadErrorHandlingPolicy(errorPolicy);
            Objects.requireNonNull(mediaItem.localConfiguration);
            mediaSource = factory.createMediaSource(mediaItem);
        }
        Integer flavorId = AppConstants.FLAVOR_ID;
        // The main source goes first, so the merged source's timeline and duration come from the
        // content while the caption sources only add text tracks.
        if (sources.size() > 0) {
            sources.add(0, mediaSource);
            MediaSource[] allSources = sources.toArray(new MediaSource[sources.size()]);
            mediaSource = new MergingMediaSource(allSources);
        }

        // Cleared here so the first BUFFERING state of the new source is reported as a fresh
        // stall.
        buffering = false;

        SimpleExoPlayer exoPlayer = player;
        // With the timeline flag set, the player keeps its position across the source swap, and
        // the seek below restores savedPosition or the default position.
        boolean resetPosition = !liveTimeline;
        exoPlayer.setMediaSources(Collections.singletonList(mediaSource), resetPosition);

        player.prepare();

        if (skipTracker != null) {
            // Resets the skip tracker's mode for the newly prepared source.
            skipTracker.mode = 0;
        }

        if (liveTimeline) {
            if (savedPosition == -9223372036854775807L) {
                Timber.d("Seek player to default position");
                player.seekToDefaultPosition(mediaItemIndex);
            } else {
                Timber.d("Seek player to last position");
                player.seekTo(mediaItemIndex, savedPosition);
            }
        } else {
            // Live items start at the stream's default position. On-demand items resume from the
            // video's last watched position, which pause and updateGlobalEpisodeState keep
            // current, and that resume is logged.
            if (isLive) {
                Timber.d("Seek player to default position");
                player.seekToDefaultPosition(mediaItemIndex);
            } else {
                player.seekTo(mediaItemIndex, video.getLastWatchedMillis());
                ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logEvent(R.string.event_resumed_video);
            }
        }



        // Unless captions were turned on, the text renderer starts disabled with no override, so
        // side-loaded captions stay hidden until selectCaptions or onTracksChanged enables them.
        if (!captionsActive) {
            if (trackSelectorParams != null) {
                DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                builder.setRendererDisabled(2, true);
                builder.clearSelectionOverrides(2);
                trackSelectorParams.setParameters(builder);
            }
        }
        if (playbackListener != null) {
            boolean isPlaying = isPlaying();
            ((PlaybackController) playbackListener).onUpdatedVideoState(isPlaying);
        }


        // Only ever upgrades the codec label; a later video without 4K keeps h265.
        if (video.isSupport4K()) {
            videoCodec = "h265";
        }
        String thumbnailUrl = video.getThumbnailUrl();
        if (thumbnailUrl != null) {
            // The loader calls back onMiniCoverLoaded with the bitmap once it arrives.
            new VideoThumbnailLoader(thumbnailUrl, this).execute();
        }

        if (AppConstants.isPalEnabled()) {
            NonceManager nonceManager = ((PalNonceManager) App.instance.component.getNonceProvider()).nonceManager;
            if (nonceManager != null) {
                nonceManager.sendPlaybackStart();
            }
        }
    }

    /**
     * Always clears the view's timeline listener, whatever is passed in.
     */
    public final void setTimelineListener(PlayerView.PlayerTimelineListener stateChangedListener) {
        if (playerView != null) {
            playerView.setPlayerTimelineListener(null);
        }
    }

    /**
     * Returns the flag kept by onPlayerStateChanged, true only in the READY state with
     * playWhenReady set, not the player's own isPlaying.
     */
    public boolean isPlaying() {
        Timber.d("isPlaying %s", playing);
        return playing;
    }

    /**
     * Resetting the skip tracker here keeps skip prompts from carrying over to the next video.
     */
    public void setVideoCompleted(boolean completed) {
        Timber.d(" setVideoCompleted %s", completed);
        videoCompleted = completed;

        if (skipTracker != null) {
            skipTracker.reset(false);
        }
    }

    /**
     * Stores the current position as the resume point for both the video and the watch history; it
     * is skipped without a player or a video.
     */
    public final void updateGlobalEpisodeState() {
        Timber.d("updateGlobalEpisodeState");

        Video episode = currentVideo;
        if (player != null && episode != null) {
            // A video watched to its end resumes from its start.
            long lastWatchedMillis = player.getPlaybackState() == Player.STATE_ENDED ? 0L : player.getCurrentPosition();
            VideoUtils.saveProgress(episode, lastWatchedMillis);
            App.instance.component.getWatchHistory().updatePosition(lastWatchedMillis);
        }
    }

    /**
     * Reports a view and logs watch time unless at most one second remains. Example: duration 600
     * s at position 599 gives a gap of 1 and nothing is reported, while position 300 reports. Live
     * items always use 120 and 0, so they always report. Setting manualAdvance after reporting
     * stops a later saveStates from sending the same view again.
     */
    public final void updateGlobalEpisodeViews(Boolean completed) {
        Timber.d("updateGlobalEpisodeViews");
        if (player != null) {
            Video videoItem = currentVideo;

            int position = (int) TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition());
            int duration = (int) TimeUnit.MILLISECONDS.toSeconds(player.getDuration());
            if (videoItem != null && (videoItem.isLive() ||
               isLiveChannel(videoItem))){
                duration = 120;
                position = 0;
            }

            // The current stint is folded into watchTimeTotal before it is sent, so the report
            // includes time up to this moment.
            accumulateWatchTime();

            if (duration - position > 1) {
                if (completed && App.instance.component.api != null && videoItem != null) {
                    reportWatchProgress(position, watchTimeTotal, false);
                    watchTimeTotal = 0;
                    manualAdvance = Boolean.TRUE;
                }
                ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logWatchTime(position, duration);
                getSessionTracker().onStopped();
            }
        }
    }

    /**
     * Refreshes the controller's progress display when a view and session exist; the player and
     * video getters that follow have their results discarded.
     */
    public final void updateSmartWatchState() {
        Timber.d("updateSmartWatchState");
        CODESContentObject videoItem = currentVideo;

        if (player != null && videoItem != null) {
            PlayerView view = playerView;
            if (view != null && playbackSession != null) {
                view.controllerView.updateProgress();
                player.getPlayWhenReady();
                videoItem.getName();
                player.getDuration();
                player.getCurrentPosition();
            }
        }
    }

    /**
     * Closes the session, stops analytics, notifies the listener once per video, syncs completion
     * and marks the item watched. In ad mode the listener's overlay is marked completed and its
     * progress updated with -2; otherwise suggestions are offered.
     */
    public final void videoComplete() {
        Timber.d("videoComplete");

        onVideoClosed(true);

        getSessionTracker().onStopped();

        if (playbackListener != null && !videoCompleted) {
            videoCompleted = true;
            PlaybackController controller = (PlaybackController) playbackListener;
            Timber.d("onVideoComplete");
            controller.contentActive = false;
            if (controller.adMode) {
                Integer flavorId = AppConstants.FLAVOR_ID;
                AdOverlay overlay = controller.adOverlay;
                overlay.completed = true;
                overlay.progress.update(-2L);
            } else {
                controller.tryOpenSuggestions();
            }
        }

        Video currentEpisode = currentVideo;
        videoSync.complete(context, currentEpisode);

        if (currentEpisode != null && currentEpisode.getPrimaryId() != null) {
            // Live channels are never marked watched, since they have no end to reach.
            if (!isLiveChannel(currentEpisode)) {
                watchedStore.markWatched(currentEpisode.getPrimaryId());
            }
        }
    }

    /**
     * Re-enables the video renderer that pause disabled as soon as playback is requested again,
     * from any source of the request.
     */
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if(playWhenReady) {
            setVideoRendererEnabled(true);
        }
    }


    /**
     * Tracks buffering, the playing flag, the skip timer and the watch-time stint start. State 2
     * is BUFFERING and state 3 READY. Each transition into playing restarts the stint clock, and
     * any other state closes the stint, so accumulateWatchTime counts only active playback. The
     * listener is told the resulting playing state after every change.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Timber.d("onPlayerStateChanged %s, %s", playWhenReady, playbackState);
        if (playbackState == 2 && !buffering) {
            buffering = true;
            getSessionTracker().onBufferingStarted();
        }
        playing = playbackState == 3 && playWhenReady;
        if (playing) {
            playStartMillis = System.currentTimeMillis();

            SkipTracker tracker = skipTracker;
            if (tracker != null) {
                tracker.currentVideo = currentVideo;
                //Skips
                if (Preferences.getSkipConfig() != null && Preferences.getSkipConfig().isEnabled()) {
                    // The skip interval defaults to 30 seconds and is replaced by the config's
                    // interval when set. Example: interval 45 schedules SkipTask after 45000 ms
                    // and then every 45000 ms.
                    AtomicInteger interval = new AtomicInteger(30);
                    if (Preferences.getSkipConfig().getInterval() != null)
                        interval.set(Preferences.getSkipConfig().getInterval());
                    Timer timer = tracker.timer;
                    // Any previous timer is cancelled first so only one repeating skip task runs
                    // at a time.
                    if (timer != null) {
                        timer.cancel();
                        tracker.timer.purge();
                    }
                    tracker.timer = new Timer();
                    tracker.timer.schedule(new SkipTask(tracker, interval), interval.get() * 1000L, interval.get() * 1000L);
                }
            }

            if (buffering) {
                getSessionTracker().onBufferingEnded();
            }
            // The seek is reported only now, at its landing position, once playback actually
            // resumes after it.
            if (pendingSeek && player != null) {
                getSessionTracker().onSeeked(player.getCurrentPosition());
            }
            // start playback
            getSessionTracker().onPlaying();
            buffering = false;
            pendingSeek = false;
        } else {
            if (skipTracker != null) {
                skipTracker.reset(false);
            }
            accumulateWatchTime();
        }

        if (playbackListener != null) {
            boolean isPlaying = isPlaying();
            ((PlaybackController) playbackListener).onUpdatedVideoState(isPlaying);
        }
    }

    /**
     * Reason 1 is a seek. Only seeks while playWhenReady is set start a seek event, and only
     * non-live-channel seeks wait for their end to be reported in onPlayerStateChanged.
     */
    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        if (reason == 1 && player.getPlayWhenReady()) {
            getSessionTracker().onSeekStarted();
            if (!isLiveChannel(currentVideo)) {
                pendingSeek = true;
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, final String key) {
        // Keeps the player volume in step with the sound preference, including changes made from
        // other screens.
        if ("soundEnabled".equals(key)) {
            setMuted(!sharedPreferences.getBoolean(key, true));
        }
    }


    public final Timeline.Window timelineWindow;
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        // Uses the last window, so for a playlist-like timeline only the final item decides the
        // flag; an empty timeline always gives false.
        liveTimeline = !timeline.isEmpty() && !timeline.getWindow(timeline.getWindowCount() - 1, timelineWindow).isDynamic;
    }

    /**
     * Selects the audio language matching the device locale and turns on captions from preferences or forced captions
     *
     * @param tracks
     */
    public boolean tracksLogged, tracksPending = true;
    /**
     * Two jobs. Once per controller, when there is more than one audio group, the preferred audio
     * language is set to the device language or else English. Once per opened video, when text
     * tracks with languages exist, captions are chosen from the saved preference or a forced
     * caption. Support warnings run on every call where tracks are mapped.
     */
    @Override
    public void onTracksChanged(Tracks tracks) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelectorParams.getCurrentMappedTrackInfo();
        if (mappedTrackInfo != null) {

            // tracksLogged is never reset here, so the audio preference is applied only for the
            // first video this controller plays.
            if (!tracksLogged) {

                tracksLogged = true;

                int languageIndex = -1;
                int englishIndex = -1;

                TrackGroupArray trackGroup = mappedTrackInfo.getTrackGroups(1);
                String fallback = Locale.getDefault().getLanguage();

                if (trackGroup != null && trackGroup.length > 1) {
                    for (int index = 0; index < trackGroup.length; index++) {
                        TrackGroup group = trackGroup.get(index);
                        if (group != null) {
                            if (group.getFormat(0) != null) {
                                Format format = group.getFormat(0);
                                if (format.language != null) {
                                    // Matching uses contains and the last matching group wins.
                                    // Example: device language "fr" with groups ["en", "fr"] gives
                                    // languageIndex 1 and preference {"fr"}; with ["en", "de"]
                                    // only englishIndex is set and the preference becomes {"en"}.
                                    if ((!fallback.isEmpty() && format.language.contains(fallback)) || (!fallback.isEmpty() && fallback.contains("_") && format.language.contains(fallback.split("_")[0]))) {
                                        languageIndex = index;
                                    } else if (format.language.contains("en")) {
                                        englishIndex = index;
                                    }
                                }
                            }
                        }
                    }
                    if (languageIndex > -1) {
                        if (trackSelectorParams != null) {
                            DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                            if (fallback == null) {
                                builder.setPreferredAudioLanguages(new String[0]);
                            } else {
                                builder.setPreferredAudioLanguages(new String[]{fallback});
                            }
                            trackSelectorParams.setParameters(builder);
                        }
                    } else if (englishIndex > -1) {
                        if (trackSelectorParams != null) {
                            DefaultTrackSelector.Parameters.Builder builder = trackSelectorParams.buildUponParameters();
                            builder.setPreferredAudioLanguages(new String[]{"en"});
                            trackSelectorParams.setParameters(builder);
                        }
                    }
                }

            }


            // Type support 1 means tracks of that type exist but none can be played on this
            // device; the check uses track type 2 for video and 1 for audio.
            if (mappedTrackInfo.getTypeSupport(2) == 1) {
                AppUtils.showMessage(context, R.string.unsupported_video);
            }
            if (mappedTrackInfo.getTypeSupport(1) == 1) {
                AppUtils.showMessage(context, R.string.unsupported_audio);
            }
        }

        // tracksPending is cleared only once text tracks with languages appear, so a change
        // delivered before the side-loaded captions map is retried on the next call.
        if (tracksPending && hasSubtitleTracks()) {
            String defaultLanguage = null;
            if (currentVideo != null && currentVideo.getCaptions() != null && currentVideo.getCaptions().size() > 0) {

                String lastSelectedLanguage = Preferences.getString("param_closed_caption_last_language", "");
                Integer flavorId = AppConstants.FLAVOR_ID;

                // The saved language is used only if a mapped text group has it; otherwise the
                // first caption entry's language is used. This runs only when captions are enabled
                // in preferences and the first entry has a language.
                if (captionsEnabled && currentVideo.getCaptions().get(0) != null && currentVideo.getCaptions().get(0).containsKey("language")) {
                    //Check if lastSelectedLanguage available
                    if (!TextUtils.isEmpty(lastSelectedLanguage)) {
                        boolean languageExists = false;
                        MappingTrackSelector selector = trackSelectorParams;
                        if (selector != null) {
                            MappingTrackSelector.MappedTrackInfo textTrackInfo = selector.getCurrentMappedTrackInfo();
                            if (textTrackInfo != null) {
                                TrackGroupArray trackGroup = textTrackInfo.getTrackGroups(2);
                                for (int index = 0; index < trackGroup.length; index++) {
                                    if (trackGroup.get(index) != null && trackGroup.get(index).getFormat(0) != null && trackGroup.get(index).getFormat(0).language != null) {
                                        if ((trackGroup.get(index).getFormat(0).language).equalsIgnoreCase(lastSelectedLanguage)) {
                                            languageExists = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (languageExists) {
                            defaultLanguage = lastSelectedLanguage;
                        } else {
                            defaultLanguage = currentVideo.getCaptions().get(0).get("language").toString();
                        }
                    } else {
                        defaultLanguage = currentVideo.getCaptions().get(0).get("language").toString();
                    }
                }

                // A truthy force_enabled on any entry wins over the preference-based choice: the
                // first such entry sets its language and marks the selection forced, and that
                // applies even with captions disabled in preferences.
                for (int index = 0; index < currentVideo.getCaptions().size(); index++) {
                    if (currentVideo.getCaptions().get(index).containsKey("force_enabled")) {

                        Object forcedEnabledObject = currentVideo.getCaptions().get(index).get("force_enabled");
                        boolean forcedEnabledVar = AppUtils.isTrue(Objects.requireNonNull(forcedEnabledObject).toString());

                        if (forcedEnabledVar) {
                            forcedCaptions = true;
                            defaultLanguage = currentVideo.getCaptions().get(index).get("language").toString();
                            break;
                        }
                    }
                }
            }
            // selectCaptions receives the forced flag, so forced captions are shown without
            // overwriting the user's saved caption preference.
            if (!TextUtils.isEmpty(defaultLanguage)) {
                selectCaptions(defaultLanguage, forcedCaptions);
            }
            tracksPending = false;
        }
    }

    /**
     * Receives the bitmap requested in prepareMedia and keeps it for the smart-watch refresh that
     * follows.
     */
    @Override
    public void onMiniCoverLoaded(Bitmap imageBitmap) {
        miniCover = imageBitmap;
        Timber.i("SMART_WATCH: onEpisodeMiniCoverLoaded");
        updateSmartWatchState();
    }

    /**
     * Wall-clock millisecond start of the current playing stint; 0 means no stint is open.
     */
    public long playStartMillis = 0L;

    public boolean playing = false;
    /**
     * True until openVideo performs a full start; setCurrentVideo and source-type errors set it
     * again to force the next openVideo to rebuild the source.
     */
    public boolean pendingStart = true;
    public Bitmap miniCover;
    public final SensorTracker orientationTracker = new SensorTracker();




    /**
     * Runs on each position update. When the VAST repository asks for a pause at this position,
     * the play state is read through a PlayStateNotifier posted to mainHandler, and a failed read
     * counts as not playing. Audio in the background is never paused here. In ad mode the
     * listener's ad timeline follows the position, and a live video completes once the current
     * Unix second passes a non-negative live end time. Example: end 1000 and now 1001 completes
     * it.
     */
    @Override
    public void onPositionChanged(long position) {

        if (vastRepository.shouldPauseAt(position)) {
            SimpleExoPlayer exoPlayer = player;
            l.a.i0.a playingFuture = new l.a.i0.a();

            boolean result;

            try {
                mainHandler.post(new PlayStateNotifier(playingFuture, exoPlayer));
                result = (Boolean) playingFuture.get();

            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
                result = false;
            }

            if (result) {
                if (ObjectType.AUDIO.isTypeFor(currentVideo)) {
                    if (!BackgroundAudio.isInBackground()) {
                        // The pause is posted to mainHandler rather than called directly, so it
                        // runs on the handler's thread.
                        mainHandler.post(this::pause);
                    }
                } else {
                    mainHandler.post(this::pause);
                }
            }
        }

        if (playbackListener != null) {
            PlaybackController controller = (PlaybackController) playbackListener;
            if (controller.adMode) {
                Integer flavorId = AppConstants.FLAVOR_ID;
                controller.adTimeline.update(position);
            }
        }

        Video currentVideo = this.currentVideo;

        //End video for Live only
        if(playerView != null && currentVideo != null && currentVideo.isLive()) {
            int currentTimestamp = (int) (System.currentTimeMillis() / 1000L);
            if ((currentTimestamp < (int) currentVideo.getLiveStartTime()
                    || currentTimestamp > (int) currentVideo.getLiveEndTime() && (int) currentVideo.getLiveEndTime() >= 0)
                    && currentTimestamp > (int) currentVideo.getLiveEndTime() && (int) currentVideo.getLiveEndTime() >= 0) {
                videoComplete();
            }
        }
    }


    /**
     * Stops the player unless the current video can play audio-only under AudioOnlyPolicy; with no
     * current video it always stops.
     */
    @Override
    public void onPlayerPrepared() {

        Video video = currentVideo;
        boolean isAudioOnly = video != null && AudioOnlyPolicy.canPlayAudioOnly(video);

        if (player != null && !isAudioOnly) {
            player.stop();
        }
    }

    /**
     * The following listener callbacks only delegate to the Player.Listener default methods and
     * add no behaviour of their own.
     */
    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {
        Player.Listener.super.onAvailableCommandsChanged(commands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onEvents(Player eventPlayer, Player.Events events) {
        Player.Listener.super.onEvents(eventPlayer, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
        Player.Listener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int reason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(reason);
    }

    /**
     * Delegates to the default, so handlePlayerError is not reached from this callback.
     */
    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        Player.Listener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.Listener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    @Override
    public void onNoop() {}
    
    /**
     * Has no members; every use in this controller casts the listener to PlaybackController.
     */
    public interface PlaybackListener {}

}
