/*
 * Coordinates one playback session for a screen. A VideoPlaybackController plays the content, a
 * CueController runs the ad cues and a SuggestionCountdown offers what to watch next, and all
 * three share one VastRepository. The currentItem field records which of them is on screen, and
 * pause, background and size calls are routed to the matching part. Changes are pushed to
 * whichever PlaybackListener is attached. A video normally enters through setCurrentVideo, and
 * startPlayback then asks it to prepare its URL, with the callback going through
 * PlaybackUrlListener. destroy tears down the player, ads, listeners, audio focus and handler in a
 * fixed order, and the controller is not set up again afterwards.
 */
package app.playback.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.CompanionAd;
import com.prinorix.entity.Entities;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.VAST;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.entity.cues.ad.Ad;
import com.prinorix.entity.cues.ad.VideoPackage;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.video.PlayerView;
import com.dz.collector.android.collector.DZEventCollector;
import com.google.ads.interactivemedia.pal.NonceManager;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.otty.androidtv.R;

import app.core.ads.CompanionBridge;
import app.core.ads.CompanionEventListener;
import app.core.ads.CompanionWebViewRenderer;
import app.core.ads.DevicePlatform;
import app.core.ads.PalNonceManager;
import app.core.ads.TruexAdapter;
import app.analytics.FirebaseAnalyticsTracker;
import app.analytics.DataZoomAnalytics;
import app.core.base.BuildFlags;
import app.core.di.AppComponent;
import app.config.ConfigLoader;
import app.core.session.ContentRepository;
import app.config.VastRepository;
import app.config2.ApiEndpoint;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.core.data.layout.LayoutConfig;
import app.core.data.navigation.Navigator;
import app.core.device.PackageUtils;
import app.core.model.PlaybackStats;
import app.core.model.PositiveTimeFilter;
import app.core.model.SegmentTimeLeftFunction;
import app.core.model.SegmentsListFunction;
import app.core.model.SegmentsLiveData;
import app.core.model.TimeToLongFunction;
import app.network.RequestQueue;
import app.network.RequestExecutor;
import app.network.request.AvatarListCallback;
import app.network.request.RequestBuilder;
import app.core.player.PlaybackPositions;
import app.core.player.TimecodeUpdater;
import app.prefs.Preferences;
import app.core.ui.PlayerScreen;
import app.core.ui.RefreshReason;
import app.core.ui.contract.PlaybackManager;
import app.core.ui.contract.PlaybackRules;
import app.core.ui.contract.ScrubActions;
import app.core.ui.contract.SuggestionsProvider;
import app.offering.ui.AdsFragment;
import app.offering.ui.SuggestionBaseFragment;
import app.ads.cues.AdsPlayer;
import app.ads.cues.VastAdTracker;
import app.core.ui.playback.ads.CompanionAdFilter;
import app.core.ui.playback.ads.CompanionRenderer;
import app.ads.cues.CueController;
import app.ads.cues.FirstTimer;
import app.ads.cues.SecondTimer;
import app.core.ui.playback.ads.TruexRenderer;
import app.core.ui.playback.ads.VastAdsManager;
import app.core.ui.widgets.PlayerControlsView;
import app.core.util.common.Utils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import i.w.a.i_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.a.k0.d2;
import l.a.k0.p2;
import timber.log.Timber;

/**
 * The controller implements the screen, cue-host, suggestion and control interfaces itself, so
 * screens, the cue controller and the suggestion countdown all call back into this one object.
 * Most methods only forward to videoPlayer, adsManager or suggestionsManager.
 */
