/*
 * Shows video playback on a TV screen. It binds a SimpleExoPlayer and a Video to a surface created
 * on first use (flat or 360), to a playback control view chosen from display settings, and to
 * overlays for titles, pause info, rating, watermark, buffering and an asset-options row.
 * setPlayer is the entry point: it attaches PlayerListener, whose state callbacks drive the
 * loading layout, the controller, the pause overlay and position polling. Position polling uses a
 * one-thread executor; its PositionPoller reads the player position on the main thread and reports
 * changes, rounded to tenths of a second, to a PlayerTimelineListener. showAssetsOptions pauses
 * playback, mounts a row fragment and registers for EventBus row events; closeAssets removes the
 * fragment, unregisters and resumes.
 */
package com.prinorix.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.playback.InteractionLayout;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;
import com.otty.androidtv.R;

import app.user.account.AccountManager;
import app.analytics.FirebaseAnalyticsTracker;
import app.tv.style.TextStyleProvider;
import app.common.ViewUtils;
import app.config.ConfigLoader;
import app.config2.AppConfig;
import app.config2.AppTheme;
import app.config2.PlaybackModeUtils;
import app.config2.SectionItem;
import app.common.AppConstants;
import app.core.events.row.RowsLayoutEvent;
import app.player.controls.PlaybackControlsBase;
import app.player.controls.SimplePlaybackControls;
import app.player.controls.TvPlaybackControlView;
import app.playback.ads.VideoPlaybackController;
import app.featured.RowFragment;
import app.featured.row.FeaturedRowFragment;
import app.ui.helpers.AppUtils;
import app.video.AssetsClickListener;
import app.video.FragmentCallback;
import app.video.PositionQuery;
import app.video.TouchGestures;
import app.video.ValueMappers;
import app.video.WatermarkFilter;
import app.video.surface.VideoSurface;
import app.video.surface.VideoSurface360;
import app.video.surface.VideoSurfaceFlat;

