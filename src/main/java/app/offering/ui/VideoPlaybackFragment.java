/*
 * Hosts the video player view for one playback controller and routes remote-control keys to it.
 * onViewCreated binds the views; once onPlaybackReady hands over the controller, the fragment
 * gives the debug and player views to the presenter, decides on the assets overlay and, in
 * showcase mode, publishes the current video to the activity-scoped HeaderViewModel.
 * handleKeyEvent is the key path: first the loop help overlay, then camera turns for 360 videos,
 * then hiding or showing the controller, the options dialog and the forward or backward
 * interactions. onResume and onPause register and clear the fragment as the full-screen activity's
 * listener.
 */
package app.offering.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.options.OptionItem;
import app.prefs.Preferences;
import app.config.ConfigLoader;
import app.config2.AppTheme;
import app.config2.PlaybackModeUtils;
import app.core.session.AppConfig;
import app.ui.header.viewmodel.HeaderViewModel;
import app.home.rows.ContentRowFragment;
import app.playback.ads.InteractionHandler;
import app.playback.ads.VideoPlaybackController;
import app.player.control.PlaybackController;
import app.player.control.PlaybackPresenter;
import app.player.controls.ExtendedControlsView;
import app.player.controls.PlaybackControlsBase;
import app.player.controls.TvPlaybackControlView;
import app.player.dialog.PlayerOptionsCallback;
import app.core.data.layout.LayoutConfig;
import app.ui.helpers.AppUtils;
import com.prinorix.app.App;
import com.prinorix.entity.ObjectType;
import com.prinorix.entity.Video;
import com.prinorix.entity.assets.AssetsOptions;
import com.prinorix.entity.cues.Interaction;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.InteractionLayout;
import com.prinorix.playback.LoopHelpOverlay;
import com.prinorix.video.PlayerRatingView;
import com.prinorix.video.PlayerView;
import com.otty.androidtv.R;

import androidx.lifecycle.ViewModelProvider;

import l.a.t_2;
import timber.log.Timber;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Receives clicks only from the debug text view and registers itself with
 * FullScreenPlaybackActivity while it is resumed.
 */
public class VideoPlaybackFragment extends PlaybackFragment<PlaybackController> implements View.OnClickListener, FullScreenPlaybackActivity.Listener {
    /**
     * Starts hidden; a click on it copies the playback URL, and onPlaybackReady hands it to the
     * presenter as its debug view.
     */
    public TextView debugTextView;
    /**
     * Shared by every key path; its controllerView, interactionLayout and ratingView are used
     * directly by the handlers below.
     */
    public PlayerView playerView;
    public LoopHelpOverlay loopHelpOverlay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Timber.d("onCreateView");
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base class sets up first, so the lookups below run against a fully inflated view.
        super.onViewCreated(view, savedInstanceState);

        Timber.d("onViewCreated");

        debugTextView = view.findViewById(R.id.debug_text_view);
        // The debug view stays hidden until the presenter given it in onPlaybackReady decides
        // otherwise.
        debugTextView.setVisibility(View.GONE);
        debugTextView.setOnClickListener(this);
        playerView = view.findViewById(R.id.player_view);
        // isNotShowcase is inverted, so the player view gets true exactly when the fragment is in
        // showcase mode.
        playerView.setShowCaseMode(!isNotShowcase());
        // The child fragment manager keeps the player view's own fragments tied to this fragment's
        // lifecycle.
        playerView.setFragmentManager(getChildFragmentManager());
        loopHelpOverlay = view.findViewById(R.id.loopHelpOverlay);

