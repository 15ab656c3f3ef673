/*
 * Plays one video inside a child container and swaps overlay child fragments (ad stages, the
 * video, suggestions, polls, product offers) as the playback controller reports item changes
 * through onCurrentItemChanged. A caller builds the arguments with createArguments, which also
 * reports the video start to analytics and to the video_start endpoint. onAttach sizes the player,
 * and onCreate reads the arguments, may start the background playback service and may jump
 * straight to the full screen activity. onResume registers with the event bus, the orientation
 * manager and the touch helper; onPause undoes the latter two, and onDestroy unregisters the bus,
 * may stop the service and releases the shared player. The videoSize mode from the arguments
 * decides how back presses, full screen toggles and finishPlayback behave, from doing nothing to
 * finishing the host activity.
 */
package app.playback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.helpers.PlaybackServiceImpl;
import com.prinorix.ui.CODESMainActivity;
import com.prinorix.video.PlayerView;
import com.otty.androidtv.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.analytics.AnalyticsTracker;
import app.analytics.AttributionTracker;
import app.analytics.tracking.EventTracker;
import app.analytics.MarketingTracker;
import app.analytics.VideoAnalyticsHelper;
import app.config.ConfigManager;
import app.config.VastRepository;
import app.core.data.layout.LayoutConfig;
import app.config.links.DeepLinkHandler;
import app.config.player.PlayerHolder;
import app.config2.ApiEndpoint;
import app.config2.LinearProgram;
import app.config2.LinearSection;
import app.environment.NetworkEnvironment;
import app.events.HdmiStateEvent;
import app.events.PhoneStateEvent;
import app.events.PlayerClosedEvent;
import app.core.session.AppConfig;
import app.media.radio.RadioController;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.network.ResponseHandler;
import app.network.request.RequestBuilder;
import app.offering.ui.AdsEndedFragment;
import app.offering.ui.AdsFragment;
import app.offering.ui.AdsLoadingFragment;
import app.offering.ui.AdsPlayingFragment;
import app.offering.ui.OfferingBaseFragment;
import app.offering.ui.PlaybackFragment;
import app.offering.ui.PollFragment;
import app.offering.ui.ProductOfferingFragment;
import app.offering.ui.TvSuggestionFragment;
import app.offering.ui.VideoPlaybackFragment;
import app.offering.ui.VideoSuggestionFragment;
import app.playback.ads.PlaybackItem;
import app.playback.ads.PlaybackListener;
import app.playback.host.PlaybackContainerFragment;
import app.playback.host.PlayerHostFragment;
import app.player.control.AdsController;
import app.player.control.PlaybackController;
import app.player.controls.PlaybackControlsBase;
import app.ui.actions.MainViewModel;
import app.ui.helpers.TouchGestureHelper;
import app.core.util.ActivityDataMapper;
import app.util.OrientationManager;
import app.prefs.Preferences;
import app.util.RowImageSize;
import app.ui.header.viewmodel.HeaderViewModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import timber.log.Timber;

public class SimplePlaybackFragment extends PlaybackFragment<PlaybackController> implements PlaybackListener, OrientationManager.Listener, TouchGestureHelper.Callback {

    /**
     * Screen dimensions are read once, when the class loads; the fallback player size in onAttach
     * is derived from screenWidth.
     */
    public static final int screenWidth = ActivityDataMapper.getScreenWidth();
    public static final int screenHeight = ActivityDataMapper.getScreenHeight();

    /**
     * Starts at 0x0 and is replaced in onAttach, before the view exists; onViewCreated uses its
     * height when videoSize is 0.
     */
    public RowImageSize playerSize = new RowImageSize(0, 0);
    /**
     * Set in onCreate only when arguments exist. onCurrentItemChanged, the bus handlers and
     * canPlayVideo dereference it without a null check.
     */
    public VideoPlaybackFragment videoFragment;

    /**
     * Last item reported by the controller, starting at ADS_LOADING; onPlaybackReady compares it
     * with the controller's current item to decide whether to show the controls.
     */
    public PlaybackItem currentItem = PlaybackItem.ADS_LOADING;
    /**
     * Mode read from the arguments, defaulting to 4. The values 0 to 4 select how back, full
     * screen and finishPlayback behave.
     */
    public int videoSize;