import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.video.VideoSize;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l.a.t_2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;
public final class PlayerView extends FrameLayout implements VideoSurface.SurfaceListener, TouchGestures.Listener, PlaybackControlsBase.AspectListener, PlaybackControlsBase.ResetOrientationListener,
        View.OnClickListener, PlaybackControlsBase.VisibilityListener, PlaybackControlsBase.AssetsOptionsListener, PlaybackControlsBase.PlayPauseListener, VideoSurface.SingleTouchListener {

    /**
     * Passed as the row fragment's "param_index" argument in showAssetsOptions.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * The final flags below are read from these stores once, in the constructor. updateWatermark
     * reads settingsStore again on every call, so watermark settings are re-read each time.
     */
    public final t_2<AppTheme> settingsStore = ConfigLoader.getDisplayConfig();
    public final t_2<AppConfig> optionsStore = ConfigLoader.getPlayerConfig();

    /**
     * Comes from the player-hide-controls display setting. When true, the home button sits below
     * the status bar at half opacity, and playback states other than ready or ended do not bring
     * up the loading layout.
     */
    public final boolean statusBarAware;
    /**
     * When true, the buffering indicator is shown exactly while the player reports state 2.
     */
    public final boolean showBuffering;
    public final boolean useAltHomeIcon;
    /**
     * Applied as the margin on every side of the buffering indicator.
     */
    public final int bufferingMargin;
    /**
     * Comes from the detailed-pause-overlay setting. It swaps which text goes into parentNameView
     * and contentNameView, sets the pause overlay background color and gives the content text 4
     * lines instead of 2.
     */
    public final boolean useParentNameAsTitle;
    /**
     * Comes from the show-pause-overlay-on-load setting. It is the only thing that enables
     * showPauseOverlayTemporarily.
     */
    public final boolean showPauseRating;
    /**
     * Comes from the italic-content-fonts setting. It selects the bold variant of each text style
     * chosen in the constructor.
     */
    public final boolean useBoldTypeface;
    public final boolean isLiveMode;
    public final boolean hasSubtitles;
    /**
     * Display format code; it starts at 2 and is pushed to other parts by setVideoSizeFormat.
     * Format 1 hides the parent name and format 0 dims the watermark to 0.7. Format 2 keeps the
     * controller from appearing on its own when playback becomes ready.
     * PlaybackModeUtils.isSupportedMode decides whether titles and the controller are shown.
     */
    public int videoSizeFormat;

    public final AspectRatioFrameLayout aspectRatioLayout;
    public final PlaybackControlsBase controllerView;
    public final ImageView shutterView;
    public final PlayerListener playerListener;
    public final InteractionLayout interactionLayout;
    public final ImageView bufferingIndicator;
    public final ImageView watermarkView;
    public final TextView showTitleView;
    public final TextView episodeTitleView;
    public final View loadingLayout;
    public final ImageView homeButton;
    public final View dimView;
    public final View loadingContainer;
    public final View pauseShadowView;
    public final View pauseOverlayView;
    public final ImageView overlayImageView;
    public final ImageView episodeCoverView;
    public final TextView parentNameView;
    public final TextView contentNameView;
    public final SubtitleView subtitleView;
    /**
     * Stays null when rating is disabled in settings, so every use checks for null.
     */
    public PlayerRatingView ratingView = null;
    public LinearLayout assetsContainer = null;
    @Nullable
    public HomeActionListener homeActionListener;
    public SimpleExoPlayer player;
    @Nullable
    public VideoSurface surfaceView;
    public Video video;
    @Nullable
    public PlayerTimelineListener timelineListener;
    /**
     * Null while not polling. startPositionPolling shuts down any existing executor before making
     * a new one.
     */
    public ScheduledThreadPoolExecutor positionExecutor;
    /**
     * When true, the buffering indicator stands in for the loading layout, and the pause overlay,
     * controller auto-show and pause state are suppressed.
     */
    public boolean showCaseMode;
    @Nullable
    public Surface surface;
    public FragmentManager fragmentManager;
    public RowFragment assetsFragment;
    /**
     * True during the two-second overlay shown by showPauseOverlayTemporarily; while it is true,
     * updatePauseOverlay does nothing so it cannot hide that overlay early.
     */
    public boolean pauseOverlayTransient;

    /**
     * Reads the settings, inflates the layout, looks up the child views and creates the
     * controller. applyLayoutSizes and the text colors come last because they act on views found
     * earlier in this constructor.
     */
    public PlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        this.videoSizeFormat = 2;
        this.showCaseMode = false;
        this.pauseOverlayTransient = false;

        this.statusBarAware = settingsStore.f(AppTheme::isPlayerHideControls).j(false);
        this.isLiveMode = optionsStore.f(AppConfig::isFavoritesEnabled).j(false);
        this.showBuffering = settingsStore.f(AppTheme::isBufferingIndicatorEnabled).j(false);
        this.useAltHomeIcon = settingsStore.f(AppTheme::isVideoSmallBackButtonEnabled).j(false);
        this.bufferingMargin = settingsStore.f(AppTheme::getEdgeMarginValue).j(0);
        this.useParentNameAsTitle = settingsStore.f(AppTheme::isVideoDetailedPauseOverlayEnabled).j(false);
        this.showPauseRating = settingsStore.f(AppTheme::isVideoShowPauseOverlayOnLoad).j(false);
        this.useBoldTypeface = settingsStore.f(AppTheme::isItalicContentFontsEnabled).j(false);
        this.hasSubtitles = settingsStore.f(AppTheme::isDisableFeatureNextPrevious).j(false);

        LayoutInflater.from(context).inflate(R.layout.view_player_view, this);

        this.playerListener = new PlayerListener();

        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);

        // Content frame.
        this.aspectRatioLayout = findViewById(R.id.player_content_layout);
        // This is only the starting mode; initEpisodeData replaces it for each video, with FILL
        // for 360 videos or the controller's mode for flat ones.
        this.aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        // Shutter view.
        this.shutterView = findViewById(R.id.exo_shutter);

        // Rating view
        final boolean disableRating = settingsStore.f(AppTheme::isPlayerRatingDisabled).j(false);
        // When rating is disabled, the view is never looked up, so ratingView stays null.
        if (!disableRating) {
            this.ratingView = findViewById(R.id.playerRatingLayout);
        }

        // Buffering indicator
        bufferingIndicator = findViewById(R.id.view_buffering_indicator);
        ViewUtils.setMargins(bufferingIndicator, bufferingMargin);
        // A drawable found by the name "buffering_indicator" replaces the layout's image when
        // present; otherwise the layout's image is kept.
        final Drawable indicatorDrawable = AppUtils.getDrawableByName(getContext(), "buffering_indicator");
        if (indicatorDrawable != null) {
            bufferingIndicator.setImageDrawable(indicatorDrawable);
        }

        assetsContainer = findViewById(R.id.assetsContentContainer);

        watermarkView = findViewById(R.id.view_watermark);

        // Playback controls
        this.loadingLayout = findViewById(R.id.ui_loading_layout);
        this.loadingLayout.setVisibility(View.GONE);

        this.homeButton = findViewById(R.id.button_home);
        // Update margins if status bar is enabled
        homeButton.setImageResource(2131230941);
        // With the status bar shown, the button is pushed down by the status bar height and 16dp
        // from the start edge, at half opacity; otherwise it uses the playback top margin at full
        // opacity.
        if (statusBarAware) {
            ViewUtils.setTopMargin(homeButton, homeButton.getResources().getDimensionPixelSize(R.dimen.status_bar_height));
            ViewUtils.setStartMargin(homeButton, AppUtils.dpToPx(16));
            homeButton.setAlpha(0.5f);
        } else {
            ViewUtils.setTopMargin(homeButton, homeButton.getResources().getDimensionPixelSize(R.dimen.btn_playback_home_top_margin));
            homeButton.setAlpha(1.0f);
        }
        // This choice replaces the icon set above, so the final icon depends only on
        // useAltHomeIcon.
        if (useAltHomeIcon) {
            homeButton.setImageResource(2131230811);
        } else {
            homeButton.setImageResource(2131230941);
        }

        homeButton.setOnClickListener(this);

        // Info Views
        this.showTitleView = findViewById(R.id.showTitle_text);
        this.episodeTitleView = findViewById(R.id.episodeTitle_text);

        // Dim View
        this.dimView = findViewById(R.id.view_dim);

        // Loading
        View view = findViewById(R.id.loading_ring);
        // The ring starts animating at construction, whether or not the loading layout is visible.
        view.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim));

        this.loadingContainer = findViewById(R.id.container_loading);

        // Pause overlay
        this.pauseShadowView = findViewById(R.id.view_pause_shadow);
        this.pauseOverlayView = findViewById(R.id.layout_pause_overlay);
        // The overlay background color is applied only for the detailed overlay; otherwise the
        // layout's background stays.
        if (useParentNameAsTitle) {
            final Integer color = settingsStore.f(AppTheme::getVideoPauseOverlayBackgroundColorValue).j(0);
            pauseOverlayView.setBackgroundColor(color);
        }
        this.episodeCoverView = findViewById(R.id.image_episode_cover);
        this.parentNameView = findViewById(R.id.text_info_parent_name);
        this.contentNameView = findViewById(R.id.text_info_content_name);
        this.overlayImageView = findViewById(R.id.overlay_image);

        // Interaction layout. InteractionLayout.
        this.interactionLayout = findViewById(R.id.interactionLayout);

        // A view for displaying subtitles.
        this.subtitleView = findViewById(R.id.exo_subtitles);

        // The subtitle view may be absent from the layout, so it is null-checked here and in
        // onCues.
        if (subtitleView != null) {
            subtitleView.setUserDefaultStyle();
            subtitleView.setUserDefaultTextSize();
        }

        final TextStyleProvider textStyles = App.instance.component.textStyles();
        // The two styles are mirror images. With useParentNameAsTitle true and bold off, the
        // parent name gets the regular style and the content the italic one; with it false, the
        // parent name is italic and the content regular. Bold turns each into its bold
        // counterpart.
        final TextStyleProvider.TextStyle labelStyle = useParentNameAsTitle
                ? useBoldTypeface ? textStyles.getBoldStyle() : textStyles.getRegularStyle()
                : useBoldTypeface ? textStyles.getBoldItalicStyle() : textStyles.getItalicStyle();
        final TextStyleProvider.TextStyle contentStyle = useParentNameAsTitle
                ? useBoldTypeface ? textStyles.getBoldItalicStyle() : textStyles.getItalicStyle()
                : useBoldTypeface ? textStyles.getBoldStyle() : textStyles.getRegularStyle();
        final TextStyleProvider.TextStyle infoStyle = useBoldTypeface ? textStyles.getBoldStyle() : textStyles.getRegularStyle();

        showTitleView.setTypeface(infoStyle.typeface);
        episodeTitleView.setTypeface(infoStyle.typeface);
        // The parent name is drawn at half the style's size; the content name uses the style
        // unscaled.
        AppUtils.applyTextStyleScaled(this.parentNameView, labelStyle, 0.5f);
        AppUtils.applyTextStyle(this.contentNameView, contentStyle);
        this.contentNameView.setLines(useParentNameAsTitle ? 4 : 2);

        // Playback control view, chosen by the hide-controls setting
        final ViewGroup controllerContainer = findViewById(R.id.playback_control_container);
        final Context controlContext = getContext();

        // Reads the same setting as statusBarAware. SimplePlaybackControls is used when controls
        // are hidden, TvPlaybackControlView otherwise.
        final boolean hideControls = ConfigLoader.getDisplayConfig().f(AppTheme::isPlayerHideControls).j(false);
        this.controllerView = hideControls ? new SimplePlaybackControls(controlContext) : new TvPlaybackControlView(controlContext);

        this.controllerView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // The controller fills its container, and this view registers itself for aspect,
        // orientation reset, visibility, play/pause and asset-option callbacks.
        // setControllerVisibilityListener can later replace the visibility listener.
        controllerContainer.addView(this.controllerView);
        this.controllerView.setAspectListener(this);
        this.controllerView.setResetOrientationListener(this);
        this.controllerView.setVisibilityListener(this);
        this.controllerView.setPlayPauseListener(this);
        this.controllerView.setAssetsOptionsListener(this);
        applyLayoutSizes();
        final int labelColor = settingsStore.f(AppTheme::getVideoPlayerTextColorValue).j(0);
        contentNameView.setTextColor(labelColor);
        parentNameView.setTextColor(labelColor);
        showTitleView.setTextColor(labelColor);
        episodeTitleView.setTextColor(labelColor);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space.
     */
    private void setHomeButtonVisible(boolean visible) {
        homeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The shadow and the overlay always change together.
     */
    private void setPauseOverlayVisibility(int visible) {
        pauseShadowView.setVisibility(visible);
        pauseOverlayView.setVisibility(visible);
    }

    /**
     * Acts only when the player is ready, no temporary overlay is running and showcase mode is
     * off. In that case a paused player (playWhenReady false) shows the overlay and a playing one
     * hides it.
     */
    public final void updatePauseOverlay() {
        // 3: player is ready
        if (!pauseOverlayTransient && player != null && player.getPlaybackState() == 3 && !showCaseMode) {
            setPauseOverlayVisibility(player.getPlayWhenReady() ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void setVideoSizeFormat(int videoSizeFormat) {
        this.videoSizeFormat = videoSizeFormat;
        if (controllerView != null) {
            controllerView.setVisibilityMode(videoSizeFormat);
        }
        updateWatermark();
        if (ratingView != null) {
            ratingView.setFormat(videoSizeFormat);
        }
        applyLayoutSizes();
        updatePauseOverlay();
        // Re-applies the current visibility through setHomeButtonVisible, so a button that was
        // INVISIBLE becomes GONE and a VISIBLE one stays visible.
        setHomeButtonVisible(homeButton.getVisibility() == VISIBLE);
    }

    @SuppressWarnings("ConstantConditions")
    public final void updateWatermark() {
        final int visibility = settingsStore.f(AppTheme::isDisableWaterMark).f(new WatermarkFilter(this)).f(ValueMappers.TO_INT).j(0);
        float alpha = settingsStore.f(AppTheme::getWaterMarkOpacity).j(0.25f);

        if (video != null && video.getIsWatermarkDisabled()) {
            alpha = 0;
        }

        watermarkView.setVisibility(visibility);
        if (visibility == View.VISIBLE && video != null) {
            // The bundled watermark's bitmap size becomes the target size for a remote watermark,
            // so both render at the same dimensions. The cast requires this resource to be a
            // bitmap drawable.
            Drawable attachWatermark = getResources().getDrawable(2131231280);
            int height = ((BitmapDrawable) attachWatermark).getBitmap().getHeight();
            int width = ((BitmapDrawable) attachWatermark).getBitmap().getWidth();

            watermarkView.setAlpha(alpha);
            // A remote watermark is used only for VIDEO-type content with a non-empty URL;
            // otherwise a bundled image is picked by whether the video is 360.
            if (ObjectType.VIDEO.isTypeFor(video) && !TextUtils.isEmpty(video.getWatermarkUrl())) {
                App.instance.component.imageLoader().loadSized(video.getWatermarkUrl(), watermarkView, width, height);
            } else {
                watermarkView.setImageResource(video.is360Video() ? 2131231281 : 2131231280);
            }
        }

        // Applied last, so format 0 ends with the dimmer watermark, unless the video disables it.
        if (video != null && video.getIsWatermarkDisabled()) {
            ViewUtils.setAlpha(watermarkView, 0);
        } else if (videoSizeFormat == 0) {
            ViewUtils.setAlpha(watermarkView, 0.7f);
        } else {
            ViewUtils.setAlpha(watermarkView, 1);
        }
    }

    @Override
    public void onZoom(final float scale, final float focusX, final float focusY) {
        if (surfaceView != null) {
            surfaceView.onZoom(scale, focusX, focusY);
        }
    }

    @Override
    public void onPan(final float displacementX, final float displacementY, final float distance) {
        if (surfaceView != null) {
            surfaceView.onPan(displacementX, displacementY, distance);
        }
    }

    /** Turns a 360 video's camera (degrees); a flat video ignores it. */
    public void rotateCamera(final float yaw, final float roll, final float pitch) {
        if (surfaceView instanceof app.video.surface.VideoSurface360) {
            ((app.video.surface.VideoSurface360) surfaceView).rotateCamera(yaw, roll, pitch);
        }
    }

    @Override
    public void onReset() {
        if (surfaceView != null) {
            surfaceView.onReset();
        }
    }

    /**
     * By default a ScheduledThreadPoolExecutor stops its periodic tasks after shutdown, so no
     * further polls start. Setting the field to null lets startPositionPolling tell that polling
     * is off.
     */
    public void stopPositionPolling() {
        if (positionExecutor != null) {
            positionExecutor.shutdown();
            positionExecutor = null;
        }
    }

    /**
     * True only when a video is loaded and its asset options list is non-null and non-empty.
     */
    public final boolean hasAssetsOptions() {
        return video != null && video.getAssetsOptions() != null && !video.getAssetsOptions().isEmpty();
    }

    public void hideController() {
        Timber.d("hideController");
        controllerView.hide();
    }

    /**
     * Polls every 10 ms starting at once. The poller captures the current player and
     * timelineListener at this moment, so a later change to either takes effect only after a
     * restart.
     */
    public void startPositionPolling() {
        stopPositionPolling();
        positionExecutor = new ScheduledThreadPoolExecutor(1);
        positionExecutor.scheduleAtFixedRate(
                new PositionPoller(player, timelineListener),
                0,
                10,
                TimeUnit.MILLISECONDS
        );
    }

    @SuppressWarnings("unused")
    public int getVideoSizeFormat() {
        return videoSizeFormat;
    }

    /**
     * With an empty auth token, it logs the user-state event, shows a short toast and returns
     * false; any non-empty token returns true.
     */
    public final boolean ensureLoggedIn() {
        if (TextUtils.isEmpty(App.instance.getAuthToken())) {
            final FirebaseAnalyticsTracker analytics = (FirebaseAnalyticsTracker) App.instance.component.analytics();
            analytics.logUserState(R.string.event_selected_add_favorite);
            AppUtils.showToastShort(getContext(), R.string.favorite_mark_description);
            return false;
        }
        return true;
    }

    /**
     * Requires both a video of type "linear" and a logged-in account; anonymous viewers of linear
     * content get false.
     */
    public final boolean isLiveLinear() {
        return video != null && video.checkVideoType("linear") && AccountManager.instance.isLoggedIn();
    }

    /**
     * True only when options exist and the container is currently VISIBLE, which is how
     * onRowsDataUpdatedEvent knows the assets row is open.
     */
    public final boolean hasAssetsVisible() {
        return hasAssetsOptions() && assetsContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * The controller appears only outside showcase mode, in a supported format, with a player, and
     * while the loading layout is not visible.
     */
    public final void showControllerIfNeeded() {
        if (!showCaseMode && PlaybackModeUtils.isSupportedMode(videoSizeFormat) && player != null && loadingLayout.getVisibility() != View.VISIBLE) {
            controllerView.show(false);
        }
    }

    /**
     * Shows the pause overlay and hides the rating badge at the same time; both are skipped in
     * showcase mode.
     */
    public void onPauseState() {
        if (!showCaseMode) {
            setPauseOverlayVisibility(View.VISIBLE);

            if (ratingView != null) {
                ratingView.setRatingVisible(false);
            }
        }
    }

    public void hidePauseOverlay() {
        setPauseOverlayVisibility(View.GONE);
    }

    /**
     * Does nothing unless the video has asset options and a FragmentManager was set. Otherwise it
     * hides the overlay and controller, takes focus from the controller, mounts the row fragment
     * and pauses playback.
     */
    public void showAssetsOptions(final AssetsOptions options) {
        if (!hasAssetsOptions() || fragmentManager == null) {
            return;
        }

        // For on-demand content the row request gets the current position in whole seconds. For
        // example, a position of 65432 ms is sent as "65". Live and live-linear content get no
        // position.
        if (options != null && options.getRequest() != null && options.getRequest().getRowDefinition() != null && video != null && player != null) {
            Map<String, String> parameters = options.getRequest().getRowDefinition().getParameters();
            if (!isLiveLinear() && !video.isLive()) {
                // Row definitions without parameters get a new map here, so the position can still
                // be added.
                if (parameters == null) {
                    parameters = new HashMap<>();
                }
                parameters.put("content_current_time", String.valueOf(player.getCurrentPosition() / 1000));
            }
            options.getRequest().getRowDefinition().setParameters(parameters);
        }

        final SectionItem newSlide = options != null && options.getRequest() != null ? options.getRequest().getRowDefinition() : null;

        assetsContainer.setVisibility(View.VISIBLE);
        setPauseOverlayVisibility(View.GONE);
        hideController();
        controllerView.setFocusable(false);

        assetsContainer.setOnClickListener(new AssetsClickListener(this));

        // The fragment, the EventBus registration and the callback are set up only when the
        // options carry a row definition; the container is shown and playback paused either way.
        if (newSlide != null) {
            final FeaturedRowFragment rowFragment = new FeaturedRowFragment();
            final Bundle arguments = new Bundle();
            arguments.putSerializable("param_row", newSlide);
            arguments.putSerializable("param_index", DEFAULT_INDEX);
            arguments.putSerializable("param_isEnableTitle", Boolean.TRUE);
            arguments.putSerializable("param_isAssetOptions", Boolean.TRUE);
            rowFragment.setArguments(arguments);
            assetsFragment = rowFragment;
            // Registration lets onRowsDataUpdatedEvent move focus into the row once its data
            // arrives; closeAssets unregisters.
            org.greenrobot.eventbus.EventBus.getDefault().register(this);

            assetsFragment.rowAdapterEventHandler = t_2.h(new FragmentCallback(this));

            final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The tag "AssetsContent" is how closeAssets finds this fragment to remove it.
            transaction.replace(R.id.assetsContentContainer, assetsFragment, "AssetsContent");
            transaction.commit();
        }

        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == homeButton) {
            final FirebaseAnalyticsTracker analytics = (FirebaseAnalyticsTracker) App.instance.component.analytics();
            analytics.logEvent(R.string.event_video_home_pressed);
            if (homeActionListener != null) {
                Timber.d("onActionHome");
                ((VideoPlaybackController) homeActionListener).goHome();
            }
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRowsDataUpdatedEvent(final RowsLayoutEvent event) {
        if (hasAssetsVisible() && assetsFragment != null && assetsFragment.isAdded()) {
            assetsFragment.getView().requestFocus();
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        Timber.d("Events: %s", event.getActionMasked());
        if (player != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (controllerView.isShowing()) {
                controllerView.hide();
            }
            return showCaseMode;
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(final MotionEvent event) {
        if (player == null) {
            return false;
        }
        showControllerIfNeeded();
        return true;
    }

    @Override
    public void onSurfaceChanged(final int width, final int height, final boolean aspectRatio) {
        Timber.d("onSurfaceChanged %dx%d aspect: %b", width, height, aspectRatio);
    }

    @Override
    public void onSurfaceCreated(final Surface newSurface, final boolean aspectRatio) {
        Timber.d("onSurfaceCreated aspect: %b %s", aspectRatio, newSurface);
        surface = newSurface;
        if (player != null) {
            new Handler(Looper.getMainLooper())
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null) {
                                player.setVideoSurface(newSurface);
                            }
                        }
                    });
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        Timber.d("onSurfaceDestroyed %s player %s", surface, player);
        stopPositionPolling();
        if (player != null) {
            final Surface destroyedSurface = surface;
            // Detach the surface only if the player still renders to it
            player.clearVideoSurface(destroyedSurface);
        }
    }

    @Override
    public void onControlsVisibilityChanged(final int visibility) {
        if (loadingLayout.getVisibility() == View.GONE) {
            setHomeButtonVisible(visibility == View.VISIBLE);
        }
    }

    public void setControllerVisibilityListener(PlaybackControlsBase.VisibilityListener listener) {
        controllerView.setVisibilityListener(listener);
    }

    public void setControlsListener(@Nullable PlaybackControlsBase.PlaybackControlsListener listener) {
        controllerView.setControlsListener(listener);
    }

    public void setHomeActionListener(@Nullable final HomeActionListener listener) {
        this.homeActionListener = listener;
    }

    /**
     * Restarting the poller is needed because the running poller holds the old listener. It
     * restarts only if the controller reports playback.
     */
    public void setPlayerTimelineListener(@Nullable PlayerTimelineListener listener) {
        timelineListener = listener;
        stopPositionPolling();
        if (controllerView.isPlaying()) {
            startPositionPolling();
        }
    }

    public void setSeekDispatcher(@Nullable PlaybackControlsBase.SeekDispatcher seekDispatcher) {
        controllerView.setSeekDispatcher(seekDispatcher);
    }

    /**
     * Enabling it centers the buffering indicator by editing its existing layout params; disabling
     * it does not move the indicator back.
     */
    public void setShowCaseMode(boolean isEnabled) {
        this.showCaseMode = isEnabled;
        if (isEnabled) {
            FrameLayout.LayoutParams bufferingLayout = (FrameLayout.LayoutParams) bufferingIndicator.getLayoutParams();
            bufferingLayout.gravity = Gravity.CENTER;
        }
    }

    /**
     * Always unregisters from EventBus and gives focus back to the controller. The fragment is
     * removed, the container hidden and playback resumed only if the assets container was visible.
     */
    public final void closeAssets() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        controllerView.setFocusable(true);
        if (assetsContainer.getVisibility() == View.VISIBLE) {
            if (fragmentManager != null) {
                Fragment fragment = fragmentManager.findFragmentByTag("AssetsContent");
                if (fragment != null) {
                    final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }

            assetsContainer.setVisibility(View.GONE);
            hideController();
            Timber.d("play");
            controllerView.play();
        }
    }

    /**
     * Stores the video and fills the episode info before the player swap. If the video is null, it
     * returns after storing the player, with no listeners or surface attached to it.
     */
    public void setPlayer(final SimpleExoPlayer player, final Video input) {
        Timber.d("setPlayer %s, video %s", player, input);
        this.video = input;

        initEpisodeData(video);

        // The previous player loses both listeners and its surface, so it stops driving this view.
        if (this.player != null) {
            this.player.removeListener(playerListener);
            this.player.removeListener(controllerView.getListener());
            this.player.setVideoSurface(null);
        }

        this.player = player;

        if (video == null) {
            return;
        }

        // The controller gets the player only when a video is present; it may be null here.
        controllerView.attachPlayer(player, video);

        if (shutterView != null) {
            // An overlay image is loaded into the shutter only for AUDIO-type content with an
            // overlay URL; the shutter is made visible in every case.
            final Object overlayUrl = t_2.h(video)
                    .a(ObjectType.AUDIO::isTypeFor)
                    .f(CODESContentObject::getOverlayUrl)
                    .a;
            if (overlayUrl != null) {
                App.instance.component.imageLoader().load((String) overlayUrl, shutterView);
            }
            shutterView.setVisibility(View.VISIBLE);
        }


        if (player != null) {
            Timber.d("attachSurfaceView");

            // The first time, a surface of the type matching this video is added beneath the other
            // children at index 0. It attaches itself through onSurfaceCreated.
            if (surfaceView == null) {
                Timber.i("Surface isn't exists; creating new one");
                final ViewGroup.LayoutParams surfaceParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Context context = getContext();
                surfaceView = video.is360Video() ? new VideoSurface360(context) : new VideoSurfaceFlat(context);
                surfaceView.getView().setLayoutParams(surfaceParams);
                surfaceView.setSurfaceListener(this);
                surfaceView.setSingleTouchListener(this);
                aspectRatioLayout.addView(surfaceView.getView(), 0);
            } else
                if (this.player != null && surfaceView.getSurface() != null && surfaceView.getSurface().isValid()) {
                    Timber.i("Surface is already exists; attaching previous one");
                    this.player.setVideoSurface(surfaceView.getSurface());
                }

            player.addListener(playerListener);
            player.addListener(controllerView.getListener());

            if (this.player != null && shutterView != null) {
                shutterView.setVisibility(View.VISIBLE);
            }
        } else {
            hideController();
        }

        // Run last because the watermark depends on the video just stored.
        updateWatermark();
    }

    /**
     * Does nothing for a null video. Titles are filled only in a supported format; otherwise they
     * are hidden and the loading container is drawn at half opacity.
     */
    private void initEpisodeData(final Video data) {
        Timber.d("initEpisodeData %s", data);
        if (data != null) {
            if (!PlaybackModeUtils.isSupportedMode(videoSizeFormat)) {
                showTitleView.setVisibility(GONE);
                episodeTitleView.setVisibility(GONE);
                ViewUtils.setAlpha(loadingContainer, 0.5f);
            } else {
                ViewUtils.setAlpha(loadingContainer, 1f);
                setTextOrHide(showTitleView, data.getParentName());
                setTextOrHide(episodeTitleView, data.getName());
                // With useParentNameAsTitle, the parent slot shows the video name and the content
                // slot its brief or description; otherwise they show parent name and name.
                setTextOrHide(parentNameView, useParentNameAsTitle ? data.getName() : data.getParentName());
                setTextOrHide(contentNameView, useParentNameAsTitle ? data.getBriefOrDescription() : data.getName());
            }

            if (data.is360Video()) {
                aspectRatioLayout.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            } else {
                aspectRatioLayout.setResizeMode(controllerView.getResizeMode());
            }

            if (!AppUtils.isBlank(data.getThumbnailUrl())) {
                String img = data.getThumbnailUrl();
                App.instance.component.imageLoader().load(img, episodeCoverView);
            }

            // The overlay image is shown only for the "audio" format (case-insensitive) with a
            // non-blank overlay URL; every other case hides it.
            if ("audio".equalsIgnoreCase(data.getFormat())) {
                if (data != null && overlayImageView != null && !AppUtils.isBlank(data.getOverlayUrl())) {
                    String img = data.getOverlayUrl();
                    App.instance.component.imageLoader().load(img, overlayImageView);
                    overlayImageView.setVisibility(VISIBLE);
                } else if (overlayImageView != null) {
                    overlayImageView.setVisibility(GONE);
                }
            } else if (overlayImageView != null) {
                overlayImageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Null or empty text makes the view INVISIBLE, so it keeps its layout space; the text is set
     * either way.
     */
    public final void setTextOrHide(TextView tv, String text) {
        tv.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        tv.setText(text);
    }

    /**
     * Showing restarts the loading animation at 500 ms per cycle; hiding clears the animation
     * before setting the view to GONE.
     */
    public final void setBufferingVisible(boolean visible) {
        if (visible) {
            bufferingIndicator.setVisibility(View.VISIBLE);
            final Animation rotation = AnimationUtils.loadAnimation(this.getContext(), R.anim.loading_anim);
            rotation.setDuration(500);
            bufferingIndicator.startAnimation(rotation);
        } else {
            bufferingIndicator.clearAnimation();
            bufferingIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Despite the name, this shows the loading state: in showcase mode only the buffering
     * indicator, otherwise the loading layout and dim view, with an open controller hidden at
     * once.
     */
    public void showControls() {
        if (showCaseMode) {
            setBufferingVisible(true);
        } else {
            loadingLayout.setVisibility(View.VISIBLE);
            dimView.setVisibility(View.VISIBLE);
            if (controllerView.isShowing()) {
                controllerView.hideImmediately();
            }
        }
    }

    /**
     * Shows the overlay for two seconds and sets pauseOverlayTransient for that time. The delayed
     * task is posted on this view and clears the flag when it hides the overlay.
     */
    public void showPauseOverlayTemporarily() {
        if (showPauseRating) {
            AppConstants.logVideo(video);
            this.pauseOverlayTransient = true;
            setPauseOverlayVisibility(VISIBLE);
            postDelayed(() -> {
                setPauseOverlayVisibility(View.GONE);
                this.pauseOverlayTransient = false;
            }, TimeUnit.SECONDS.toMillis(2));
        }
    }

    /**
     * Format 1 makes the parent name INVISIBLE, keeping its space; every other format shows it.
     * The content name is always shown.
     */
    public final void applyLayoutSizes() {
        final int parentNameVisibility = videoSizeFormat == 1 ? View.INVISIBLE : View.VISIBLE;
        if (parentNameView != null) {
            parentNameView.setVisibility(parentNameVisibility);
        }
        AppConstants.logVideo(video);
        if (contentNameView != null) {
            contentNameView.setVisibility(View.VISIBLE);
        }

        final int coverWidth = AppUtils.dpToPx(400);
        final ViewGroup.LayoutParams coverParams = episodeCoverView.getLayoutParams();
        final float aspectRatio = 1.7777778f;

        coverParams.width = coverWidth;
        // The cover keeps a 16:9 ratio. For example, if 400dp is 800 px, the height is 800 /
        // 1.7777778 = 450 px.
        coverParams.height = (int) (coverWidth / aspectRatio);

        final int padding = AppUtils.dpToPx(10);
        // The cover gets twice the padding on its sides (20dp) as on top and bottom (10dp).
        ViewUtils.setPadding(episodeCoverView, 2 * padding, padding, 2 * padding, padding);
        ViewUtils.setMargins(parentNameView, padding);
        ViewUtils.setMargins(contentNameView, padding);
    }

    /**
     * Receives positions in milliseconds, rounded to tenths of a second, called from the poller's
     * executor thread and only when the rounded value changes.
     */
    public interface PlayerTimelineListener {

        void onPositionChanged(long currentPosition);
    }

    /**
     * Declares no methods; onClick casts the set listener to VideoPlaybackController.
     */
    public interface HomeActionListener {
    }

    /**
     * Inner class, so every callback reads and changes this view's fields directly.
     */
    public final class PlayerListener implements Player.Listener {

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Timber.d("OnLoading changed %b", isLoading);
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Timber.e(error, "onPlayerError");
        }

        @Override
        public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
            Timber.d("On player state changed %d", playbackState);

            // 3: ready, 4: ended
            if (playbackState == 3) {
                startPositionPolling();

                if (showCaseMode) {
                    setBufferingVisible(false);
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    dimView.setVisibility(View.GONE);
                    if (videoSizeFormat != 2) {
                        showControllerIfNeeded();
                    }
                }

                // When ready but paused, only the rating is hidden here; the pause overlay itself
                // is left alone.
                if (playWhenReady) {
                    updatePauseOverlay();
                } else if (ratingView != null) {
                    ratingView.setRatingVisible(false);
                }
            } else if (playbackState == 4) {
                showControllerIfNeeded();
                stopPositionPolling();
            } else if (!statusBarAware && !isLiveLinear()) {
                showControls();
            }

            // Buffering indicator follows the buffering state (2)
            if (showBuffering) {
                setBufferingVisible(playbackState == 2);
            }
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            // Display aspect ratio accounts for non-square pixels. For example, 1920x1080 with
            // pixel ratio 1 gives 1.778. A height of 0 falls back to 1.0 to avoid dividing by
            // zero.
            float width = videoSize.height == 0 ? 1.0f : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
            aspectRatioLayout.setAspectRatio(width);
        }

        @Override
        public void onRenderedFirstFrame() {
            if (ratingView != null) {
                ratingView.video = video;
                ratingView.sizeFormat = videoSizeFormat;
                ratingView.setRatingVisible(true);
            }

            if (shutterView != null) {
                shutterView.setVisibility(View.INVISIBLE);
            }

        }

        @Override
        public void onCues(final List<Cue> cues) {
            if (subtitleView != null) {
                subtitleView.setCues(cues);
            }
        }

        @Override
        public void onTracksChanged(final Tracks tracks) {
            if (player != null && shutterView != null) {
                shutterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the player and listener through weak references, so a poll that is still scheduled
     * does not keep them alive; once the player is collected, runs do nothing.
     */
    public static class PositionPoller implements Runnable {

        public final WeakReference<Player> playerRef;
        public final WeakReference<PlayerTimelineListener> listenerRef;
        public final Handler handler;
        /**
         * Starts at -1 so the first non-negative position is always reported.
         */
        public long lastReportedPosition = -1;

        public PositionPoller(final Player player, final PlayerTimelineListener listener) {
            this.playerRef = new WeakReference<>(player);
            this.listenerRef = new WeakReference<>(listener);
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            // The listener may already be collected; the position is still read and stored, but
            // not reported.
            final Player player = playerRef.get();
            final PlayerTimelineListener listener = listenerRef.get();
            if (player != null) {
                try {
                    final l.a.i0.a future = new l.a.i0.a();
                    // The position is read by PositionQuery posted to the main thread, and this
                    // executor thread takes the result from future.get().
                    handler.post(new PositionQuery(future, player));
                    final long rawPos = (Long) future.get();

                    // Round the position to the nearest tenth of a second
                    final long preciseRawPos = (long) (Math.round((float) (Math.round(rawPos / 1000.0F * 10.0F) / 10.0) * 100.0F) / 100.0F * 1000.0F);

                    // Negative positions are dropped, and equal rounded values are reported once,
                    // so at the 10 ms poll rate the listener fires about once per 100 ms of
                    // playback.
                    if (preciseRawPos >= 0 && lastReportedPosition != preciseRawPos) {
                        lastReportedPosition = preciseRawPos;
                        if (listener != null) {
                            listener.onPositionChanged(preciseRawPos);
                        }
                    }
                } catch (InterruptedException | ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