public class PlaybackController implements PlaybackManager, ScrubActions, SuggestionsProvider,
        VideoPlaybackController.PlaybackListener, CueController.CueHost, SuggestionCountdown.SuggestionListener,
        app.player.control.PlaybackController, app.player.control.PlaybackPresenter, app.player.control.AdsController,
        app.core.player.control.CueQueue, app.core.player.control.CueController,
        app.core.player.control.ReleasableController, app.player.control.SeekableTarget,
        AudioManager.OnAudioFocusChangeListener {

    public l.a.t_2<PlaybackListener> playbackListener = (l.a.t_2<PlaybackListener>) l.a.t_2.b;
    public PlaybackManager.AdsUiListener adsUiListener;
    public SuggestionsProvider.SuggestionListener suggestionListener;
    /**
     * Taken once, when the object is built; the constructor reads the cast flag from it.
     */
    public l.a.t_2<AppConfig> userSettings = ConfigLoader.config();

    /**
     * The constructor hands this repository to both videoPlayer and adsManager. getSessionTracker
     * and getPlaybackState return this same instance, and openVideo passes the player's cue list
     * to it once isReady is true.
     */
    public final VastRepository sessionTracker;
    public final VideoPlaybackController videoPlayer;
    public final CueController adsManager;
    public final SuggestionCountdown suggestionsManager;

    public DrmConfig drmConfig;
    public com.google.gson.Gson mediaHelper;
    public Handler mainHandler;
    public ScheduledThreadPoolExecutor segmentsTimer;
    /**
     * Records which part of playback the screen shows, and pauseCurrentPlayback, pauseInBackground
     * and updateVideoSizeFormat switch on it. It starts as INIT. It changes through
     * updatePlaybackItem, tryUpdatePlaybackItem, onOpenChoiceAd, loadVideo and tryOpenSuggestions.
     */
    public PlaybackItem currentItem = PlaybackItem.INIT;
    public boolean isReady = false;
    /**
     * Cleared by startPlayback, onPlaybackUnavailable and tryOpenSuggestions. A focus loss sets it
     * to true only when the video was not playing at that moment.
     */
    public boolean isStartPending = false;
    /**
     * Reset to false on each video switch: setCurrentVideo, openByJump, playNextVideo and
     * openSuggestedItem.
     */
    public boolean isResumeAllowed = false;
    /**
     * The size format applied to the player view; setFullscreen passes 2 for fullscreen and 0
     * otherwise, and 2 is the starting value.
     */
    public int videoSizeFormat = 2;
    public boolean isCastEnabled = false;

    // region // Audio Management
    public AudioManager audioManager;
    // endregion

    // region // Service
    public l.a.t_2<PlaybackServiceRef> serviceRef = (l.a.t_2<PlaybackServiceRef>) l.a.t_2.b;
    /**
     * Incremented by bind and decremented by unbind without clamping, so extra unbinds take it
     * below zero, and each of those calls pauses again.
     */
    public int bindCount = 0;
    // endregion

    public PlaybackController(boolean isLive) {
        // The repository is created first because both player constructors below take it.
        sessionTracker = new VastRepository();
        videoPlayer = new VideoPlaybackController(App.instance.component.context, isLive, this, sessionTracker);
        adsManager = new CueController(App.instance.component.context, this, sessionTracker);
        suggestionsManager = new SuggestionCountdown(this);
        // Posts to the main looper. destroy clears this handler and sets it to null, after which
        // onPlaybackUnavailable posts nothing.
        mainHandler = new Handler(Looper.getMainLooper());

        isCastEnabled = (Boolean) userSettings.f(AppConfig::isCastEnabled).j(Boolean.FALSE);
        mediaHelper = new com.google.gson.Gson();

        // The current content is loaded here, and only a VIDEO entry seeds the player. Any other
        // type leaves currentVideo untouched until setCurrentVideo or loadVideo runs.
        ContentRepository currentContent = App.instance.component.getCurrentContent();
        currentContent.load();
        if (ObjectType.VIDEO == currentContent.type) {
            videoPlayer.setCurrentVideo((Video) currentContent.current);
        }
    }

    @Override
    public void pauseCurrentPlayback() {
        Timber.d("Pause Current Playback");
        // All four ad item types pause whichever ad player is active, and suggestions pause by
        // cancelling the countdown. INIT and any other item are ignored.
        switch (currentItem) {
            case ADS_OP_VIDEO:
            case ADS_VAST:
            case ADS_VIDEO:
            case ADS_STATIC:
                adsManager.pauseActive();
                break;
            case VIDEO:
                videoPlayer.pause();
                break;
            case SUGGESTIONS:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    @Override
    public void resumeAds() {
        Timber.d("resumeAds");
        // selectPlayer may return null when no ad player is active, and then nothing is resumed.
        AdsPlayer adPlayer = adsManager.selectPlayer();
        if (adPlayer != null) {
            adPlayer.resume();
        }
    }

    @Override
    public void updateVideoSizeFormat(final int sizeFormat) {
        Timber.d("updateVideoSizeFormat %s", sizeFormat);
        videoSizeFormat = sizeFormat;
        // The format is always stored, but it reaches the player view only while a video is the
        // current item. Otherwise setUpPlayerView applies the stored value when a view is
        // attached.
        if (currentItem == PlaybackItem.VIDEO) {
            Timber.d("updateVideoSizeFormat %s", sizeFormat);
            PlayerView playerView = videoPlayer.playerView;
            if (playerView != null) {
                playerView.setVideoSizeFormat(sizeFormat);
            }
        }
    }

    @Override
    public void onOpenChoiceAd(int choiceIndex) {
        Timber.d("onOpenChoiceAd");
        // The choice goes to the first sync cue. currentItem becomes ADS_VIDEO only when a
        // listener is attached and the cue controller reports a non-null ad type; without a
        // listener the item stays as it was.
        final Cue cue = adsManager.firstSyncCue();
        if (cue != null) {
            cue.choiceAd(choiceIndex);
            if (playbackListener.e() && adsManager.currentAdType() != null) {
                currentItem = PlaybackItem.ADS_VIDEO;
                playbackListener.c().onCurrentItemChanged(adsManager.currentAdType());
            }
        }
    }

    @Override
    public void rewindCurrentVideo() {
        Timber.d("rewindCurrentVideo");
        // Reopens the same video by handing it back to the player after its analytics are reset.
        // The VIDEO item is then forced, and the listener is notified even if the item was already
        // VIDEO.
        if (this.videoPlayer.currentVideo != null) {
            clearSuggestion();
            this.videoPlayer.getAnalyticsTracker().reset();
            this.videoPlayer.setCurrentVideo(this.videoPlayer.currentVideo);
            if (isCastEnabled) {
                Objects.requireNonNull(App.instance.component.getCastManager());
            }
            updatePlaybackItem(PlaybackItem.VIDEO);
        }
    }

    @Override
    public void setPlayerActive(boolean playerActive) {
        this.videoPlayer.isPlayerActive = playerActive;
    }

    @Override
    public Cue getOptCue() {
        Timber.d("getOptCue");
        return adsManager.firstSyncCue();
    }

    @Override
    public void onCompleteCue() {
        Timber.d("onCompleteCue");
        CompleteCueAction action = new CompleteCueAction(this);
        // CompleteCueAction is built around this controller and runs only when a listener is
        // attached.
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            action.accept(listener);
        }
    }

    @Override
    public VastRepository getSessionTracker() {
        return sessionTracker;
    }

    @Override
    public void setSuggestionListener(SuggestionsProvider.SuggestionListener l) {
        Timber.d("setSuggestionListener %s", l);
        suggestionListener = l;
        if (l != null) {
            final CODESContentObject object = videoPlayer.currentVideo;
            // The listener must be a SuggestionBaseFragment.SuggestionsCallback. Any other
            // implementation fails this cast.
            final View view = ((SuggestionBaseFragment.SuggestionsCallback) l).fragment.getView();
            if (object != null && view != null) {
                // The widescreen thumbnail wins whenever it is non-empty; otherwise the plain
                // thumbnail URL is used, and a placeholder shows while it loads.
                String thumb = object.getThumbnailUrl();
                if (!TextUtils.isEmpty(object.getWidescreenThumbnailUrl())) {
                    thumb = object.getWidescreenThumbnailUrl();
                }
                App.instance.component.getImageLoader().load(thumb,
                        (ImageView) view.findViewById(R.id.blurBackground), R.drawable.placeholder);
            }

            ((SuggestionBaseFragment.SuggestionsCallback) suggestionListener)
                    .showSuggestions(suggestionsManager.nextEpisode, suggestionsManager.suggestions);
        }
        // A countdown restarts only when one already existed. It gets a new CountdownTimerImpl of
        // countdownSeconds * 1000 ms ticking every 1000 ms, so 10 seconds gives 10000. Without a
        // timer, nothing starts here.
        if ((suggestionListener != null) && (suggestionsManager.timer != null)) {
            (suggestionsManager.timer = suggestionsManager.new CountdownTimerImpl(suggestionsManager.countdownSeconds * 1000L, 1000L))
                    .start();
            return;
        }
        // Detaching the listener stops the countdown, so it cannot fire with no screen attached.
        if (suggestionListener == null) {
            suggestionsManager.cancelTimer();
        }
    }

    @Override
    public void startPlayback() {
        // The pending-start flag is cleared and audio focus is taken before the URL is prepared.
        // When there is no current video, onPlaybackUnavailable posts PlaybackUnavailableTask to
        // the main handler instead.
        isStartPending = false;
        requestAudioFocus();
        final Video video = videoPlayer.currentVideo;
        Timber.d("startPlayback %s", video);
        if (video != null) {
            video.prepPlaybackURLWithCompletion(new PlaybackUrlListener(this, video));
        } else {
            onPlaybackUnavailable();
        }
    }

    @Override
    public int getAdsCount() {
        Timber.d("getAdsCount");
        // Counts every cue, a trailing async cue included; getAdsIndex leaves that cue out.
        return adsManager.cues.size();
    }

    @Override
    public void releaseTimecodeView() {
        // Only the reference is dropped, and setTimecodeView creates a new updater the next time
        // it is called.
        if (this.videoPlayer.timecodeUpdater != null) {
            this.videoPlayer.timecodeUpdater = null;
        }
    }

    @Override
    public String getAdsClickUrl() {
        Timber.d("getAdsClickUrl");
        // Reads the first package of the first sync cue as an Ad. The result is null when there is
        // no sync cue or that cue has no packages; a first package that is not an Ad fails the
        // cast.
        return (adsManager.firstSyncCue() != null && !adsManager.firstSyncCue().getPackages().isEmpty()
                ? ((Ad) adsManager.firstSyncCue().getPackages().get(0)).getClickUrl()
                : null);
    }

    public final void clearSuggestion() {
        Timber.d("clearSuggestion");
        // Used by every path that switches videos, and by clear and destroy, so an old suggestion
        // list does not carry over to the next video.
        suggestionsManager.reset();
    }

    public void destroySegmentsTimer() {
        Timber.d("destroySegmentsTimer");
        if (segmentsTimer != null) {
            Timber.d("SegmentsTimer stopped ");
            // shutdownNow() stops new submissions and cancels an already scheduled delayed task.
            // The reference is then dropped so the next schedule creates a new executor.
            segmentsTimer.shutdownNow();
            segmentsTimer = null;
        }
    }

    public final AudioManager getAudioManager() {
        // Fetched lazily and kept, so abandonAudioFocus in destroy uses the same manager that
        // requestAudioFocus used.
        if (audioManager == null)
            audioManager = (AudioManager) App.instance.component.context.getSystemService(Context.AUDIO_SERVICE);

        return audioManager;
    }

    public void pauseInBackground() {
        switch (currentItem) {
            case ADS_OP_VIDEO:
            case ADS_VAST:
            case ADS_VIDEO:
            case ADS_STATIC:
                adsManager.pauseActive();
                break;
            case VIDEO:
                final Video video = videoPlayer.currentVideo;
                // Unlike pauseCurrentPlayback, a video that PlaybackRules allows in the background
                // keeps playing. A null video is not paused either.
                if (video != null && !PlaybackRules.canPlayInBackground(video)) {
                    videoPlayer.pause();
                }
                break;
            case SUGGESTIONS:
                suggestionsManager.cancelTimer();
                break;
            default:
                break;
        }
    }

    public void handleIntentAction(final String action) {
        Timber.d("handleIntentAction %s", action);

        // Each action except stop refreshes the service notification so it shows the new state;
        // stop goes through onHomePressed instead.
        switch (action) {
            case "com.prinorix.playback.fast_forward":
                videoPlayer.seekForward(PlayerControlsView.SEEK_STEP_MS);
                updateServiceNotification();
                break;
            case "com.prinorix.playback.play":
                // Play marks the resume as the user's and takes audio focus back, which a focus
                // loss may have taken away.
                videoPlayer.markUserResumed();
                videoPlayer.resume();
                requestAudioFocus();
                updateServiceNotification();
                break;
            case "com.prinorix.playback.stop":
                onHomePressed();
                break;
            case "com.prinorix.playback.pause":
                videoPlayer.markUserPaused();
                videoPlayer.pause();
                updateServiceNotification();
                break;
            case "com.prinorix.playback.fast_backward":
                // Rewinding reuses seekForward with a negative step, e.g. -SEEK_STEP_MS.
                videoPlayer.seekForward(-PlayerControlsView.SEEK_STEP_MS);
                updateServiceNotification();
                break;
            default:
                break;
        }
    }

    private void updateServiceNotification() {
        // The service reference must be a PlaybackServiceImpl; the cast throws ClassCastException
        // for any other implementation.
        PlaybackServiceRef service = serviceRef.a;
        if (service != null) {
            ((PlaybackServiceImpl) service).updateNotification();
        }
    }

    public void scheduleSegmentsUpdate() {
        // Any earlier executor is shut down first, so at most one segment timer is ever pending.
        destroySegmentsTimer();
        final LiveData listData = videoPlayer.segments;
        // Throws NullPointerException when the player has no segments LiveData.
        Objects.requireNonNull(listData);
        long currentDate = Utils.currentTimeMillis();
        l.a.t_2 segmentsList = l.a.t_2.h((SegmentsLiveData.State) listData.getValue()).f(SegmentsListFunction.INSTANCE);
        final List segmentsData = (List) segmentsList.j(null);
        // the first segment that has not started yet
        CODESContentObject nextSegment = null;
        // Picks the first segment, in list order, whose start time is after now. With now = 1000
        // and starts of 500, 1500 and 2000, the 1500 segment is chosen and the loop stops.
        if (segmentsData != null && !segmentsData.isEmpty()) {
            for (Object item : segmentsData) {
                CODESContentObject segment = (CODESContentObject) item;
                if (currentDate < Utils.parseTime(segment.getSegmentStartTime(), 0L)) {
                    nextSegment = segment;
                    break;
                }
            }
        }

        l.a.t_2 delay = l.a.t_2.h(nextSegment).f(SegmentTimeLeftFunction.INSTANCE).a(PositiveTimeFilter.INSTANCE)
                .f(TimeToLongFunction.INSTANCE);
        SegmentsTimerFallback fallback = new SegmentsTimerFallback(this);
        Object delayMillis = delay.a;
        // When delay.a holds a value, a new one-thread executor runs SegmentsTimerTask after that
        // many milliseconds. Otherwise SegmentsTimerFallback runs at once on the calling thread.
        if (delayMillis != null) {
            (segmentsTimer = new ScheduledThreadPoolExecutor(1)).schedule(new SegmentsTimerTask(this),
                    ((Long) delayMillis).longValue(), TimeUnit.MILLISECONDS);
        } else {
            fallback.run();
        }
    }

    public final boolean isTrailerPlaying() {
        return (Boolean) l.a.t_2.h(videoPlayer.currentVideo).f(TrailerCheck.INSTANCE).j(Boolean.FALSE);
    }

    /**
     * Needs a non-null currentVideo, since getId is called on it directly; setCurrentVideo calls
     * this only for non-null linear videos.
     */
    public final void loadVideoSegments() {
        Timber.d("loadVideoSegments");
        AppComponent component = App.instance.component;
        if (component != null) {
            RequestQueue api = component.api;
            if (api != null) {
                Video video = videoPlayer.currentVideo;
                SegmentsLoadedCallback callback = new SegmentsLoadedCallback(this);
                RequestExecutor client = (RequestExecutor) api;
                // The endpoint key is also passed to execute. Changing one without the other sends
                // the request under a different name.
                ApiEndpoint endpoint = client.endpoints.getRequest("get_video_segments");
                RequestBuilder request = client.requestFactory.create(endpoint);
                String id = video.getId();
                // String.valueOf turns a null id into the text "null" rather than omitting it.
                // parent_id and linear_channel_id are added only when they are non-null.
                request.params.put("id", String.valueOf(id));
                String parentId = video.getParentId();
                if (parentId != null) {
                    request.addParam("parent_id", parentId);
                }
                String linearChannelId = video.getLinearChannelId();
                if (linearChannelId != null) {
                    request.addParam("linear_channel_id", linearChannelId);
                }
                client.execute("get_video_segments", request, new AvatarListCallback<>(callback, request.responseType));
            }
        }
    }

    public void onCompleted() {
        Timber.d("onCompleted");
        // With a suggestion screen attached, the finish goes to its PlayerScreen; otherwise it
        // goes to the playback listener. Only one of the two is told.
        if (suggestionListener != null) {
            Object screen = ((SuggestionBaseFragment.SuggestionsCallback) suggestionListener).fragment.playerScreen.a;
            if (screen != null) {
                ((PlayerScreen) screen).onPlaybackFinished();
            }
        } else {
            PlaybackListener listener = playbackListener.a;
            if (listener != null) {
                listener.onPlaybackFinished();
            }
        }
    }

    public void onHomePressed() {
        Timber.d("onHomePressed");
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            // HomePressedAction runs only when a listener is attached; nothing else happens here.
            HomePressedAction.INSTANCE.accept(listener);
        }
    }

    public void onUpdateLoadingScreen(boolean isVisible) {
        Timber.d("onUpdateLoadingScreen");
        // The ads listener must be an AdsFragment.AdsUiCallback, since its fragment's loading view
        // is reached through that cast.
        final PlaybackManager.AdsUiListener listener = adsUiListener;
        if (listener != null) {
            ((AdsFragment.AdsUiCallback) listener).fragment.loadingView
                    .setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void onUpdateAdsCountdown(int seconds) {
        final PlaybackManager.AdsUiListener listener = adsUiListener;
        if (listener != null) {
            TextView countdownView = ((AdsFragment.AdsUiCallback) listener).fragment.adsCountdownView;
            if (countdownView != null) {
                // The countdown view may be absent from the ads fragment, in which case the
                // seconds are dropped.
                countdownView.setText(String.valueOf(seconds));
            }
        }
    }

    @Override
    public void saveStates() {
        Timber.d("saveStates");
        this.videoPlayer.saveStates();
    }

    public void onUpdatedVideoState(boolean isPlaying) {
        Timber.d("onUpdatedVideoState %s", isPlaying);
        // The service is updated first and the screen listener second; each step is skipped when
        // its target is missing.
        PlaybackServiceRef service = serviceRef.a;
        if (service != null) {
            ServiceStateUpdate.INSTANCE.accept(service);
        }
        PlayingStateUpdate update = new PlayingStateUpdate(isPlaying);
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            update.accept(listener);
        }
    }

    // region // ads timer

    @Override
    public void startTimer() {
        // Each ad type starts its own timer: the poll timer for static ads, an 11-second skip
        // timer for opt-in video, and the VAST tracker's progress task for video ads. In every
        // case the cue controller's host, which must be this class, then hides the loading screen.
        Timber.d("startTimer");
        final CueController adsMgr = adsManager;
        if (PlaybackItem.ADS_STATIC == adsMgr.currentAdType()) {
            SecondTimer timer = adsMgr.pollTimer;
            long remaining = timer.remainingTime;
            // A paused static ad resumes from what is left: remaining 4000 ms sets the duration to
            // 4000. At zero or below, the duration set earlier is kept.
            if (remaining > 0L) {
                timer.durationMillis = remaining;
            }
            timer.start();
        } else if (PlaybackItem.ADS_OP_VIDEO == adsMgr.currentAdType()) {
            FirstTimer timer = adsMgr.skipTimer;
            // The skip timer always restarts at the full 11000 ms, and its remaining time is
            // cleared.
            timer.durationMillis = TimeUnit.SECONDS.toMillis(11L);
            timer.remainingTime = 0L;
            timer.start();
        } else if (PlaybackItem.ADS_VAST == adsMgr.currentAdType() || PlaybackItem.ADS_VIDEO == adsMgr.currentAdType()) {
            VastAdTracker videoAds = adsMgr.adPlayer;
            Timber.d("Timer start already started - %s", videoAds.running);
            // Posting only when not already running keeps a second progress loop off the same
            // handler.
            if (!videoAds.running) {
                videoAds.handler.post(videoAds.progressTask);
            }
        }
        ((PlaybackController) adsMgr.host).onUpdateLoadingScreen(false);
    }

    @Override
    public void stopTimer() {
        Timber.d("stopTimer");
        adsManager.stopTimers();
    }
    // endregion

    public void openByJump(final Video video) {
        Timber.d("openByJump %s", video);
        // Missing permissions end the call silently, before any state changes, so the current
        // video keeps playing.
        if (!App.instance.component.getPermissionManager().hasPermissions(video.getRequiredPermissions())) {
            return;
        }
        // Ad timers stop before the switch so they do not fire against the new video. Resume is
        // turned off so the jump starts the video fresh.
        adsManager.stopTimers();
        setCurrentVideo(video);
        clearSuggestion();
        isResumeAllowed = false;
        videoPlayer.setResumePlayback(false);
        startPlayback();
    }

    @Override
    public Video getCurrentVideo() {
        return videoPlayer.currentVideo;
    }

    public final void onPlaybackUnavailable() {
        // Posted to the main handler, so the screen update runs on the UI thread even when the URL
        // callback arrives elsewhere.
        isStartPending = false;
        Handler handler = mainHandler;
        if (handler != null) {
            handler.post(new PlaybackUnavailableTask(this));
        }
    }

    @Override
    public void clear() {
        Timber.d("clear");
        clearSuggestion();
    }

    @Override
    public void unbind() {
        // Pauses only once no bound screen remains (the count is zero or less), using the
        // background rules of pauseInBackground.
        Timber.d("unbind %s", --bindCount);
        Timber.d("checkBounds: %s", bindCount);
        if (bindCount <= 0) {
            pauseInBackground();
        }
    }

    public void playNextVideo(final Video video, final boolean byClick) {
        Timber.d("playNextVideo %s %s", video, byClick);
        // The video is swapped in before the permission check. A non-click play that lacks
        // permissions therefore leaves the new video set but not started, and the suggestion
        // screen finishes.
        setCurrentVideo(video);
        if (byClick) {
            // A click counts as a next-video click in PlaybackStats and skips the permission check
            // entirely.
            PlaybackStats.instance.onNextVideoClicked();
        } else if (!App.instance.component.getPermissionManager().hasPermissions(video.getRequiredPermissions())) {
            if (suggestionListener != null) {
                Object screen = ((SuggestionBaseFragment.SuggestionsCallback) suggestionListener).fragment.playerScreen.a;
                if (screen != null) {
                    ((PlayerScreen) screen).onPlaybackFinished();
                }
            }
            return;
        }

        // The flag is set on the video itself, before suggestions clear and playback starts.
        video.setIsPostVideoRedirect(Boolean.TRUE);
        clearSuggestion();
        isResumeAllowed = false;
        videoPlayer.setResumePlayback(false);
        startPlayback();
    }

    @Override
    public void destroy() {
        // The current content is stored as the last playback item before anything is torn down. A
        // video using the showcase player is not stored. setContent(null) below runs only after
        // this read.
        Object current = App.instance.component.getCurrentContent().getCurrent().a;
        if (current != null) {
            CODESContentObject object = (CODESContentObject) current;
            if (!(object instanceof Video) || !((Video) object).isUsingShowcasePlayer()) {
                Preferences.setLastPlaybackItemType(object.getType());
                Preferences.setLastPlaybackItem(Entities.toJson(object));
            }
        }
        destroySegmentsTimer();

        Timber.d("destroy");
        // The navigator's active player is cleared unless the video player asked to keep it.
        if (!videoPlayer.keepNavigatorPlayer) {
            Navigator.setActivePlayer(null);
        }
        PlayerAdsHelper adsHelper = videoPlayer.adsHelper;
        if (adsHelper != null) {
            // The pending ads request is dropped before the helper is released, so it is not sent
            // afterwards.
            if (videoPlayer.pendingAdsRequest != null) {
                videoPlayer.pendingAdsRequest = null;
            }
            adsHelper.release(true);
        }
        App.instance.playerObservers.remove(videoPlayer);
        Timber.d("onUIStop");
        ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logSessionEnd();
        // Throws NullPointerException when the settings observer is missing, before the
        // preferences listener is unregistered.
        Objects.requireNonNull(videoPlayer.settingsObserver);
        Preferences.getPreferences().unregisterOnSharedPreferenceChangeListener(videoPlayer);
        Timber.d("releasePlayer");
        SimpleExoPlayer exoPlayer = videoPlayer.player;
        if (exoPlayer != null) {
            // The position (a finished video's start) is saved and playback end is reported while the player still
            // exists. Once the player field is cleared below, none of these reads work.
            boolean ended = exoPlayer.getPlaybackState() == com.google.android.exoplayer2.Player.STATE_ENDED;
            // An ended video saves 0 so it opens from the start next time; otherwise the content
            // position, e.g. 125000 ms, is saved.
            PlaybackPositions.save(videoPlayer.currentVideo, ended ? 0L : exoPlayer.getContentPosition());
            if (ended && !videoPlayer.manualAdvance) {
                // A finished video, in its last second where updateGlobalEpisodeViews reports nothing, reports its view here.
                videoPlayer.reportWatchProgress((int) TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getContentPosition()), videoPlayer.watchTimeTotal, false);
            } else {
                // A video still playing, or one the user advanced by hand, goes through
                // updateGlobalEpisodeViews. The flag passed in is the inverse of manualAdvance.
                videoPlayer.updateGlobalEpisodeViews(!videoPlayer.manualAdvance);
            }
            if (videoPlayer.timecodeUpdater != null) {
                videoPlayer.timecodeUpdater = null;
            }
            // The resume state is captured first, then the player is released. savedPosition is
            // reset, and it is replaced by the current position only when the timeline is
            // non-empty and the current window is seekable.
            videoPlayer.resumePlayWhenReady = videoPlayer.player.getPlayWhenReady();
            videoPlayer.mediaItemIndex = videoPlayer.player.getCurrentMediaItemIndex();
            videoPlayer.savedPosition = -9223372036854775807L;
            Timeline timeline = videoPlayer.player.getCurrentTimeline();
            if (!timeline.isEmpty() && timeline.getWindow(videoPlayer.mediaItemIndex, videoPlayer.timelineWindow).isSeekable) {
                videoPlayer.savedPosition = videoPlayer.player.getCurrentPosition();
            }
            // With PAL enabled, the nonce manager hears of the playback end before the player is
            // released; a missing nonce manager is skipped.
            if (BuildFlags.isPalEnabled()) {
                NonceManager nonceManager = ((PalNonceManager) App.instance.component.getNonceProvider()).nonceManager;
                if (nonceManager != null) {
                    nonceManager.sendPlaybackEnd();
                }
            }
            // The player is released before its field and media references are cleared. Other code
            // reading videoPlayer.player then sees null rather than a released player.
            videoPlayer.player.release();
            if (videoPlayer.isCastEnabled) {
                Objects.requireNonNull(App.instance.component.getCastManager());
            }
            videoPlayer.player = null;
            videoPlayer.mediaSource = null;
            videoPlayer.trackSelectorParams = null;
            DataZoomAnalytics tracker = (DataZoomAnalytics) App.instance.component.getVideoAnalytics();
            Timber.i("onDestroy");
            // The session metadata is replaced with an empty map and the collector lets go of the
            // player, but only when a collector exists.
            if (tracker.collector != null) {
                DZEventCollector.setPlayerSessionCustomMetadata(new ConcurrentHashMap<>());
                tracker.collector.clearPlayerData();
                tracker.collector.releasePlayer();
            }
        }
        PlayerView playerView = videoPlayer.playerView;
        if (playerView != null) {
            // The view is detached so it keeps no reference to the released player.
            playerView.setPlayer(null, null);
        }
        videoPlayer.playerContext = null;
        videoPlayer.mediaSession = null;
        videoPlayer.activity = null;

        // Clearing the current content comes after the save at the top of destroy, which reads
        // that content.
        App.instance.component.getCurrentContent().setContent(null);
        clearSuggestion();
        VastAdsManager vastManager = (VastAdsManager) adsManager.adPlayer;
        // The VAST manager stops its ads and forgets its active state and current ad.
        vastManager.stopAds();
        vastManager.isActive = false;
        vastManager.currentAd = null;
        TruexRenderer truexRenderer = vastManager.truexRenderer;
        // When a TruexRenderer exists, its renderer is told to stop, and both the adapter's
        // listener and the manager's reference are dropped. openAdsVideo then finds no renderer to
        // start.
        if (truexRenderer != null) {
            i_2 renderer = ((TruexAdapter) truexRenderer).renderer;
            Objects.requireNonNull(renderer);
            Log.i("TruexAdRenderer:v2.4.1", "stop called");
            renderer.g();
            ((TruexAdapter) vastManager.truexRenderer).listener = null;
            vastManager.truexRenderer = null;
        }
        vastManager.isActive = false;
        suggestionListener = null;
        // Both listener wrappers are reset together, matching setPlaybackListener, which always
        // sets both.
        playbackListener = (l.a.t_2<PlaybackListener>) l.a.t_2.b;
        referenceHandler = (l.a.t_2<app.core.ui.playback.ReferenceHandler>) l.a.t_2.b;
        getAudioManager().abandonAudioFocus(this);
        if (mainHandler != null) {
            // Pending callbacks are removed before the handler is dropped, so a queued
            // PlaybackUnavailableTask does not run after teardown.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        serviceRef = (l.a.t_2<PlaybackServiceRef>) l.a.t_2.b;
    }

    @Override
    public void setUpPlayerView(final PlayerView playerView) {
        Timber.d("setUpPlayerView");
        final int sizeFormat = videoSizeFormat;
        Timber.d("setUpPlayerView");
        PlayerView currentView = videoPlayer.playerView;
        // The same view passed again changes nothing. A new view is bound only after the old one
        // is detached, so the player is never attached to two views.
        if (playerView != currentView) {
            SimpleExoPlayer exoPlayer = videoPlayer.player;
            Activity activity = null;
            if (currentView != null) {
                currentView.setPlayer(null, null);
            }
            if (playerView != null) {
                playerView.setPlayer(exoPlayer, videoPlayer.currentVideo);
            }
            Timber.d("initPlayerView");
            if (playerView != null) {
                videoPlayer.playerView = playerView;
                // Unwraps ContextWrapper layers until an Activity is found. When none is found,
                // activity stays null and is stored as null.
                for (Context context = playerView.getContext(); context instanceof ContextWrapper;
                        context = ((ContextWrapper) context).getBaseContext()) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                }
                videoPlayer.activity = activity;
                // The view takes focus and the player's control, home and timeline listeners are
                // registered on it. Then the stored size format is applied.
                videoPlayer.playerView.requestFocus();
                videoPlayer.playerView.setControlsListener(videoPlayer);
                videoPlayer.playerView.setHomeActionListener(videoPlayer);
                PlayerView view = videoPlayer.playerView;
                if (view != null) {
                    view.setPlayerTimelineListener(videoPlayer);
                }
                videoPlayer.playerView.setVideoSizeFormat(sizeFormat);
            }
        }
    }

    public void requestAudioFocus() {
        // The request result is only logged. The focus is requested for the music stream with
        // AUDIOFOCUS_GAIN, and onAudioFocusChange then receives the changes.
        Timber.d("requestAudioFocus %s",
                getAudioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN));
    }

    @Override
    public void openAdsVideo(final View adView) {
        // Reports the ad break start for the current video, then prepares the ad of the first sync
        // cue. A VAST cue is tracked and then taken to the Truex renderer, a companion WebView or
        // a plain media load; any other cue loads its first package's URL.
        Timber.d("openAdsVideo");
        final Video video = videoPlayer.currentVideo;
        if (video != null) {
            videoPlayer.getAnalyticsTracker().onAdBreakStarted(video);
        }

        final CueController cueController = adsManager;
        cueController.firstSyncCue();

        if (cueController.firstSyncCue() != null) {
            // The completion listener is attached before anything loads, so the ends reported
            // below reach the cue controller.
            cueController.adPlayer.eventSubject = l.a.t_2.h(cueController.adCompletionListener);
            // Only a player UI view is attached to the ad player; any other view is left
            // unattached.
            if (adView instanceof com.google.android.exoplayer2.ui.PlayerView) {
                cueController.adPlayer.attachView(adView);
            } else {
                Objects.requireNonNull(cueController.adPlayer);
            }

            CompanionAd companionAd = null;
            // The shared repository's current VAST is cleared for every ad, so an earlier VAST
            // does not linger.
            cueController.vastRepository.setCurrentVast(null);

            if (cueController.firstSyncCue().isVAST()) {
                Cue cue = cueController.firstSyncCue();
                VastAdsManager vastManager = (VastAdsManager) cueController.adPlayer;
                vastManager.truexActive = false;
                // Only a first VAST entry with a parsed ad is played. Any other case ends the ad
                // at once through the listener.
                if (cue != null && cue.getVastAds() != null && cue.getVastAds().size() > 0
                        && cue.getVastAds().get(0) != null && ((VAST) cue.getVastAds().get(0)).mParsedAd != null) {
                    vastManager.tracker.setCurrentVast((VAST) cue.getVastAds().get(0));
                    VAST vast = vastManager.tracker.getVast();
                    if (vast != null) {
                        ArrayList<String> impressionUrls = vast.mImpressionURLs;
                        if (impressionUrls != null && impressionUrls.size() > 0) {
                            // Impression, start and creative-view URL lists are each sent only
                            // when non-empty, and in that order.
                            vastManager.tracker.trackEvents(vast.mImpressionURLs, "Impression");
                        }
                        ArrayList<String> startUrls = vast.mStartURLs;
                        if (startUrls != null && startUrls.size() > 0) {
                            vastManager.tracker.trackEvents(vast.mStartURLs, "Start");
                        }
                        ArrayList<String> creativeViewUrls = vast.mCreativeViewURLs;
                        if (creativeViewUrls != null && creativeViewUrls.size() > 0) {
                            vastManager.tracker.trackEvents(vast.mCreativeViewURLs, "Creative View");
                        }
                        Ad parsedAd = vast.mParsedAd;
                        if (parsedAd != null) {
                            // The duration string is in seconds: "30" becomes 30000 ms, a negative
                            // value clamps to 0, and text that is not a number throws
                            // NumberFormatException.
                            long durationMillis = Long.parseLong(parsedAd.getDuration()) * 1000L;
                            long duration = durationMillis < 0L ? 0L : durationMillis;
                            vastManager.getAdTracker().onAdStarted(vast.mPosition, duration);
                        }
                    }
                    // Truex ads hide the regular ads overlay, and start only when a renderer
                    // exists.
                    if (vastManager.isTruexAd((VAST) cue.getVastAds().get(0))) {
                        vastManager.truexActive = true;
                        String vastConfigUrl = ((VAST) cue.getVastAds().get(0)).mVastConfigUrl;
                        // Environments above 1 replace the ad's config URL with a fixed one.
                        if (BuildFlags.environment.intValue() > 1) {
                            vastConfigUrl = "https://qa-get.truex.com/TRUEX_PLACEMENT_HASH/vast/config?asnw=&flag=%2Bamcb%2Bemcr%2Bslcb%2Bvicb%2Baeti-exvt&fw_key_values=&metr=0&prof=g_as3_truex&ptgt=a&pvrn=&resp=vmap1&slid=fw_truex&ssnw=&vdur=&vprn=";
                        }
                        Object adsListener = vastManager.eventSubject.a;
                        if (adsListener != null) {
                            PlaybackManager.AdsUiListener uiListener = adsUiListener;
                            // The overlay is hidden only when both the ad event listener and the
                            // ads UI listener are set.
                            if (uiListener != null) {
                                AdsFragment fragment = ((AdsFragment.AdsUiCallback) uiListener).fragment;
                                fragment.adsOverlayShown = false;
                                fragment.setAdsOverlayVisible(false);
                            }
                        }
                        TruexRenderer truexRenderer = vastManager.truexRenderer;
                        if (truexRenderer != null) {
                            FrameLayout overlayFrameLayout = ((com.google.android.exoplayer2.ui.PlayerView) vastManager.playerView).getOverlayFrameLayout();
                            TruexAdapter adapter = (TruexAdapter) truexRenderer;
                            // The adapter's listener and its start, complete and cancel flags are
                            // reset before each ad, so results from a previous ad don't carry
                            // over.
                            adapter.listener = vastManager;
                            adapter.adStarted = false;
                            adapter.adCompleted = false;
                            adapter.adCancelled = false;
                            i.w.a.h_2 options = new i.w.a.h_2();
                            options.a = true;
                            i_2 renderer = adapter.renderer;
                            renderer.g = options;
                            renderer.f = "";
                            renderer.h = null;
                            renderer.i_3 = true;
                            Log.d("TruexAdRenderer:v2.4.1", "init called: vastConfigUrl: " + vastConfigUrl);
                            // The URL built from the config is parsed only to check it. A
                            // MalformedURLException is logged and rethrown as a RuntimeException,
                            // which ends this call.
                            try {
                                renderer.f = i.w.a.n.d.a(vastConfigUrl);
                                new URL(renderer.f);
                            } catch (MalformedURLException e) {
                                Log.e("TruexAdRenderer:v2.4.1", "vast_config_url error: " + e.getMessage());
                                throw new RuntimeException(e);
                            }
                            if (renderer.a.containsKey(i.w.a.g_2.USER_CANCEL_STREAM)) {
                                options.a = true;
                            }
                            final i_2 activeRenderer = adapter.renderer;
                            Objects.requireNonNull(activeRenderer);
                            Log.i("TruexAdRenderer:v2.4.1", "start called");
                            if (!activeRenderer.i_3) {
                                activeRenderer.e("This instance of TruexAdRenderer is no longer active. TruexAdRenderer instances are not reusable -- a new one must be instantiated for every ad instance.");
                            } else {
                                activeRenderer.e = overlayFrameLayout;
                                Activity activity = activeRenderer.d(activeRenderer.c);
                                if (activity != null) {
                                    activity.runOnUiThread(() -> activeRenderer.f());
                                } else {
                                    activeRenderer.d_3.post(() -> activeRenderer.f());
                                }
                            }
                        }
                    } else {
                        VAST firstVast = (VAST) cue.getVastAds().get(0);
                        // companionAd stays null unless companion ads are turned on for the VAST
                        // manager.
                        if (vastManager.companionAdsEnabled) {
                            p2 companionAds = k.c.y.a.w1(firstVast.companionAds);
                            companionAd = (CompanionAd) ((d2) ((d2) companionAds).b(CompanionAdFilter.INSTANCE)).D().j(null);
                        }
                        if (companionAd != null) {
                            String url = companionAd.url;
                            // A companion is shown only when there is a companion renderer and the
                            // ad player view sits in a ViewGroup; the WebView is added to that
                            // parent.
                            if (vastManager.companionRenderer != null && vastManager.playerView.getParent() != null
                                    && vastManager.playerView.getParent() instanceof ViewGroup) {
                                CompanionRenderer companionRenderer = vastManager.companionRenderer;
                                ViewGroup parent = (ViewGroup) vastManager.playerView.getParent();
                                String deviceId = android.provider.Settings.Secure.getString(parent.getContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                                CompanionWebViewRenderer webRenderer = (CompanionWebViewRenderer) companionRenderer;
                                if (parent != null) {
                                    webRenderer.webView = new WebView(parent.getContext());
                                    // The WebView fills the parent: -1 by -1 is MATCH_PARENT for
                                    // both sides.
                                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                                    parent.addView(webRenderer.webView, params);
                                    WebView webView = webRenderer.webView;
                                    Context context = parent.getContext();
                                    String installerPackageName = context.getPackageManager()
                                            .getInstallerPackageName(context.getPackageName());
                                    // The installer package prefix, or an installed store package,
                                    // selects FIRETV; every other device gets CHROMECAST. The
                                    // bridge also receives the companion URL and the device's
                                    // ANDROID_ID.
                                    boolean isAmazonDevice = !TextUtils.isEmpty(installerPackageName)
                                            && installerPackageName.startsWith("com.amazon")
                                            || PackageUtils.isInstalled(context, "com.amazon.venezia");
                                    (webRenderer.bridge = new CompanionBridge(webView, url, deviceId,
                                            isAmazonDevice ? DevicePlatform.FIRETV : DevicePlatform.CHROMECAST))
                                            .listener = new CompanionEventListener(webRenderer, vastManager);
                                }
                            }
                        } else {
                            // Without a companion, the parsed ad's media URL goes straight to the
                            // VAST manager. With a companion, this branch does not call loadAd.
                            vastManager.loadAd(((VAST) cue.getVastAds().get(0)).mParsedAd.getUrl());
                        }
                    }
                } else {
                    Object adsListener = vastManager.eventSubject.a;
                    if (adsListener != null) {
                        ((VastAdTracker.VastListener) adsListener).onAdEnded(false);
                    }
                }
            } else {
                // Non-VAST cues must have an Ad as their first package, with a VideoPackage first
                // inside it; its URL is loaded into the ad player.
                final VideoPackage mediaData = ((VideoPackage) ((Ad) cueController.firstSyncCue().getPackages().get(0))
                        .getFirstPackage());
                cueController.adPlayer.loadAd(mediaData.getUrl());
            }
        }
    }

    public final void tryOpenSuggestions() {
        // Decides between finishing playback and showing suggestions once a video ends.
        // Suggestions are loaded first and shown on a later call, when the list is present.
        Timber.d("tryOpenSuggestions");
        final Video viewObject = videoPlayer.currentVideo;
        isStartPending = false;
        // Suggestions are skipped, and the listener finishes playback, for a non-network URL, an
        // association, a global TV search entry or the SHOWCASES layout.
        if (viewObject != null && (!URLUtil.isNetworkUrl(viewObject.getPlaybackUrl())
                || viewObject.isAssociation()
                || viewObject.isFromGlobalTVSearch()
                || App.instance.component.getLayoutConfig().getMode() == LayoutConfig.Mode.SHOWCASES)) {
            PlaybackListener listener = playbackListener.a;
            if (listener != null) {
                listener.onPlaybackFinished();
            }
            return;
        }

        // The state is saved before the theme is checked, so it is kept even when the finish view
        // is turned off.
        videoPlayer.saveStates();

        // The theme can turn off suggestions; playback then finishes straight away.
        if ((Boolean) ConfigLoader.theme().f(AppTheme::isDisableFinishViewSuggestions).j(Boolean.FALSE)) {
            PlaybackListener listener = playbackListener.a;
            if (listener != null) {
                listener.onPlaybackFinished();
            }
            return;
        }

        // When nothing is loaded yet and suggestions are not showing, they are requested and the
        // method returns without changing the item.
        if ((currentItem != PlaybackItem.SUGGESTIONS) && (suggestionsManager.suggestions == null)) {
            Video video = videoPlayer.currentVideo;
            String contentId = videoPlayer.drmHelper.contentId;
            String sourceId = videoPlayer.sourceId;
            Timber.d("getLastAccessedSec %s", videoPlayer.lastAccessedSec);
            int lastAccessedSec = videoPlayer.lastAccessedSec;
            // The position is refreshed just before positionSec is read, so the request carries
            // the current value.
            videoPlayer.updatePosition();
            int positionSec = videoPlayer.positionSec;
            Timber.d("getLastDurationSec %s", videoPlayer.lastDurationSec);
            int lastDurationSec = videoPlayer.lastDurationSec;
            SuggestionCountdown countdown = suggestionsManager;
            if (video != null) {
                countdown.currentVideo = video;
                PlaybackStats stats = PlaybackStats.instance;
                // The watch count is copied only when it is above zero, keeping any earlier value
                // otherwise.
                if (stats != null && stats.getWatchCount(video) > 0) {
                    countdown.watchCount = PlaybackStats.instance.getWatchCount(countdown.currentVideo);
                }
                PlaybackStats currentStats = PlaybackStats.instance;
                // The video's whole duration, not the watched time, is added to secondsWatched. A
                // 600-second video adds 600 even if it stopped early.
                int duration = (int) video.getDuration();
                currentStats.videosWatched++;
                currentStats.secondsWatched += duration;
                AppComponent component = App.instance.component;
                if (component != null) {
                    RequestQueue api = component.api;
                    // The request is sent only when the API executor reports it is ready. The
                    // watch time is logged in either case.
                    if (api != null && ((RequestExecutor) api).isReady()) {
                        ((RequestExecutor) App.instance.component.api).loadSuggestions(video, contentId, sourceId,
                                lastAccessedSec, positionSec, new SuggestionsLoadedCallback(countdown));
                    }
                }
            }
            ((FirebaseAnalyticsTracker) App.instance.component.getAnalytics()).logWatchTime(lastAccessedSec, lastDurationSec);
            return;
        }
        // Reached when suggestions are already loaded or already showing, and the listener is told
        // the item changed.
        currentItem = PlaybackItem.SUGGESTIONS;
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            listener.onCurrentItemChanged(PlaybackItem.SUGGESTIONS);
        }
    }

    @Override
    public void bind() {
        // Each bind adds one to the count, and unbind pauses only when it drops to zero or below.
        Timber.d("bind %s", ++bindCount);
    }

    @Override
    public void deactivate() {
        // Ad timers stop before the unbind, which may pause the content.
        stopTimer();
        unbind();
    }

    /** The playback screen's callback; null detaches it. */
    @Override
    public void setCallback(PlaybackListener callback) {
        setPlaybackListener(callback);
    }

    public final boolean tryUpdatePlaybackItem(final PlaybackItem playbackItem) {
        Timber.d("tryUpdatePlaybackItem currentItem %s new item %s", currentItem, playbackItem);
        // currentItem changes even when no listener is attached. True is returned only when the
        // change was actually delivered to a listener.
        if (currentItem != playbackItem) {
            currentItem = playbackItem;
            if (playbackListener.e()) {
                playbackListener.c().onCurrentItemChanged(currentItem);
                return true;
            }
        }
        return false;
    }

    @Override
    public PlaybackItem getCurrentPlaybackItem() {
        Timber.d("getCurrentPlaybackItem %s", currentItem);
        return currentItem;
    }

    public final void updatePlaybackItem(final PlaybackItem playbackItem) {
        Timber.d("updatePlaybackItem currentItem %s new item %s", currentItem, playbackItem);
        // Unlike tryUpdatePlaybackItem, this always notifies the listener through
        // PlaybackItemUpdate, even when the item is unchanged.
        currentItem = playbackItem;
        PlaybackItemUpdate update = new PlaybackItemUpdate(this);
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            update.accept(listener);
        }
    }

    @Override
    public SegmentsLiveData getVideoSegments() {
        return videoPlayer.segments;
    }

    @Override
    public void setOnAdsUiListener(final PlaybackManager.AdsUiListener listener) {
        Timber.d("setOnAdsUiListener %s", listener);
        adsUiListener = listener;
    }

    @Override
    public Cue getCurrentSyncCue() {
        Timber.d("getCurrentSyncCue");
        return adsManager.firstSyncCue();
    }

    @Override
    public void runLocalCue(Uri uri) {
        Timber.d("runLocalCue");
        Navigator.runLocalCue(uri);
    }

    @Override
    public void pauseAds() {
        Timber.d("pauseAds");
        adsManager.pauseActive();
    }

    @Override
    public void setPlaybackListener(final PlaybackListener listener) {
        Timber.d("setPlaybackListener %s", listener);
        // Both wrappers are set from the same listener, so reference cues and playback events go
        // to one screen.
        playbackListener = l.a.t_2.h(listener);
        referenceHandler = l.a.t_2.h(listener);
    }

    @Override
    public int getAdsIndex() {
        int index = 0;
        Timber.d("getAdsIndex");
        final CueController cueController = adsManager;
        // Counts ads from the end of the break. With five cues whose last is async, lastIndex is
        // 3, and cueIndex 4 gives 1. A cueIndex of 0 or an empty list always gives 0.
        int lastIndex = hasTrailingCue(cueController.cues)
                ? cueController.cues.size() - 2
                : cueController.cues.size() - 1;
        if (!cueController.cues.isEmpty()) {
            int adsCount = cueController.cueIndex;
            if (adsCount != 0) {
                index = adsCount - lastIndex;
            }
        }
        return index;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Timber.d("onAudioFocusChange %s", focusChange);
        // Zero and negative values cover every loss kind, transient and duck included. A trailer
        // is paused without being marked as a user pause.
        if (focusChange <= 0) {
            if ((Boolean) l.a.t_2.h(videoPlayer.currentVideo).f(PausableVideoCheck.INSTANCE).j(Boolean.FALSE)) {
                if (!isTrailerPlaying()) {
                    videoPlayer.markUserPaused();
                }
                // Read before pausing, so the flag is true only when the video was not playing at
                // the moment focus was lost.
                isStartPending = !videoPlayer.isPlaying();
                videoPlayer.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (videoPlayer != null && videoPlayer.currentVideo != null && !isVideoPlaying()
                    && videoPlayer.wasPausedByFocusLoss()) {
                Integer deviceType = BuildFlags.deviceType;
                ((Boolean) ConfigLoader.config().f(AppConfig::isResumeOnFocusGain).j(Boolean.FALSE)).booleanValue();
            }
        }
    }

    @Override
    public void openSuggestedItem(int selectedPosition) {
        Timber.d("openSuggestedItem %s", selectedPosition);
        final CODESContentObject[] suggestions = suggestionsManager.suggestions;
        // An index out of range, or a missing list, gives null, and null takes the non-video path:
        // playback completes and the navigator is asked to open it.
        final CODESContentObject item = suggestions != null && selectedPosition >= 0 &&
                selectedPosition < suggestions.length
                ? suggestions[selectedPosition]
                : null;
        // A suggested video plays in this same controller from its start; any other content
        // completes playback and opens through the navigator.
        if (item instanceof Video) {
            clearSuggestion();
            setCurrentVideo((Video) item);
            isResumeAllowed = false;
            videoPlayer.setResumePlayback(false);
            startPlayback();
        } else {
            onCompleted();
            Navigator.openContent(item);
        }
    }

    @Override
    public void setTimecodeView(TextView timecodeTextView) {
        Video video = this.videoPlayer.currentVideo;
        if (video != null) {
            String playbackUrl = video.getPlaybackUrl();
            SimpleExoPlayer exoPlayer = this.videoPlayer.player;
            // A timecode view is bound only when both a video and a player exist.
            if (exoPlayer != null) {
                this.videoPlayer.timecodeUpdater = new TimecodeUpdater(exoPlayer, timecodeTextView, playbackUrl);
            }
        }
    }

    @Override
    public void setCurrentVideo(final Video video) {
        Timber.d("setCurrentVideo %s", video);
        // A playing video is paused before the swap, so the old stream does not keep running under
        // the new video.
        isResumeAllowed = false;
        if (isVideoPlaying()) {
            videoPlayer.pause();
        }
        videoPlayer.setCurrentVideo(video);
        PlaybackStats.instance.refreshReason = RefreshReason.CONTENT_UPDATE;
        PlaybackStats.instance.contentUpdated = true;
        updateServiceNotification();
        if (video != null) {
            // Request properties carry over from drmConfig when it is set; the license and its URL
            // come from the new video.
            final String[] requestProperties = drmConfig != null ? drmConfig.requestProperties : null;
            final DrmConfig drmCfg = new DrmConfig(video.getDRMLicense(), video.getDRMLicenseUrl(), requestProperties);
            String playbackUrl = video.getPlaybackUrl();
            SimpleExoPlayer exoPlayer = videoPlayer.player;
            if (exoPlayer != null) {
                // The player stops before a DRM session manager for the new content is built.
                exoPlayer.stop();
            }
            DrmHelper drmHelper = videoPlayer.drmHelper;
            // A session manager is built only when the config has a license UUID. When DRM is
            // unsupported, the error is logged and the previous session manager stays on the
            // playback helper.
            if (drmCfg.licenseUuid != null) {
                Timber.d("DRM: video url: %s", playbackUrl);
                Timber.d("DRM: licence uuid: %s", drmCfg.licenseUuid.toString());
                Timber.d("DRM: licence url: %s", drmCfg.licenseUrl);
                Timber.d("DRM: licence request properties is null: %b", drmCfg.requestProperties == null);
                try {
                    videoPlayer.playbackHelper.drmSessionManager = drmHelper.createSessionManager(drmCfg);
                } catch (UnsupportedDrmException e) {
                    Timber.e(e, "DRM Unsupported for file: %s", playbackUrl);
                }
            }
        }

        // Linear videos also fetch their segments, which scheduleSegmentsUpdate later reads.
        if (video != null && video.checkVideoType("linear")) {
            loadVideoSegments();
        }
    }

    @Override
    public boolean isVideoPlaying() {
        Timber.d("isVideoPlaying %s", videoPlayer.isPlaying());
        return videoPlayer.isPlaying();
    }

    @Override
    public void sendEvent(String eventSource) {
        Timber.d("sendEvent %s", eventSource);
        adsManager.sendTrackingEvent(eventSource);
    }

    @Override
    public void openVideo() {
        Timber.d("openVideo");
        final VideoPlaybackController player = videoPlayer;
        final Video video = player.currentVideo;
        // The video to report is read before the player opens. Listeners hear of it only when one
        // is attached and it is non-null.
        player.openVideo();
        requestAudioFocus();
        if (playbackListener.e() && video != null) {
            playbackListener.c().onVideoUpdated(video);
        }
        // Cues are handed to the session tracker only once isReady is true.
        if (isReady) {
            Integer deviceType = BuildFlags.deviceType;
            sessionTracker.trackCues(this.videoPlayer.getCueList());
        }
    }

    @Override
    public void setEntryCueType(String entryCueType) {
        // Both the content player and the VAST manager receive the same entry cue type.
        videoPlayer.entryCueType = entryCueType;
        ((VastAdsManager) adsManager.adPlayer).entryCueType = entryCueType;
    }

    @Override
    public void playNextVideoByClick() {
        Timber.d("playNextVideoByClick");
        // Without a next episode, the click is ignored.
        final Video nextVideo = suggestionsManager.nextEpisode;
        if (nextVideo != null) {
            playNextVideo(nextVideo, true);
        }
    }

    @Override
    public void setAdsPlayerView(View playerView) {
        Timber.d("setAdsPlayerView");
        adsManager.adPlayer.attachView(playerView);
    }

    @Override
    public boolean isAdsPlaying() {
        AdsPlayer adPlayer = adsManager.selectPlayer();
        Timber.d("onUpdatedVideoState %s", adPlayer != null ? adPlayer.isPlaying() : false);
        AdsPlayer currentAdPlayer = adsManager.selectPlayer();
        return currentAdPlayer != null ? currentAdPlayer.isPlaying() : false;
    }

    /**
     * A marker for the service reference; updateServiceNotification casts it to
     * PlaybackServiceImpl.
     */
    public interface PlaybackServiceRef {}

    // region // screens: what the playback screens call on their controller

    /** The video screen's debug label, naming what plays. */
    public TextView debugView;
    /** The asset options may be offered over the video. */
    public boolean assetsOverlayEnabled;
    /** Where reference-object cues send their object: the playback screen, the listener set with it. */
    public l.a.t_2<app.core.ui.playback.ReferenceHandler> referenceHandler = (l.a.t_2<app.core.ui.playback.ReferenceHandler>) l.a.t_2.b;
    /** An ad plays in the content player itself (ad mode), with its overlay and timeline. */
    public boolean adMode = false;
    public boolean contentActive = true;
    public final app.playback.ads.overlay.AdOverlay adOverlay = new app.playback.ads.overlay.AdOverlay();
    /**
     * Field initializers run in declaration order, so adOverlay exists when its progress is read
     * here.
     */
    public final app.playback.ads.overlay.AdOverlay.Progress adTimeline = adOverlay.progress;

    /** The screen shows what the controller plays now (a screen that attaches is told at once). */
    @Override
    public void showControls() {
        // Pushes the current item to the attached screen again, so a screen that has just attached
        // can match it.
        PlaybackItemUpdate update = new PlaybackItemUpdate(this);
        PlaybackListener listener = playbackListener.a;
        if (listener != null) {
            update.accept(listener);
        }
    }

    @Override
    public void hideControls() {
        PlayerView playerView = videoPlayer.playerView;
        if (playerView != null) {
            playerView.hideController();
        }
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        // Fullscreen maps to size format 2 and windowed to 0, both through updateVideoSizeFormat.
        updateVideoSizeFormat(fullscreen ? 2 : 0);
    }

    @Override
    public PlaybackItem getVideoListener() {
        return currentItem;
    }

    @Override
    public ContentRepository getOptions() {
        // Returns the app's content repository, not the current-content holder that loadVideo
        // updates.
        return App.instance.component.getContentRepository();
    }

    @Override
    public app.config.VastRepository getPlaybackState() {
        return sessionTracker;
    }

    @Override
    public void setListener(PlaybackListener listener) {
        setPlaybackListener(listener);
    }

    @Override
    public Video getVideo() {
        return getCurrentVideo();
    }

    @Override
    public void showAudioTracks() {
        PlayerView playerView = videoPlayer.playerView;
        if (playerView != null && playerView.controllerView instanceof app.player.controls.TvPlaybackControlView) {
            ((app.player.controls.TvPlaybackControlView) playerView.controllerView).showAudioOptions();
        }
    }

    /** Plays the video from the start of its preparation: its URL is signed, then it opens. */
    @Override
    public void loadVideo(Video video) {
        // The video is swapped in first, and the item then returns to INIT before the current
        // content and playback sessions are updated and its URL is prepared.
        setCurrentVideo(video);
        currentItem = PlaybackItem.INIT;
        App.instance.component.getCurrentContent().setContent(video);
        App.instance.component.getPlaybackSessions().onContentChanged(video);
        startPlayback();
    }

    @Override
    public void setResizeMode(int resize) {
        updateVideoSizeFormat(resize);
    }

    /** The screen let go of the player: the video pauses where it is. */
    @Override
    public void release() {
        // Nothing changes when the video is already paused.
        if (isVideoPlaying()) {
            videoPlayer.pause();
        }
    }

    /** Stops what plays, the ad timers and the video. */
    @Override
    public void stop() {
        // Ad timers stop first. The pause is marked as the user's before the player pauses.
        adsManager.stopTimers();
        videoPlayer.markUserPaused();
        videoPlayer.pause();
    }

    @Override
    public boolean isPlaying() {
        return isVideoPlaying();
    }

    @Override
    public void selectTrack(String translationLanguage) {
        videoPlayer.selectAudioTrack(translationLanguage);
    }

    @Override
    public void setDebugView(TextView debugView) {
        this.debugView = debugView;
        Video video = videoPlayer.currentVideo;
        // Shows the current video's playback URL; either a null view or no video leaves the label
        // as it is.
        if (debugView != null && video != null) {
            debugView.setText(video.getPlaybackUrl());
        }
    }

    /** The video screen's player view: the player is bound to it and the video opens in it. */
    @Override
    public void setPlayerView(PlayerView playerView) {
        setUpPlayerView(playerView);
        // The video opens only when VIDEO is the current item, so attaching a view during ads or
        // suggestions does not start it.
        if (currentItem == PlaybackItem.VIDEO) {
            openVideo();
        }
    }

    @Override
    public void showAssetsOverlay() {
        assetsOverlayEnabled = true;
    }

    /**
     * The video screen goes to the background: the position is kept for resuming and, once the
     * media's length is known, the views are reported. Nothing is kept while the player still holds the video
     * before the one setCurrentVideo swapped in (pendingStart): its position is not the new video's.
     */
    @Override
    public void onFragmentPaused() {
        SimpleExoPlayer exoPlayer = videoPlayer.player;
        if (videoPlayer.pendingStart) {
            return;
        }
        // A known duration means the media is loaded, and the full state is saved. Otherwise only
        // the episode state is updated.
        if (exoPlayer != null && exoPlayer.getDuration() != com.google.android.exoplayer2.C.TIME_UNSET) {
            saveStates();
        } else {
            videoPlayer.updateGlobalEpisodeState();
        }
    }

    @Override
    public void reportEvent(String event) {
        adsManager.sendTrackingEvent(event);
    }

    /** The last cue is not an ad (an async cue after the ad break). */
    public final boolean hasTrailingCue(List<Cue> cues) {
        // An empty list has no trailing cue, so getAdsIndex then uses size - 1.
        return !cues.isEmpty() && cues.get(cues.size() - 1).isAsync();
    }

    @Override
    public void setIndex(int index) {
        // getAdsIndex counts from this index.
        adsManager.cueIndex = index;
    }

    /** No cue waits any more in this playback. */
    @Override
    public void end() {
        // Once the cues are cleared, getAdsCount and getAdsIndex both return 0.
        adsManager.stopTimers();
        adsManager.cues.clear();
    }

    /** A cue asks for its ad or offering screen: the item switches and the screen shows it (once). */
    public void startAdPlayback(PlaybackItem item) {
        // The screen is told only when the item actually changes, so a repeated request shows
        // nothing new.
        tryUpdatePlaybackItem(item);
    }
    // endregion
}