    public HeaderViewModel playbackViewModel;
    public MainViewModel cueViewModel;
    public View playbackContainer;
    public TouchGestureHelper touchListener;
    /**
     * Only consulted during onCreate, to block the automatic full screen start, and reset to false
     * at its end.
     */
    public boolean sectionWithLinearRoute;

    @Override
    public void onPlaybackReady(@NonNull PlaybackController presenter) {
        // Registers this fragment as listener first, so later item changes reach
        // onCurrentItemChanged, and then applies the size mode.
        presenter.setListener(this);
        presenter.setResizeMode(videoSize);
        // Controls are shown unless the last known item equals what the controller reports through
        // getVideoListener.
        if (currentItem != presenter.getVideoListener()) {
            presenter.showControls();
        }
        // The debug text view may be missing from the layout, so both it and the video are
        // null-checked before the name is shown.
        TextView viewById = requireView().findViewById(R.id.debugTextView);
        CODESContentObject video = getVideo();
        if (null != viewById && null != video) viewById.setText(video.getName());
    }

    @Override
    public void onCurrentItemChanged(final PlaybackItem item) {
        // Item changes can arrive before attachment. Child fragment transactions need a host, so
        // the change is dropped and currentItem keeps its old value.
        if(!isAdded()) {
            Timber.e("Fragment "+this+" has not been attached yet.");
            return;
        }
        currentItem = item;
        Timber.d("onUpdatedCurrentItem: %s", item.name());

        // All five overlay tags are removed before the new overlay is added, and each removal
        // commits immediately, so no overlay of the previous item sits under the next one.
        removeFragmentByTag("PollFragment");
        removeFragmentByTag("ProductOfferingFragment");
        removeFragmentByTag("AdsBaseFragment");
        removeFragmentByTag("VideoSuggestionFragment");
        removeFragmentByTag("VideoFragment");

        // Branches on the enum's position, so reordering the PlaybackItem constants changes which
        // overlay appears. Positions not listed add nothing after the removals above.
        switch (item.ordinal()) {
            // Two positions share the loading screen. All ad stages go through startAds under the
            // one AdsBaseFragment tag.
            case 2:
            case 4:
                startAds(new AdsLoadingFragment());
                break;
            case 3:
                startAds(new AdsPlayingFragment());
                break;
            case 5:
                startAds(new AdsEndedFragment());
                break;
            case 6:
                Timber.d("startVideo");
                // The VideoFragment removal above has already run synchronously, so the kept
                // videoFragment instance is added back to the container each time this item
                // arrives.
                if (!videoFragment.isAdded()) {
                    commitFragment(getChildFragmentManager(), videoFragment, false, "VideoFragment");
                }
                break;
            case 7:
                // Added under the VideoSuggestionFragment tag, so the removal list above clears it
                // on the next item change.
                addFragmentIfAbsent(getChildFragmentManager(), "VideoSuggestionFragment", new TvSuggestionFragment());
                break;
            case 8:
                PollFragment pollFragment = new PollFragment();
                Timber.d("startCue");
                addFragmentIfAbsent(getChildFragmentManager(), "PollFragment", pollFragment);
                break;
            case 9:
                ProductOfferingFragment offeringFragment = new ProductOfferingFragment();
                Timber.d("startCue");
                addFragmentIfAbsent(getChildFragmentManager(), "ProductOfferingFragment", offeringFragment);
                break;
            default:
                break;
        }
    }

    /**
     * True only for a non-null video of type linear while linear playback is enabled in AppConfig.
     * onCreate uses it to keep such videos out of the automatic full screen start.
     */
    public static boolean isLinearVideo(@Nullable Video video) {
        return null != video && video.checkVideoType("linear") && AppConfig.instance.isLinearEnabled();
    }