        updateLoopHelpOverlay();
    }

    /** Decided again once the screen has its controller, whose cues the overlay is for. */
    public void updateLoopHelpOverlay() {
        // Without a controller the chain ends in j(Boolean.FALSE), so the overlay is never shown
        // before playback is ready.
        boolean hasWatched = (Boolean) getPlaybackOptional()
            .f(PlaybackController::getPlaybackState)
            .f(HasWatchedFunction.INSTANCE)
            .j(Boolean.FALSE);

        // The stored view count is compared against the configured limit, so the overlay is only
        // shown a limited number of times.
        long cuesHelpOverlayCountViewed = Preferences.getLong("cuesHelpOverlayCountViewed", 0L);
        int cuesHelpOverlayShowCount = (Integer) ConfigLoader.getDisplayConfig().f(AppTheme::getCuesHelpOverlayShowCount).j(0);
        // With a viewed count of 1 and a show count of 3 the overlay appears; at 3 it stays
        // hidden, and a show count of 0 hides it always.
        if (hasWatched && cuesHelpOverlayCountViewed < cuesHelpOverlayShowCount) {
            loopHelpOverlay.setVisibility(View.VISIBLE);
            // The listener gets the current count, so the click handler works from the value this
            // decision was based on.
            loopHelpOverlay.setOnClickListener(new ShareActionHub(this, cuesHelpOverlayCountViewed));
        } else {
            loopHelpOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlaybackReady(PlaybackController playback) {
        // The controller must also be a PlaybackPresenter, or this cast throws.
        PlaybackPresenter playbackPresenter = (PlaybackPresenter) playback;
        // The first check in onViewCreated may have run without a controller, so the overlay is
        // decided again now.
        updateLoopHelpOverlay();
        // The presenter gets the views only after the fragment has bound them in onViewCreated.
        playbackPresenter.setDebugView(debugTextView);
        playbackPresenter.setPlayerView(playerView);

        // showcase rows in showcase mode don't get the assets overlay
        if (!(App.instance.services.getLayoutConfig().getMode() == LayoutConfig.Mode.SHOWCASES && (Boolean) t_2.h(getParentFragment())
            .f(Fragment::getParentFragment)
            .a(FragmentTypePredicate.INSTANCE)
            .f(ShowcaseFragmentFunction.INSTANCE)
            .f(ContentRowFragment::isShowcaseRow)
            .j(Boolean.FALSE))) {
            // Skipped only in SHOWCASES layout mode when the grandparent, tested by
            // FragmentTypePredicate and mapped by ShowcaseFragmentFunction, reports isShowcaseRow;
            // in any other mode the overlay is always shown.
            playbackPresenter.showAssetsOverlay();
        }

        // Looks at the parent's parent through ShowcaseModePredicate, and the chain ends in
        // j(Boolean.FALSE) when no fragment is there.
        boolean isShowcaseMode = (Boolean) t_2.h(getParentFragment())
            .f(Fragment::getParentFragment)
            .f(ShowcaseModePredicate.INSTANCE)
            .j(Boolean.FALSE);

        if (isShowcaseMode) {
            // The view model is scoped to the activity, so the header sees the same
            // currentLinearVideo as this fragment.
            HeaderViewModel viewModel = new ViewModelProvider(requireActivity()).get(HeaderViewModel.class);
            Video currentLinearVideoData = getVideo();
            Timber.d("setCurrentLinearVideo %s", currentLinearVideoData);
            // LiveData notifies observers on every setValue, so an equal video is not set again; a
            // null video is still set, which clears the header.
            if (currentLinearVideoData == null || !currentLinearVideoData.equals(viewModel.currentLinearVideo.getValue())) {
                viewModel.currentLinearVideo.setValue(currentLinearVideoData);
            }
        }
    }

    /**
     * Does nothing unless e() on the playback optional holds, so a press before the controller
     * arrives is ignored.
     */
    public void pausePlayback() {
        Timber.Tree logger = Timber.asTree();
        logger.d("onPausePressed");
        if (getPlaybackOptional().e()) {
            PlayerView playerView = this.playerView;
            logger.d("pause");
            playerView.controllerView.pause();
            // The rating view is optional in the player view, so it is only set inactive when
            // present.
            PlayerRatingView ratingView = playerView.ratingView;
            if (ratingView != null) {
                ratingView.setActive(Boolean.FALSE);
            }
        }
    }

    /**
     * Mirrors pausePlayback with the same e() guard, but leaves the rating view as it is.
     */
    public void startPlayback() {
        Timber.Tree logger = Timber.asTree();
        logger.d("onPlayPressed");
        if (getPlaybackOptional().e()) {
            PlayerView playerView = this.playerView;
            logger.d("play");
            playerView.controllerView.play();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // Only the resumed fragment receives full-screen callbacks; onPause clears the reference
        // again.
        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).fullScreenListener = this;
        }
    }

    @Override
    public void onPause() {
        Timber.d("onPause");

        // The presenter is told of the pause before the listener is cleared and before
        // super.onPause, and only when field a holds a controller.
        Object playback = getPlaybackOptional().a;
        if (playback != null) {
            ((PlaybackPresenter) playback).onFragmentPaused();
        }

        if (getActivity() instanceof FullScreenPlaybackActivity) {
            ((FullScreenPlaybackActivity) getActivity()).fullScreenListener = null;
        }
        // super.onPause runs last, after the presenter has handled the pause.
        super.onPause();
    }

    /**
     * Returns true when the key was consumed; false lets the caller handle it further.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        Timber.Tree logger = Timber.asTree();
        logger.d("onHandleKeys %s", event.toString());

        // Returns false at once when d() holds on the playback optional, so nothing below runs
        // without a controller.
        if (getPlaybackOptional().d()) return false;

        // Arrow, Enter and center presses click the visible overlay but are not consumed, so the
        // same key goes on through the handlers below.
        if (loopHelpOverlay.getVisibility() == View.VISIBLE && event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (loopHelpOverlay.getVisibility() == View.VISIBLE) {
                        loopHelpOverlay.performClick();
                    }
            }
        }

        Video video = getVideo();
        PlayerView playerView = this.playerView;
        // A null video counts as not 360, so the camera branch is skipped.
        boolean is360Video = video != null && video.is360Video();
        logger.d("dispatchMediaKeyEvent: 360: %1$s", is360Video);

        // in 360 videos the arrow keys turn the camera
        if (is360Video && !playerView.controllerView.isAdPlaying()) {
            // Arrow keys are consumed on both press and release, but the camera turns only on
            // press, so one tap turns it exactly once.
            boolean rotated = true;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Up adds 10 to the third rotation value and down subtracts 10; left and
                        // right change the first value by -10 and +10.
                        playerView.rotateCamera(0.0F, 0.0F, 10.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotateCamera(0.0F, 0.0F, -10.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotateCamera(-10.0F, 0.0F, 0.0F);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        playerView.rotateCamera(10.0F, 0.0F, 0.0F);
                    }
                    break;
                default:
                    rotated = false;
                    break;
            }
            if (rotated) {
                return true;
            }
        }

        // While the controller is showing, up, down and back hide it and are consumed; any other
        // key ends in the final return false.
        if (playerView.controllerView.isShowing()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                    || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                playerView.hideController();
                return true;
            }
        } else {
            logger.d("showController");
            // A hidden controller is shown by any key, so the first press of a key both reveals
            // the controls and is handled below.
            playerView.showControllerIfNeeded();
            if (PlaybackModeUtils.isOptionsMenuSupported(playerView.videoSizeFormat)) {
                PlaybackControlsBase controls = playerView.controllerView;
                FrameLayout overlayContainer = controls.overlayContainer;
                boolean overlayFocused = overlayContainer != null && overlayContainer.getVisibility() == View.VISIBLE
                        && controls.overlayContainer.isFocused();
                // Only a fresh down press opens the menu, and not while the overlay container has
                // focus, so moving within that overlay does not open it.
                if (!overlayFocused && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    // Playback is paused before the dialog opens so nothing is missed while the
                    // user chooses.
                    playerView.controllerView.pause();
                    Context context = playerView.getContext();
                    Video currentVideo = playerView.video;
                    LinkedList<OptionItem> options = new LinkedList<>();
                    String typeName = playerView.getContext().getString(playerView.isLiveLinear() ? R.string.channel : R.string.video);
                    // Live channels with channel navigation disabled lose next, previous and the
                    // favorites entries.
                    boolean channelLocked = playerView.isLiveLinear() && AppConfig.instance.isChannelNavigationDisabled();
                    // Next and previous are offered when the player has no subtitles, or when the
                    // video is an episode.
                    if (!channelLocked && (!playerView.hasSubtitles || currentVideo != null && currentVideo.checkVideoType("episode"))) {
                        options.add(new OptionItem(playerView.getContext().getString(R.string.option_next, typeName), "next"));
                        options.add(new OptionItem(playerView.getContext().getString(R.string.option_previous, typeName), "previous"));
                    }
                    // Live linear channels get catch-up in place of restart; restart names audio
                    // or video from the object type.
                    if (playerView.isLiveLinear()) {
                        options.add(new OptionItem(playerView.getContext().getString(R.string.option_catch_up), "catch_up"));
                    } else {
                        int typeRes = ObjectType.AUDIO.isTypeFor(currentVideo) ? R.string.audio : R.string.video;
                        String restartTitle = String.format("Restart %s", playerView.getContext().getString(typeRes));
                        options.add(new OptionItem(restartTitle, "restart_video"));
                    }
                    // Favorites apply only in live mode and only when the playback URL is a
                    // network URL, with a non-null video.
                    if (!channelLocked && playerView.isLiveMode && currentVideo != null
                            && URLUtil.isNetworkUrl(currentVideo.getPlaybackUrl())) {
                        if (currentVideo.isFavorite()) {
                            options.add(new OptionItem(playerView.getContext().getString(R.string.option_remove_from_favorites),
                                    "remove_from_favorites"));
                        } else {
                            options.add(new OptionItem(playerView.getContext().getString(R.string.option_add_to_favorites),
                                    "add_to_favorites"));
                        }
                    }
                    PlaybackControlsBase currentControls = playerView.controllerView;
                    if (currentControls != null) {
                        boolean hasTracks;
                        // ExtendedControlsView reports its options itself, while the TV control
                        // view asks its listener about subtitle or multiple audio tracks.
                        if (currentControls instanceof ExtendedControlsView && ((ExtendedControlsView) currentControls).hasPlaybackOptions()) {
                            hasTracks = true;
                        } else if (playerView.controllerView instanceof TvPlaybackControlView) {
                            TvPlaybackControlView tvControls = (TvPlaybackControlView) playerView.controllerView;
                            // Either subtitle tracks or more than one audio track is enough; a
                            // null controlsListener gives false.
                            hasTracks = tvControls.controlsListener != null && ((VideoPlaybackController) tvControls.controlsListener).hasSubtitleTracks()
                                    || tvControls.controlsListener != null && ((VideoPlaybackController) tvControls.controlsListener).hasMultipleAudioTracks();
                        } else {
                            hasTracks = false;
                        }
                        if (hasTracks) {
                            options.add(new OptionItem(playerView.getContext().getString(R.string.option_captions_audio),
                                    "captions_and_audio"));
                        }
                    }
                    if (playerView.hasAssetsOptions()) {
                        StringBuilder builder = new StringBuilder();
                        // Each asset option gets the id "assetOption_" plus its title, so a title
                        // "HD" gives "assetOption_HD".
                        for (int i = 0; i < currentVideo.getAssetsOptions().size(); i++) {
                            AssetsOptions assetsOption = (AssetsOptions) currentVideo.getAssetsOptions().get(i);
                            builder.setLength(0);
                            builder.append("assetOption");
                            builder.append("_");
                            builder.append(assetsOption.getTitle());
                            options.add(new OptionItem(assetsOption.getTitle(), builder.toString()));
                        }
                    }
                    // Cancel is added last so it always ends the list.
                    options.add(new OptionItem(playerView.getContext().getString(R.string.cancel), "cancel"));
                    // PlayerOptionsCallback gets the player view and acts on the id strings set
                    // above.
                    AppUtils.showOptionsDialog(context, options, new PlayerOptionsCallback(playerView), R.string.dialog_options_title_tv);
                }
            }

            // left/right trigger the backward/forward interaction, if any
            InteractionLayout layout = playerView.interactionLayout;
            // Set for left and right on both press and release whenever interactions exist, so the
            // controller never sees those keys.
            boolean interactionHandled = false;
            if (layout.interactions.size() > 0) {
                int keyCode = event.getKeyCode();
                // Left fires the first backward interaction found and right the first forward one;
                // the break stops after one match.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    interactionHandled = true;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Iterator<Interaction> iterator = layout.interactions.iterator();
                        while (iterator.hasNext()) {
                            Interaction interaction = iterator.next();
                            if (interaction.isBackward()) {
                                // If field a of clickListener is null the match is still found,
                                // but nothing is called.
                                Object listener = layout.clickListener.a;
                                if (listener != null) {
                                    ((InteractionHandler) listener).onInteraction(interaction);
                                }
                                break;
                            }
                        }
                    }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    interactionHandled = true;
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        Iterator<Interaction> iterator = layout.interactions.iterator();
                        while (iterator.hasNext()) {
                            Interaction interaction = iterator.next();
                            if (interaction.isForward()) {
                                Object listener = layout.clickListener.a;
                                if (listener != null) {
                                    ((InteractionHandler) listener).onInteraction(interaction);
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // Keys not taken by an interaction go to the controller view, which decides whether
            // they are consumed.
            if (interactionHandled || playerView.controllerView.handleKeyEvent(event)) {
                return true;
            }
        }
        // Reached when the controller was showing and the key was not up, down or back, or when
        // neither an interaction nor the controller took it.
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the debug view is wired to this listener, and the copy needs a video, a non-empty
        // URL, a context and the clipboard service.
        if (v.getId() == R.id.debug_text_view) {
            Video video = getVideo();
            if (video != null && !TextUtils.isEmpty(video.getPlaybackUrl()) && getContext() != null) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Video Path", video.getPlaybackUrl());
                    clipboard.setPrimaryClip(clip);
                    AppUtils.showToast(getContext(), "Video path copied to clipboard", Toast.LENGTH_LONG);
                }
            }
        }
    }
}