    /**
     * Builds the arguments of this fragment and reports the start of the video.
     */
    public static Bundle createArguments(Video video, int videoSize, String sessionId, boolean sectionWithLinearRoute) {
        Bundle bundle = new Bundle();
        UUID drmLicense;
        String drmLicenseUrl;
        // DRM values are taken only when both the license URL and the DRM video URL exist;
        // otherwise the bundle carries no DRM keys at all.
        if (video != null && video.getDRMLicenseUrl() != null && video.getDRMVideoUrl() != null) {
            drmLicense = video.getDRMLicense();
            drmLicenseUrl = video.getDRMLicenseUrl();
        } else {
            drmLicense = null;
            drmLicenseUrl = null;
        }
        bundle.putSerializable("param_video", video);
        bundle.putBoolean("param_section_with_linear_route", sectionWithLinearRoute);
        // The license URL is written only together with a non-null scheme UUID, and the key
        // request properties are always stored as null.
        if (drmLicense != null) {
            bundle.putSerializable("drm_scheme_uuid", drmLicense);
            bundle.putString("drm_license_url", drmLicenseUrl);
            bundle.putStringArray("drm_key_request_properties", null);
        }
        bundle.putString("key-session-id", sessionId);
        bundle.putInt("param_video_size", videoSize);
        ((EventTracker) App.instance.services.getEventTracker()).trackEvent(R.string.event_playing_video);
        // The event tracker is notified on every call. The server and analytics reports below also
        // need an enabled network environment, a request queue, a non-null video and tracking not
        // disabled in ConfigManager.
        if (NetworkEnvironment.isEnabled()) {
            RequestQueue requestQueue = App.instance.services.requestQueue;
            if (requestQueue != null && video != null) {
                RequestExecutor executor = (RequestExecutor) requestQueue;
                if (!ConfigManager.isTrackingDisabled()) {
                    executor.pendingRequest = null;
                    // The one-time report needs at least one of the analytics, attribution or
                    // marketing trackers enabled, the helper not disabled, and the video not
                    // counted as linear (the same test as isLinearVideo).
                    VideoAnalyticsHelper analyticsHelper = (VideoAnalyticsHelper) App.instance.services.getVideoAnalyticsHelper();
                    // the first started video is reported only once
                    if ((((AnalyticsTracker) App.instance.services.getAnalyticsTracker()).enabled
                            || ((AttributionTracker) App.instance.services.getAttributionTracker()).enabled
                            || ((MarketingTracker) App.instance.services.getMarketingTracker()).enabled)
                            && !analyticsHelper.isDisabled()
                            && (!video.checkVideoType("linear") || !AppConfig.instance.isLinearEnabled())
                            && TextUtils.isEmpty(Preferences.getPreferences().getString("first_video_start", null))) {
                        // One parameter map built from the video is shared by all three trackers.
                        Map<String, Object> params = analyticsHelper.buildVideoParams(video);
                        ((AnalyticsTracker) App.instance.services.getAnalyticsTracker()).trackEvent("first_video_start", "FirstVideoStart", params);
                        ((AttributionTracker) App.instance.services.getAttributionTracker()).trackEvent("first_video_start", "FirstVideoStart", params);
                        ((MarketingTracker) App.instance.services.getMarketingTracker()).trackEvent("first_video_start", "FirstVideoStart", params);
                        // Storing the video as JSON under first_video_start makes the isEmpty
                        // check fail on every later call, which is what limits this report to one.
                        // Only the emptiness of the stored value is checked.
                        String json = new com.google.gson.Gson().toJson(video);
                        Preferences.getPreferences().edit().putString("first_video_start", json).apply();
                    }
                    // Independently of the first-start report, every call that passes the checks
                    // above sends a video_start request built from the endpoint definition.
                    ApiEndpoint endpoint = executor.endpoints.getRequest("video_start");
                    RequestBuilder request = executor.requestFactory.create(endpoint);
                    String parentId = video.getParentId();
                    // String.valueOf turns a null parent id, id or category into the text "null"
                    // instead of omitting it, while parent_type is added only when present.
                    request.params.put("parent_id", String.valueOf(parentId));
                    String parentType = video.getParentType();
                    if (parentType != null) {
                        request.addParam("parent_type", parentType);
                    }
                    String id = video.getId();
                    request.params.put("id", String.valueOf(id));
                    request.params.put("parent_meta", "search");
                    String category = video.getCategory();
                    request.params.put("category", String.valueOf(category));
                    // The request is handed to the executor before the bundle is returned, so it
                    // goes out while the fragment is still being prepared.
                    executor.execute("video_start", request, new ResponseHandler(executor));
                }
            }
        }
        return bundle;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach %s", hashCode());

        // A player size from the main activity is looked up only when this fragment sits inside a
        // PlayerHostFragment.
        boolean hasPlayerHost = getParentFragment() instanceof PlayerHostFragment;
        RowImageSize rowImageSize = null;
        if (hasPlayerHost) {
            // The lambdas test that the activity is CODESMainActivity and that its player size has
            // a positive height.
            rowImageSize = (RowImageSize) l.a.t_2.h(getActivity())
                    .a(activity -> activity instanceof CODESMainActivity)
                    .f(activity -> (CODESMainActivity) activity)
                    .f(CODESMainActivity::getPlayerSize)
                    .a(size -> size.height > 0)
                    .j(null);
        }
        if (null != rowImageSize) {
            this.playerSize = rowImageSize;
        } else {
            boolean isTabletDevice = App.instance.services.getDeviceInfo().isTablet();
            // Fallback size: tablets use half the screen width and other devices the full width,
            // with the height at 0.5625 of the width. For example, a 1920-wide tablet gets
            // 960x540, and a 1080-wide phone gets 1080x607, because the float product 607.5 is
            // truncated.
            int width = isTabletDevice ? screenWidth / 2 : screenWidth;
            // 16:9
            int height = (int) (width * 0.5625f);
            this.playerSize = new RowImageSize(width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate %s", hashCode());

        // Both view models are scoped to the activity, so they are shared with the activity's
        // other fragments rather than owned by this one.
        playbackViewModel = new ViewModelProvider(requireActivity()).get(HeaderViewModel.class);
        cueViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        touchListener = new TouchGestureHelper(getActivity());
        Video video = null;

        Bundle args = getArguments();
        if (args != null) {
            video = (Video) args.getSerializable("param_video");
            videoSize = args.getInt("param_video_size", 4);
            sectionWithLinearRoute = args.getBoolean("param_section_with_linear_route");
            // After recreation the child manager may already hold the video fragment under its
            // tag. Reusing it keeps a second instance from being added.
            final Fragment anyFragment = getChildFragmentManager().findFragmentByTag("VideoFragment");
            if (anyFragment instanceof VideoPlaybackFragment) {
                videoFragment = (VideoPlaybackFragment) anyFragment;
            } else {
                videoFragment = new VideoPlaybackFragment();
            }
        }
        // Without arguments no video fragment exists, so playback is finished at once; the method
        // still runs its remaining steps afterwards.
        if (videoFragment == null) {
            Timber.e("Can't Open Video Fragment");
            finishPlayback();
        }
        // start playing service
        if (null != video && videoSize != 2 && isLive) {
            Context ctx = requireContext();
            Timber.d("startPlaying %s", video);
            try {
                ctx.startService(PlaybackServiceImpl.createIntent(ctx).putExtra("key_video", video)
                        .putExtra("key_arguments", args));
            } catch (Exception e) {
                Timber.e("Error: %s", e.getMessage());
            }
        }

        // A video_size_format modifier is pushed to RadioController, and is cleared again with
        // setVideoSizeFormat(null) after isCurrentShowRelated is computed.
        if (video != null && video.getModifierMap() != null && !video.getModifierMap().isEmpty()) {
            if (video.getModifierMap().containsKey("video_size_format")) {
                RadioController.instance.setVideoSizeFormat((String) video.getModifierMap().get("video_size_format"));
            }
        }

        RadioController radioController = RadioController.instance;
        // The lambdas follow the current linear section to its program and ask whether that
        // program opens full screen.
        boolean isCurrentShowRelated = (Boolean) l.a.t_2.h((LinearSection) radioController.getCurrentSection())
                .f(LinearSection::getProgramId)
                .f(programId -> radioController.findProgram(programId))
                .f(LinearProgram::opensFullScreen)
                .j(Boolean.FALSE);
        radioController.setVideoSizeFormat(null);

        // The automatic full screen start needs a tablet, a mode other than 2, a section that did
        // not arrive by linear route and a non-showcase context. It also needs any one of: a
        // non-linear video, a current program that opens full screen, or VAST ads for a video not
        // using the showcase player. For example, a non-linear video in mode 0 goes full screen at
        // once on a tablet, but not on a phone.
        if (videoSize != 2 && !sectionWithLinearRoute &&
                App.instance.services.getDeviceInfo().isTablet() &&
                isNotShowcase() && (
                (null != video && !isLinearVideo(video)) ||
                        isCurrentShowRelated ||
                        (VastRepository.hasVastAds(video) && !video.isUsingShowcasePlayer()))
        ) {
            startFullScreenPlayback();
        }
        // Reset so that the flag affects only this creation-time decision.
        sectionWithLinearRoute = false;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Timber.d("onCreateView %s", hashCode());
        return inflater.inflate(R.layout.fragment_simple_playback, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated %s", hashCode());
        playbackContainer = view.findViewById(R.id.playbackContainer);
        // Only mode 0 pins the container height, to the player size from onAttach (540 for the
        // 960-wide tablet fallback).
        if (videoSize == 0) {
            playbackContainer.getLayoutParams().height = playerSize.height;
        }
        // touches go to the host fragment's view when there is one
        l.a.t_2.h(getParentFragment())
                .a(parent -> parent instanceof PlayerHostFragment)
                .f(Fragment::getView)
                .j(view)
                .setOnTouchListener(touchListener);
    }

    /**
     * Handles the back button for the current video size mode.
     */
    public void handleBackPress() {
        // Mode 1 cancels playback outright. Mode 2 first offers the press to the full screen
        // toggle and finishes the activity only when the controls did not handle it. Other modes
        // ignore the press.
        switch (videoSize) {
            case 1:
                cancelPlayback();
                break;
            case 2:
                if (!canPlayVideo(false) && getActivity() != null) {
                    getActivity().finish();
                }
                break;
        }
    }

    /**
     * Opens the full screen player or toggles full screen, depending on the video size mode.
     */
    public void handleBackOrFullscreen() {
        // Mode 0 opens the full screen activity, mode 2 asks the controls to toggle with showFull
        // true, and other modes do nothing.
        switch (videoSize) {
            case 0:
                startFullScreenPlayback();
                break;
            case 2:
                canPlayVideo(true);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Timber.d("onActivityResult ");
        // 554: request code of the full screen player
        if(requestCode == 554 && 100 == resultCode) {
            // 100 is the result code that finishPlayback sets in mode 2. Receiving it for request
            // 554 makes this fragment finish as well.
            finishPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume %s", hashCode());

        // Registration is checked first because onResume runs many times while unregistering
        // happens only in onDestroy, and EventBus rejects a second registration of the same
        // subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

        boolean hasDeepLink = false;
        // A pending deep link cancels the current playback. It counts when it is either an Intent
        // whose data has a non-empty scheme or a Video, and the queue is only peeked, not
        // consumed.
        if (NetworkEnvironment.isEnabled() && !DeepLinkHandler.isEmpty()) {
            Object pending = DeepLinkHandler.getQueue().peek();
            boolean hasScheme = (Boolean) l.a.t_2.h(pending)
                    .a(item -> item instanceof Intent)
                    .f(item -> ((Intent) item).getData())
                    .f(Uri::getScheme)
                    .f(scheme -> !TextUtils.isEmpty(scheme))
                    .j(Boolean.FALSE);
            if (hasScheme || pending instanceof Video) hasDeepLink = true;
        }
        if (hasDeepLink) cancelPlayback();

        // Phones only. This fragment is added as a weak listener once, and the shared sensor
        // listener is registered when the list holds exactly one listener after the add, so
        // several fragments share one sensor registration.
        if (!App.instance.services.getDeviceInfo().isTablet()) {
            OrientationManager orientationManager = OrientationManager.getInstance();
            if (orientationManager.findReference(this) == null)
                orientationManager.listeners.add(new WeakReference<>(this));
            if (orientationManager.listeners.size() == 1) {
                SensorManager sensorManager = orientationManager.sensorManager;
                sensorManager.registerListener(orientationManager.sensorListener, sensorManager.getDefaultSensor(1), 3);
            }
        }
        if (getParentFragment() instanceof PlaybackContainerFragment)
            ((PlaybackContainerFragment) getParentFragment()).setPlaybackActive(true);
        // The touch helper's callback is set to this fragment here and replaced again in onPause.
        touchListener.callback = l.a.t_2.h(this);
    }

    @Override
    public void onPause() {
        Timber.d("onPause %s", hashCode());
        touchListener.callback = l.a.t_2.h(null);
        // Mirrors onResume: the weak reference is removed, and the sensor listener is unregistered
        // once no listeners remain.
        if (!App.instance.services.getDeviceInfo().isTablet()) {
            OrientationManager orientationManager = OrientationManager.getInstance();
            WeakReference<OrientationManager.Listener> reference = orientationManager.findReference(this);
            if (reference != null)
                orientationManager.listeners.remove(reference);

            if (orientationManager.listeners.size() == 0)
                orientationManager.sensorManager.unregisterListener(orientationManager.sensorListener);
        }
        // The lambdas check whether the parent is a PlaybackContainerFragment whose activity is
        // changing configurations. Only in that case does the controller keep this fragment as its
        // listener.
        boolean hasPlaybackContainer = (Boolean) l.a.t_2.h(getParentFragment())
                .a(parent -> parent instanceof PlaybackContainerFragment)
                .f(parent -> (PlaybackContainerFragment) parent)
                .f(Fragment::getActivity)
                .f(Activity::isChangingConfigurations)
                .j(Boolean.FALSE);
        if (!hasPlaybackContainer) {
            Object presenter = getPlaybackOptional().a;
            if (presenter != null) {
                ((PlaybackController) presenter).setListener(null);
            }
        }

        super.onPause();
    }

    @org.greenrobot.eventbus.Subscribe
    public void onPhoneStateChanged(PhoneStateEvent event) {
        // Only a ringing call pauses the video, and only when the controller reports that it is
        // playing.
        if (event.state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            l.a.t_2<Boolean> opt = getPlaybackOptional()
                    .f(PlaybackController::isPlaying);
            boolean isPlaying = opt.j(Boolean.FALSE);
            if (isPlaying) {
                videoFragment.pausePlayback();
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onHDMIStateChanged(HdmiStateEvent event) {
        // This state pauses the video and takes the controller out of full screen.
        if (event.state == 0) {
            videoFragment.pausePlayback();
            Object presenter = getPlaybackOptional().a;
            if (presenter != null) {
                ((PlaybackController) presenter).setFullscreen(false);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("onDetach %s", hashCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Timber.d("onDestroyView");
    }

    @Override
    public void onDestroy() {
        Timber.d("onDestroy %s", hashCode());

        // Mode 2 leaves both the service and the shared PlayerHolder player alone. Other modes
        // stop the service when live and release the player.
        if (videoSize != 2) {
            if (isLive) {
                Context context = getContext();
                Timber.d("stopPlaying %s", context);
                if (context != null) {
                    context.stopService(PlaybackServiceImpl.createIntent(context));
                }
            }
            PlayerHolder.getInstance().release();
        }

        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Toggles full screen on the player controls while a video item is shown.
     *
     * @return whether the controls handled the toggle
     */
    public boolean canPlayVideo(boolean showFull) {
        // Only when the controller's current item is something other than ADS_LOADING does the
        // toggle reach the player controls. With no controller, player view or controls, the
        // result is false.
        boolean isVideoItem = (Boolean) getPlaybackOptional()
                .f(PlaybackController::getVideoListener)
                .f(item -> item != PlaybackItem.ADS_LOADING)
                .j(Boolean.FALSE);
        if (isVideoItem) {
            PlayerView playerView = videoFragment.playerView;
            PlaybackControlsBase controls;
            if (playerView != null && (controls = playerView.controllerView) != null && controls.toggleFullScreen(showFull)) {
                return true;
            }
        }
        return false;
    }

    public void cancelPlayback() {
        Timber.d("cancel");
        Timber.d("cancelPlayback ");
        // The child fragment now in the container decides the cleanup. Ads report an impression
        // and stop, the video stops AppConfig when it is running and clears its controller, and an
        // offering shows its cue details.
        final Fragment playableFragment = getChildFragmentManager().findFragmentById(R.id.playbackContainer);
        if (playableFragment instanceof AdsFragment) {
            Object controller = ((AdsFragment) playableFragment).getPlaybackOptional().a;
            if (controller != null) {
                AdsController adsController = (AdsController) controller;
                adsController.reportEvent("impression");
                adsController.stop();
            }
        } else if (playableFragment instanceof VideoPlaybackFragment) {
            VideoPlaybackFragment videoPlaybackFragment = (VideoPlaybackFragment) playableFragment;
            Timber.d("cancel");
            Context context = videoPlaybackFragment.getContext();
            AppConfig appConfig = AppConfig.instance;
            if (appConfig.isRunning && context != null) {
                appConfig.stop(context);
            }
            Object presenter = videoPlaybackFragment.getPlaybackOptional().a;
            if (presenter != null) {
                ((PlaybackController) presenter).clear();
            }
        } else if (playableFragment instanceof OfferingBaseFragment) {
            ((OfferingBaseFragment) playableFragment).showCueDetails();
        }

        // finishPlayback runs in every case, even with an empty container, and it does nothing in
        // modes 0 and 1.
        finishPlayback();
    }

    public final void closeFragment() {
        Timber.d("closeFragment");
        Object presenter = getPlaybackOptional().a;
        if (presenter != null) {
            ((PlaybackController) presenter).clear();
        }
        if (isAdded()) {
            // This fragment removes itself through the parent manager's SimplePlaybackFragment
            // tag, except inside a PlaybackContainerFragment, where it stays. State loss is
            // allowed, so the removal goes through even after the state is saved.
            Fragment fragment = getParentFragmentManager().findFragmentByTag("SimplePlaybackFragment");
            if (fragment != null && !(getParentFragment() instanceof PlaybackContainerFragment)) {
                FragmentManager parentFragmentManager = getParentFragmentManager();
                FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitAllowingStateLoss();
                // The layout is restored and PlayerClosedEvent is posted only within
                // CODESMainActivity.
                if (getActivity() instanceof CODESMainActivity) {
                    App.instance.services.getLayoutConfig().restoreLayout();
                    org.greenrobot.eventbus.EventBus.getDefault().post(new PlayerClosedEvent());
                }
            }
        }
    }

    /** A cue screen over the video is done: the controller completes the cue; without one its screen goes. */
    @Override
    public void dismissCue() {
        Object presenter = getPlaybackOptional().a;
        if (presenter != null) {
            ((app.core.ui.contract.PlaybackManager) presenter).onCompleteCue();
        } else {
            removeFragmentByTag("PollFragment");
            removeFragmentByTag("ProductOfferingFragment");
        }
    }

    public void finishPlayback() {
        Timber.d("finish");
        Activity activity = getActivity();
        if (null == activity) return;
        // A detached fragment returns early. Modes 0 and 1 stay open, and mode 2 hands result 100
        // to the caller and finishes the activity (matched in onActivityResult). Modes 3 and 4
        // remove this fragment and finish the activity.
        switch (videoSize) {
            case 0:
            case 1:
                break;
            case 2:
                activity.setResult(100);
                activity.finish();
                break;
            case 3:
            case 4:
                closeFragment();
                activity.finish();
                break;
        }
    }

    public final void startAds(Fragment fragment) {
        Timber.d("startAds");
        // All ad stages share one tag, so a new ad fragment is skipped while an ad fragment with
        // that tag is still present; onCurrentItemChanged clears the tag first.
        addFragmentIfAbsent(getChildFragmentManager(), "AdsBaseFragment", fragment);
    }

    public final void removeFragmentByTag(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (null != fragment) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            // commitNow applies the removal before returning, so onCurrentItemChanged can add the
            // next overlay right afterwards.
            transaction.commitNow();
        }
    }

    public static void addFragmentIfAbsent(FragmentManager fragmentManager, @NonNull String tag, Fragment fragment) {
        final Fragment found = fragmentManager.findFragmentByTag(tag);
        // A fragment already holding the tag wins over the new instance, which is then left
        // unused.
        if (null != found) fragment = found;
        if (!fragment.isAdded()) {
            commitFragment(fragmentManager, fragment, false, tag);
        }
    }

    public static void commitFragment(FragmentManager fragmentManager, Fragment fragment, boolean addToBackStack, String tag) {
        // A null or already added fragment is skipped.
        if (null != fragment && !fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.playbackContainer, fragment, tag);

            if (addToBackStack) {
                transaction.addToBackStack(null);
            }
            // The synchronous commit ignores saved state. An IllegalStateException is only
            // printed, so callers get no signal that the add failed.
            try {
                transaction.commitNowAllowingStateLoss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void startFullScreenPlayback() {

        // Inside a PlayerHostFragment with both views present, the thumbnail and the overlay are
        // hidden and a VIDEO_SIZE_FORMAT_UPDATE is left pending in AppConfig.
        if (getParentFragment() instanceof PlayerHostFragment) {
            PlayerHostFragment fragment = (PlayerHostFragment) getParentFragment();
            if (fragment.overlayView != null && fragment.thumbnailView != null) {
                fragment.thumbnailView.setVisibility(View.GONE);
                fragment.overlayView.setVisibility(View.GONE);
                AppConfig.instance.pendingEvent = PlaybackEvent.VIDEO_SIZE_FORMAT_UPDATE;
            }
        }
        Intent intent = new Intent(getContext(), FullScreenPlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The result of this request code (554) is handled in onActivityResult.
        startActivityForResult(intent, 554);
    }

    public void notifyChildFragments() {
        // Returns early when the fragment is not added. Among the children, only ads and
        // suggestion fragments refresh their layout.
        if (!isAdded()) return;
        List<Fragment> fragmentArray = getChildFragmentManager().getFragments();
        for (Fragment frag : fragmentArray) {
            if (frag instanceof AdsFragment) {
                AdsFragment pf = (AdsFragment) frag;
                pf.updateLayoutForMode();
            } else if (frag instanceof VideoSuggestionFragment) {
                VideoSuggestionFragment vsf = (VideoSuggestionFragment) frag;
                vsf.updateLayoutForMode();
            }
        }
    }

    @Override
    public void onVideoUpdated(Video video) {
        Timber.d("onVideoUpdated %s", (Object) video);
        notifyChildFragments();
    }

    @Override
    public void onVideoStateUpdated(boolean show) {
        Timber.d("onUpdateVideoState %s", show);
    }

    @Override
    public void onVideoSizeChanged(int eventType) {
        PlaybackEvent event = PlaybackEvent.VIDEO_SIZE_FORMAT_UPDATE;
        // Ignored unless the layout is in SINGLE mode. Turning to portrait in the full screen
        // activity finishes it, and turning to landscape in the main activity opens full screen,
        // but only once the view is laid out with a positive height. Either switch leaves
        // VIDEO_SIZE_FORMAT_UPDATE pending in AppConfig.
        if (App.instance.services.getLayoutConfig().getMode() != LayoutConfig.Mode.SINGLE)
            return;
        // leave full screen in portrait, enter it otherwise
        if (getActivity() instanceof FullScreenPlaybackActivity && OrientationManager.isPortrait()) {
            getActivity().finish();
            AppConfig.instance.pendingEvent = event;
        } else if (getActivity() instanceof CODESMainActivity &&
                !OrientationManager.isPortrait() &&
                getView() != null &&
                getView().getHeight() > 0) {
            startFullScreenPlayback();
            AppConfig.instance.pendingEvent = event;
        }
    }

    @Override
    public void onGestureTouch() {
        Timber.d("Gesture Touch");
    }

    @Override
    public void onPlaybackFinished() {
        // The controller's end of playback ends this fragment according to its mode.
        finishPlayback();
    }

    @Override
    public void onContentSelected(final CODESContentObject item) {
        // The selected item is routed before this playback is finished.
        DeepLinkHandler.route(item);
        finishPlayback();
    }
}
