/*
 * Drives a remote-controlled overlay of playback controls for an ExoPlayer: play and pause
 * buttons, a title, position and duration labels, a seek bar, a skip button and an options button.
 * Media keys arrive through dispatchKeyEvent into handleKeyEvent, while D-pad moves go through the
 * FocusNavigator's DirectionalKeyListener, which seeks, switches items or moves focus. Each
 * handled key shows the controls and restarts a five-second auto-hide timer. PlayerListener turns
 * player callbacks, seek-bar drags and button clicks into calls to updateTitle, updateProgress and
 * updatePlayPauseButtons, which do nothing unless the view is visible and attached. Linear
 * playback shows wall-clock progress through the current segment and maps next and previous to
 * other items, and live video shows a live label instead of a seek bar.
 */
package app.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinorix.app.App;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Video;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.otty.androidtv.R;

import app.analytics.FirebaseAnalyticsTracker;
import app.core.util.ActivityDataMapper;
import app.options.OptionItem;
import app.config.ConfigManager;
import app.config.links.DeepLinkHandler;
import app.config2.AppTheme;
import app.config2.PlaybackModeUtils;
import app.core.navigation.focus.DirectionalKeyListenerBase;
import app.core.navigation.focus.FocusNavigator;
import app.playback.ads.VideoPlaybackController;
import app.core.session.AppConfig;
import app.core.session.ContentRepository;
import app.ui.helpers.AppUtils;
import app.ui.helpers.TintedDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import l.a.t_2;
import timber.log.Timber;
public class TvPlaybackControlView extends PlaybackControlsBase {
    public static final int ZERO = 0;
    public final ImageView playButton;
    public final ImageView pauseButton;
    public final TextView durationView;
    public final TextView titleView;
    public final TextView positionView;
    public TextView optionsButton;
    public ExoPlayer player;
    public VisibilityListener visibilityListener;
    public boolean isPlaying;
    public PlaybackControlsListener controlsListener;
    public PlayPauseListener playPauseListener;
    public boolean isAttached;
    public boolean pendingLiveUpdate = false;
    /**
     * Display configuration read once at construction; the constructor takes the options button's
     * side margin from it.
     */
    public t_2<AppTheme> trackGroups = ConfigManager.getDisplayConfig();

    /**
     * Kept as one instance so that removeCallbacks(hideRunnable) can cancel exactly the hide that
     * reset() or startHideTimer queued.
     */
    public final Runnable hideRunnable = this::hide;

    /**
     * Uptime in milliseconds at which the controls should hide, or C.TIME_UNSET once a fade-out
     * has finished; onAttachedToWindow uses it to resume the timer after the view was detached.
     */
    public long hideAt;
    public FocusNavigator buttonFocusNavigator;


    /**
     * Holds the play and pause buttons; D-pad left and right on these views seek the video instead
     * of moving focus.
     */
    public final Set<View> seekableViews = new HashSet<>();

    /**
     * Step sizes for the fast-forward and rewind media keys only; the D-pad seek in
     * DirectionalKeyListener always uses 15,000 ms. A value of zero or less turns that key into a
     * no-op.
     */
    public int fastForwardMs = 15_000;
    public int rewindMs = 15_000;

    public final Timeline.Window timelineWindow = new Timeline.Window();
    public final StringBuilder formatBuilder = new StringBuilder();
    /**
     * Writes into formatBuilder, so formatTime must clear the builder before each call or results
     * would pile up.
     */
    public final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    public final PlayerListener listener = new PlayerListener();

    /**
     * Never null: setSeekDispatcher swaps a null argument for the default dispatcher, so seekTo
     * can call it without checking.
     */
    public SeekDispatcher seekDispatcher = DefaultSeekDispatcher.INSTANCE;
    /**
     * True while the user drags the seek bar; updateProgress then leaves the thumb and position
     * label alone so the drag is not overwritten.
     */
    public boolean isSeeking;

    /**
     * Builds the view from its layout, styles the skip button and the play and pause buttons, and
     * starts hidden; the focus navigator is created only after both buttons are found, because its
     * item list is copied from them.
     */
    public TvPlaybackControlView(final Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.view_tv_playback_control, this);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

        final FrameLayout container = findViewById(R.id.container);

        roundLayout = findViewById(R.id.skipButton);
        textView = findViewById(R.id.skipButtonText);

        // The skip button is styled and wired only when both it and its label are present in the
        // inflated layout; it gets a white background, black text and a corner radius of 10.
        if(roundLayout != null && textView != null) {
            roundLayout.setBackgroundColor(-1);
            roundLayout.setClickable(true);

            textView.setTextColor(0xFF000000);
            textView.setTypeface(App.instance.component.theme().primaryFont().typeface);
            roundLayout.setCornerRadius(10);
            roundLayout.setOnClickListener(listener);
        }

        playButton = findViewById(R.id.button_play);
        setButtonIcon(playButton, R.drawable.ic_play_filled);
        pauseButton = findViewById(R.id.button_pause);
        setButtonIcon(pauseButton, R.drawable.ic_pause_filled);

        titleView = findViewById(R.id.view_content_title);
        AppUtils.applyTextStyleWithColor(titleView, App.instance.component.theme().primaryFont(), Color.WHITE);
        durationView = findViewById(R.id.exo_duration);
        positionView = findViewById(R.id.exo_position);
        seekBar = findViewById(R.id.exo_progress);
        seekBar.setOnSeekBarChangeListener(listener);
        // With a maximum of 1000, each progress step is a thousandth of the duration, which
        // matches toProgress and progressToMs.
        seekBar.setMax(1000);

        setVisibility(View.GONE);
        // Navigator items are ordered [play, pause]; updateFocusIndex and the directional listener
        // rely on index 0 being play and index 1 being pause.
        buttonFocusNavigator = new FocusNavigator(new ArrayList<>(getPlayPauseControls()));
        buttonFocusNavigator.keyHandler.listener = new DirectionalKeyListener();
        seekableViews.addAll(getPlayPauseControls());

        optionsButton = findViewById(R.id.view_show_options);

        final Integer edgeMarginValue = trackGroups.f(AppTheme::getEdgeMarginValue).j(0);
        ActivityDataMapper.setSideMargins(optionsButton, edgeMarginValue);

        AppUtils.applyTextStyleWithColor(
                optionsButton,
                App.instance.component.theme().secondaryFont(),
                Color.WHITE);
    }

    /**
     * Returns the two buttons in the fixed order play, pause, used both for the navigator items
     * and for seekableViews.
     */
    private List<View> getPlayPauseControls() {
        return Arrays.asList(playButton, pauseButton);
    }

    /**
     * Offers track choices only when the controller exposes a track selector with mapped track
     * info. Subtitles count when any text group's first format has a language. Audio counts only
     * when two or more audio groups have one, and groups are counted rather than distinct
     * languages, so two groups both tagged "en" still enable the audio choice. Both present shows
     * a three-entry menu; only one goes straight to that list; neither does nothing.
     */
    public void showTrackOptions() {
        if (player != null && controlsListener != null) {
            final MappingTrackSelector trackSelector = ((VideoPlaybackController) controlsListener).trackSelectorParams;
            if (trackSelector == null) {
                return;
            }
            final MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            int subtitles = 0, audio = 0;
            // renderer index 2 holds the text track groups
            final TrackGroupArray captionsTrackGroups = mappedTrackInfo.getTrackGroups(2);

            for (int k = 0; k < captionsTrackGroups.length; k++) {
                final TrackGroup group = captionsTrackGroups.get(k);
                if (group != null && group.getFormat(0) != null && group.getFormat(0).language != null) {
                    subtitles = 1;
                    break;
                }
            }

            // renderer index 1 holds the audio track groups
            final TrackGroupArray audioTrackGroups = mappedTrackInfo.getTrackGroups(1);
            int audioTrackCount = 0;

            for (int j = 0; j < audioTrackGroups.length; j++) {
                final TrackGroup group = audioTrackGroups.get(j);
                if (group != null && group.getFormat(0) != null && group.getFormat(0).language != null) {
                    audioTrackCount++;
                }
            }

            // A single language-tagged audio group gives nothing to choose between, so at least
            // two are needed for the audio entry.
            if (audioTrackCount > 1) {
                audio = 1;
            }

            // Example: two tagged audio groups and one tagged text group set both flags, so the
            // menu lists captions, audio and cancel and passes the choice to
            // TrackSelectionHandler.
            if (subtitles != 0 && audio != 0) {
                final List<OptionItem> itemList = new LinkedList<>();
                itemList.add(new OptionItem(getContext().getString(R.string.closed_captions), "captions"));
                itemList.add(new OptionItem(getContext().getString(R.string.audio), "audio"));
                itemList.add(new OptionItem(getContext().getString(R.string.cancel), "cancel"));

                AppUtils.showOptionsDialog(getContext(), itemList, new TrackSelectionHandler(this), R.string.dialog_options_title_tv);
            } else if (subtitles != 0) {
                showCaptionOptions();
            } else if (audio != 0) {
                showAudioOptions();
            }
        }
    }

    /**
     * Focuses play (index 0) when it is visible and pause (index 1) otherwise;
     * updatePlayPauseButtons keeps exactly one of the two visible.
     */
    public final void updateFocusIndex() {
        final int index = buttonFocusNavigator.items.get(0).getVisibility() == VISIBLE ? 0 : 1;
        buttonFocusNavigator.focusAt(index);
    }

    /**
     * Wraps the icon in a TintedDrawable and routes clicks to the shared PlayerListener; a null
     * button is skipped so a missing view id does not crash the constructor.
     */
    public final void setButtonIcon(final ImageView button, final int resId) {
        if (button != null) {
            button.setImageDrawable(new TintedDrawable(getResources().getDrawable(resId)));
            button.setOnClickListener(listener);
        }
    }

    /**
     * Rounds to the nearest second and omits the hour field when it is zero. Example: 3,725,400 ms
     * plus 500 gives 3,725 s, formatted as "1:02:05"; 59,600 ms rounds to 60 s, shown as "01:00";
     * C.TIME_UNSET is treated as 0 and shows "00:00".
     */
    public final String formatTime(final long timeMs) {
        long totalSeconds = ((timeMs == C.TIME_UNSET ? 0 : timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Refreshes the buttons, seek-bar state and progress first, then shows a title only in live
     * visibility mode during linear playback and only when the current content has a name;
     * otherwise the title is hidden.
     */
    public final void updateTitle() {
        updatePlayPauseButtons();
        updateProgressVisibility();
        updateProgress();

        if (PlaybackModeUtils.isLiveMode(visibilityMode) && isLinearPlayback()) {
            final String title = App.instance.component
                    .getContentRepository().getCurrent().f(CODESContentObject::getName)
                    .j(null);

            if (title != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                return;
            }
        }
        titleView.setVisibility(View.GONE);
    }

    /**
     * Runs only while visible, attached and with a video. The seek bar is enabled when the current
     * timeline window reports itself seekable and playback is not linear; live video hides the
     * seek bar and duration and shows the live label in the position view.
     */
    public final void updateProgressVisibility() {
        if (isShowing() && isAttached && video != null) {

            Timeline timeline = player != null ? player.getCurrentTimeline() :  null;
            boolean haveMedia = timeline != null && !timeline.isEmpty();
            boolean isSeekable = false;

            if (haveMedia) {
                timeline.getWindow(player.getCurrentWindowIndex(), timelineWindow);
                isSeekable = timelineWindow.isSeekable;
            }

            // Linear playback always disables seeking, whatever the timeline window reports.
            isSeekable = isLinearPlayback() ? false : isSeekable;

            seekBar.setEnabled(isSeekable);

            if (video != null) {
                if (video.isLive()) {
                    seekBar.setVisibility(GONE);
                    durationView.setVisibility(GONE);
                    positionView.setText(R.string.live);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows pause while the player will play when ready and play otherwise.
     */
    public final void updatePlayPauseButtons() {
        if (isShowing() && isAttached) {
            final boolean playing = player != null && player.getPlayWhenReady();
            // Focus is checked before visibility changes, because the focused button is the one
            // about to be hidden; in that case requestPlayPauseFocus moves focus to the button
            // that becomes visible.
            boolean shouldRequestPlayPauseFocus = playing && playButton.isFocused();
            playButton.setVisibility(playing ? GONE : View.VISIBLE);
            shouldRequestPlayPauseFocus |= !playing && pauseButton.isFocused();
            pauseButton.setVisibility(playing ? View.VISIBLE : GONE);

            if (shouldRequestPlayPauseFocus) {
                requestPlayPauseFocus();
            }
        }
    }

    /**
     * Claims the media keys whenever a player is attached, plus D-pad down when the skip button is
     * focused and visible. Actions run only on ACTION_DOWN, but the matching ACTION_UP also
     * returns true, so neither half of the key press reaches other handlers.
     */
    @Override
    public boolean handleKeyEvent(final KeyEvent event) {
        final int keyCode = event.getKeyCode();
        boolean controlsHandledKey = player != null && (
                keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD
                        || keyCode == KeyEvent.KEYCODE_MEDIA_REWIND
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE
                        || keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                        || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT
                        || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && roundLayout.isFocused() && roundLayout.getVisibility() == VISIBLE);
        if (controlsHandledKey) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                        if (fastForwardMs <= 0) {
                            break;
                        }
                        // Example: at 590,000 ms of a 600,000 ms video with a 15,000 ms step, the
                        // target becomes min(605,000, 600,000) = 600,000.
                        if (player != null) {
                            // Caps the target at the reported duration when it is known.
                            seekTo(player.getDuration() == C.TIME_UNSET ? player.getCurrentPosition() + fastForwardMs : Math.min(player.getCurrentPosition() + fastForwardMs, player.getDuration()));
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_REWIND:
                        if (rewindMs <= 0) {
                            break;
                        }
                        if (player != null) {
                            // Clamped at zero, so rewinding from 10,000 ms with a 15,000 ms step
                            // seeks to 0.
                            seekTo(Math.max(player.getCurrentPosition() - rewindMs, 0L));
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        player.setPlayWhenReady(!player.getPlayWhenReady());
                        if (!player.getPlayWhenReady()) {
                            App.instance.component.player().stop();
                        }
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PAUSE:
                        player.setPlayWhenReady(false);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_PLAY:
                        player.setPlayWhenReady(true);
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        player.setPlayWhenReady(false);
                        break;

                    case KeyEvent.KEYCODE_MEDIA_NEXT: {
                        Timber.v("On next action");
                        if (controlsListener != null) {
                            ((VideoPlaybackController) controlsListener).playNext();
                        }
                        break;
                    }
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS: {
                        Timber.v("On previous action");
                        if (controlsListener != null) {
                            ((VideoPlaybackController) controlsListener).playPrevious();
                        }
                        break;
                    }

                    // Leaves skip focus mode and then tries the skip link; this branch returns
                    // early, so show(false) below does not run for it.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        setFocusMode(false);
                        return openSkipLink();
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        return openSkipLink();
                }
                // Every other handled key press also shows the controls, which through reset()
                // restarts the five-second hide timer.
                show(false);
            }
            return true;
        }
        return false;
    }

    /**
     * Fades the controls out over 500 ms and sets them to GONE only when the animation ends; the
     * end handler also stops the pending progress and hide callbacks and clears hideAt so a later
     * attach does not schedule another hide.
     */
    @Override
    public void hide() {
        if (isShowing()) {
            setAlpha(1.f);
            animate()
                    .setDuration(500).alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                            if (visibilityListener != null) {
                                ((PlayerView) visibilityListener).onControlsVisibilityChanged(getVisibility());
                            }
                            removeCallbacks(progressTask);
                            removeCallbacks(hideRunnable);
                            hideAt = C.TIME_UNSET;
                        }
                    });
        }
    }

    /**
     * Restarts the auto-hide countdown at five seconds. hideAt is recorded even while detached, so
     * onAttachedToWindow can start the timer with whatever time is left.
     */
    @Override
    public void reset() {
        removeCallbacks(hideRunnable);
        hideAt = SystemClock.uptimeMillis() + 5_000L;
        if (isAttached) {
            startHideTimer(5_000L);
        }
    }

    @Override
    public boolean isPlaying() {
        return isPlaying;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean setLocked(final boolean locked) {
        return false;
    }

    @Override
    public Player.Listener getListener() {
        return listener;
    }

    @Override
    public PlaybackControlsListener getPlaybackControlsListener() {
        return controlsListener;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /**
     * Hands focus back from the skip button to the play or pause button when the controls are
     * hidden.
     */
    @Override
    public void onHidden() {
        setFocusMode(false);
    }

    /**
     * Pauses the player, notifies the PlayerView and the controller, then focuses play, which is
     * the button that becomes visible once paused; linear playback outside live mode leaves focus
     * where it is.
     */
    @Override
    public void pause() {
        Timber.v("On Pause action");
        if (player != null) { player.setPlayWhenReady(false); }
        if (playPauseListener != null) { ((PlayerView) playPauseListener).onPauseState(); }
        if (controlsListener != null) { ((VideoPlaybackController) controlsListener).onActionPause(); }

        if (!isLinearPlayback() || PlaybackModeUtils.isLiveMode(visibilityMode)) {
            buttonFocusNavigator.focusView(playButton);
        }
    }

    /**
     * Mirror of pause(): starts playback, notifies the PlayerView and the controller, then focuses
     * pause, which becomes visible while playing; linear playback outside live mode leaves focus
     * where it is.
     */
    @Override
    public void play() {
        Timber.v("On Play action");
        if (player != null) player.setPlayWhenReady(true);
        if (playPauseListener != null) ((PlayerView) playPauseListener).updatePauseOverlay();
        if (controlsListener != null) ((VideoPlaybackController) controlsListener).onActionPlay();

        if (!isLinearPlayback() || PlaybackModeUtils.isLiveMode(visibilityMode)) {
            buttonFocusNavigator.focusView(pauseButton);
        }
    }

    /**
     * Seeks to the start of the current window and resumes playback; for live video a short toast
     * is shown as well.
     */
    @Override
    public void rewind() {
        Timber.v("On rewind action");
        seekTo(0);
        play();
        if (video != null && video.isLive()) {
            AppUtils.showToastShort(getContext(), R.string.catch_up_to_live);
        }
    }

    /**
     * Stores the video and clears isPlaying on every call, even for the same player; only a
     * different player reference triggers updateTitle. isPlaying becomes true again when
     * PlayerListener sees the ready state.
     */
    @Override
    public void attachPlayer(ExoPlayer player, Video video) {
         this.video = video;
         isPlaying = false;

         if (this.player == player) {
             return;
         }
        this.player = player;
        updateTitle();
    }

    /**
     * Fades the controls in unless visibility mode 1 is set. Visibility becomes VISIBLE only when
     * the 500 ms animation ends, so isShowing() stays false until then, and the end handler checks
     * the mode again in case it changed during the fade. With b false, focus also goes to the play
     * or pause button.
     */
    @Override
    public void show(final boolean b) {
        final int was = getVisibility();

        // mode 1 keeps the controls hidden
        if (visibilityMode == 1) return;

        if (!isShowing()) {
            setAlpha(0.f);
            animate()
                    .setDuration(500)
                    .alpha(1.f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (visibilityMode == 1) {
                                return;
                            }

                            setVisibility(VISIBLE);
                            if (visibilityListener != null) {
                                ((PlayerView) visibilityListener).onControlsVisibilityChanged(getVisibility());
                            }
                            updateTitle();

                            if (!b) {
                                requestPlayPauseFocus();
                            }
                        }
                    });
        } else {
            // Stops a running fade-out without letting it hide the controls.
            animate().setListener(null).cancel();
            setAlpha(1.f);
        }
        // Both paths restart the five-second hide timer, so repeated calls keep the controls on
        // screen.
        reset();

        // With b true, an active cue and a visible skip button that is not yet focused, focus
        // moves to the skip button; otherwise the play and pause focus is refreshed only if the
        // visibility differs from what it was on entry.
        if (cue != null && roundLayout.getVisibility() == VISIBLE && !roundLayout.isFocused() && b) {
            setFocusMode(true);
        } else if (getVisibility() != was) {
            updateFocusIndex();
        }
    }

    @Override
    public void setVisibilityMode(int visibilityMode) {
        this.visibilityMode = visibilityMode;
    }

    @Override
    public void setAssetsOptionsListener(final AssetsOptionsListener listener) {
        assetsListener = listener;
    }

    @Override
    public void setAspectListener(final AspectListener listener) {
    }

    @Override
    public void setControlsListener(final PlaybackControlsListener listener) {
        controlsListener = listener;
    }

    /**
     * A value of zero or less disables the fast-forward media key; the seek-bar state is refreshed
     * after the change.
     */
    public void setFastForwardIncrementMs(final int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
        updateProgressVisibility();
    }

    @Override
    public void setPlayPauseListener(final PlayPauseListener listener) {
        playPauseListener = listener;
    }

    @Override
    public void setResetOrientationListener(final ResetOrientationListener listener){
    }

    /**
     * A value of zero or less disables the rewind media key; the seek-bar state is refreshed after
     * the change.
     */
    public void setRewindDecrementMs(final int rewindMs) {
        this.rewindMs = rewindMs;
        updateProgressVisibility();
    }

    @Override
    public void setSeekDispatcher(final SeekDispatcher seekDispatcher) {
        this.seekDispatcher = seekDispatcher == null ? DefaultSeekDispatcher.INSTANCE : seekDispatcher;
    }

    @Override
    public void setVisibilityListener(final VisibilityListener listener) {
        visibilityListener = listener;
    }

    /**
     * Resumes a hide countdown that was pending before attach. Example: with hideAt at 12,000 ms
     * of uptime and an attach at 9,000, a 3,000 ms timer starts; an attach at 13,000 gives a
     * negative delay and hides at once.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        if (hideAt != C.TIME_UNSET) {
            final long delay = hideAt - SystemClock.uptimeMillis();

            if (delay <= 0) {
                hide();
            } else {
                startHideTimer(delay);
            }
        }
        updateTitle();
    }

    /**
     * Detached views must not keep callbacks queued, so the progress and hide tasks are removed;
     * hideAt is kept so the next attach can resume the countdown.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;
        removeCallbacks(progressTask);
        removeCallbacks(hideRunnable);
    }

    /**
     * SeekBarWidthAnimator is posted to the position view with the new width, so it runs after the
     * current layout pass rather than inside onSizeChanged.
     */
    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        positionView.post(new SeekBarWidthAnimator(this, w));
    }

    /**
     * Gives handleKeyEvent first refusal; any key handled by it or by the children shows the
     * controls and restarts the hide timer.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        final boolean handled = handleKeyEvent(event) || super.dispatchKeyEvent(event);
        if (handled) {
            show(false);
        }
        return handled;
    }

    /**
     * Acts only when the controls are visible and the skip button holds focus. It opens the cue's
     * link when a cue exists, resets the skip progress to zero and reports the key as consumed;
     * otherwise it returns false so the key keeps travelling.
     */
    public final boolean openSkipLink() {
        if (isShowing() && roundLayout.isFocused()) {
            if (cue != null) {
                final String link = cue.getLink();
                DeepLinkHandler.open(link);
            }
            setSkipProgress(0.0F);
            return true;
        }
        return false;
    }

    /**
     * Refreshes the labels and seek bar, then reschedules itself through progressTask; it runs
     * only while visible and attached. Linear video reports progress through the current content
     * segment by wall-clock time, while other video uses the player's own position and duration.
     */
    @Override
    public void updateProgress() {
        if (isShowing() && isAttached) {

            long position, duration;
            String durationText, positionText;
            if (video != null && video.checkVideoType("linear")) {

                final CODESContentObject content = App.instance.component
                        .getContentRepository().getCurrent()
                        .j(null);

                // One-shot visibility refresh: the three progress views are shown only when there
                // is current content, and the flag is cleared so this runs once per request.
                if (pendingLiveUpdate) {
                    seekBar.setVisibility(content != null ? VISIBLE : GONE);
                    positionView.setVisibility(content != null ? VISIBLE : GONE);
                    durationView.setVisibility(content != null ? VISIBLE : GONE);
                    pendingLiveUpdate = false;
                }

                // Segment start, end and duration are each parsed from the current content and
                // converted from seconds to milliseconds by the lambdas.
                final long loopTime = (Long) t_2.h(content)
                        .f(CODESContentObject::getSegmentStartTime)
                        .f(LoopTimeParser.INSTANCE)
                        .f(seconds -> TimeUnit.SECONDS.toMillis((Long) seconds))
                        .j(0L);

                duration = (Long) t_2.h(content)
                        .f(CODESContentObject::getSegmentEndTime)
                        .f(CueTimeParser.INSTANCE)
                        .f(seconds -> TimeUnit.SECONDS.toMillis((Long) seconds))
                        .j(0L);

                final long seekTime = (Long) t_2.h(content)
                        .f(CODESContentObject::getSegmentDuration)
                        .f(SeekTimeParser.INSTANCE)
                        .f(seconds -> TimeUnit.SECONDS.toMillis((Long) seconds))
                        .j(0L);

                // The labels show the segment's start and end as 12-hour clock times, not elapsed
                // values.
                positionText = AppUtils.formatTime12h(loopTime);
                durationText = AppUtils.formatTime12h(duration);
                Calendar calendar = Calendar.getInstance();

                // Position is now minus the segment start, and the bar's duration is the segment
                // length. Example: with a segment start 900 s before now and a 1,800 s duration,
                // position is 900,000 ms and toProgress gives 500 of 1000.
                position = calendar.getTimeInMillis() - loopTime;
                duration = seekTime;

            } else {
                position = player == null ? 0 : player.getCurrentPosition();
                duration = player == null ? C.TIME_UNSET : player.getDuration();
                durationText = formatTime(duration);
                positionText = formatTime(position);

                // Live video hides the seek bar and duration and shows the live label in place of
                // a position.
                if (video != null && video.isLive()) {
                    seekBar.setVisibility(GONE);
                    durationView.setVisibility(GONE);
                    positionView.setText(R.string.live);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                    durationView.setVisibility(View.VISIBLE);
                }
                positionView.setVisibility(View.VISIBLE);
            }

            durationView.setText(durationText);
            // Skipped while dragging, so the preview from onProgressChanged stays, and for live
            // video, so the live label is not replaced.
            if (!isSeeking && video != null && !video.isLive()) {
                positionView.setText(positionText);
            }
            if (!isSeeking) {
                seekBar.setProgress(toProgress(position, duration));
            }
            // The buffered position fills the secondary track on the same 0–1000 scale, using
            // whichever duration was chosen above.
            final long bufferedPosition = player != null ? player.getBufferedPosition() : 0;
            seekBar.setSecondaryProgress(toProgress(bufferedPosition, duration));
            // Removing the pending task first keeps at most one queued progress update.
            removeCallbacks(progressTask);
            scheduleProgressUpdate(position, player);
        }
    }

    /**
     * True hands focus to the skip button at full opacity and makes the current navigator item
     * non-focusable so the D-pad cannot slip back to it; false dims the skip button to half
     * opacity and focuses play or pause again.
     */
    public final void setFocusMode(final boolean isFocused) {
        roundLayout.setFocusable(isFocused);
        roundLayout.setFocusableInTouchMode(isFocused);
        if (isFocused) {
            final View view = buttonFocusNavigator.items.get(buttonFocusNavigator.currentIndex);
            if (view != null) {
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
                Timber.i("unFocusCurrentItem unfocusssss %s", view);
            }
            roundLayout.requestFocus();
            roundLayout.animate().alpha(1.F).setDuration(10).start();
        } else {
            roundLayout.animate().alpha(0.5F).setDuration(10).start();
            updateFocusIndex();
        }
    }

    /**
     * Linear behaviour requires both a video of type "linear" and a logged-in account; either
     * missing falls back to on-demand or live handling.
     */
    public final boolean isLinearPlayback() {
        boolean isLinearEnabled = video != null && video.checkVideoType("linear");
        isLinearEnabled = isLinearEnabled && AppConfig.accountManager.isLoggedIn();
        return isLinearEnabled;
    }

    /**
     * Handles D-pad moves and menu keys from the focus navigator. Left and right do different
     * things by mode: linear playback switches items, live video jumps to the live edge or
     * restarts, and other video seeks in fixed 15 s steps or moves focus.
     */
    public class DirectionalKeyListener extends DirectionalKeyListenerBase {
        public long lastSeekTime;
        /**
         * Queued 1.5 s after the most recent D-pad seek; scheduleSeekReset cancels and requeues it
         * on each press.
         */
        public final Runnable seekResetRunnable = new SeekResetTask(this);

        /**
         * Right press. Linear playback asks the controller for the next item; live video jumps to
         * the default position; otherwise a play or pause button seeks forward and any other item
         * passes focus to the next one unless it is the last.
         */
        @Override
        public boolean onNextClick(View v) {
            if (isLinearPlayback()) {
                Timber.v("On next action");
                if (controlsListener != null) {
                    ((VideoPlaybackController) controlsListener).playNext();
                }
            } else if (video != null && video.isLive()) {
                Timber.v("On Live action");
                if (video != null && video.isLive() && player != null) {
                    ((BasePlayer) player).seekToDefaultPosition();
                }
            } else {
                if (seekableViews.contains(v)) {
                    scheduleSeekReset();
                    Timber.i("seek right");
                    long position = player == null ? 0 : player.getCurrentPosition();
                    long duration = player == null ? C.TIME_UNSET : player.getDuration();
                    // Example: at 590,000 ms of a 600,000 ms video, the target 605,000 is not
                    // below the duration, so no seek happens. The duration > 0 check also stops
                    // seeking when it is unknown, because C.TIME_UNSET is negative.
                    position += 15_000L;
                    if (position < duration && duration > 0) {
                        seekTo(position);
                    }
                } else if (buttonFocusNavigator.currentIndex != buttonFocusNavigator.items.size() - 1) {
                    buttonFocusNavigator.focusNext();
                }
            }
            return true;
        }

        /**
         * Long right press on a seekable button scans forward from the index just past the
         * seekable controls to the first visible item, or to the end of the list, and focuses it;
         * the skip button leaves focus mode in every case.
         */
        @Override
        public boolean onRightLongClick(View v) {
            if (seekableViews.contains(v)) {
                int nextIndex = seekableViews.size() - 1;
                // skip hidden items that follow the seekable controls
                while (++nextIndex < buttonFocusNavigator.items.size()
                        && buttonFocusNavigator.items.get(nextIndex).getVisibility() != VISIBLE);
                buttonFocusNavigator.focusAt(nextIndex);
            }
            setFocusMode(false);
            return true;
        }

        /**
         * Pauses progress refreshes while the user is stepping through the video, records when the
         * step happened and pushes the reset task back so it runs 1.5 s after the last press.
         */
        public final void scheduleSeekReset() {
            removeCallbacks(progressTask);
            lastSeekTime = System.currentTimeMillis();
            removeCallbacks(seekResetRunnable);
            postDelayed(seekResetRunnable, 1_500L);
        }

        /**
         * Left press. Linear playback asks the controller for the previous item; live video calls
         * rewind(); otherwise a play or pause button seeks back 15 s and other items move focus
         * left.
         */
        @Override
        public boolean onPreviousClick(View v) {
            if (isLinearPlayback()) {
                Timber.v("On previous action");
                if (controlsListener != null) {
                    ((VideoPlaybackController) controlsListener).playPrevious();
                }
            } else if (video != null && video.isLive()) {
                rewind();
            } else {

                if (seekableViews.contains(v)) {
                    scheduleSeekReset();
                    Timber.i("seek left");
                    long position = player == null ? 0 : player.getCurrentPosition();
                    long duration = player == null ? C.TIME_UNSET : player.getDuration();
                    position -= 15_000;
                    // Unlike the rewind media key, nothing clamps the target here: from 10,000 ms
                    // the target is -5,000, which fails position > 0, so no seek happens.
                    if (position > 0 && duration > 0) {
                        seekTo(position);
                    }
                } else if (buttonFocusNavigator.currentIndex > seekableViews.size()) {
                    buttonFocusNavigator.focusAt(
                            (buttonFocusNavigator.currentIndex > 0 ? buttonFocusNavigator.currentIndex : buttonFocusNavigator.items.size()) - 1
                    );
                }
            }

            return true;
        }

        @Override
        public boolean onAudioClick(View v) {
            showAudioOptions();
            return true;
        }

        @Override
        public boolean onCaptionsClick(View v) {
            showTrackOptions();
            return true;
        }

        /**
         * Up toggles the skip button's focus mode: it takes focus if visible, unfocused and the
         * controls are showing; otherwise focus returns to play or pause.
         */
        @Override
        public boolean onUpClick(View v) {

             if (roundLayout.getVisibility() == VISIBLE && !roundLayout.isFocused() && isShowing()) {
                setFocusMode(true);
            } else {
                 setFocusMode(false);
             }
            return true;
        }

        /**
         * Opens the track options only when the device manufacturer matches the literal below,
         * ignoring case; elsewhere it returns false so the key is not consumed.
         */
        @Override
        public boolean onAmazonMenuClick(View v) {
            String os = android.os.Build.MANUFACTURER;
            if (os != null && os.equalsIgnoreCase("amazon")) {
                showTrackOptions();
                return true;
            }
            return false;
        }
    }

    /**
     * One object serves as player listener, seek-bar listener and click listener, so its callbacks
     * update the same view state.
     */
    public final class PlayerListener implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
        /**
         * Logs an analytics event and toggles playback for the play and pause buttons, and opens
         * the skip link for the skip button. Every click restarts the hide timer, even without a
         * player.
         */
        @Override
        public void onClick(final View view) {
            if (player != null) {
                if (view == playButton) {
                    ((FirebaseAnalyticsTracker) App.instance.component.analytics()).logEvent(R.string.event_video_play_pressed);
                    play();
                } else if (view == pauseButton) {
                    ((FirebaseAnalyticsTracker) App.instance.component.analytics()).logEvent(R.string.event_video_pause_pressed);
                    pause();
                } else if (view == roundLayout) {
                    openSkipLink();
                }
            }
            reset();
        }

        @Override
        public void onPlayWhenReadyChanged(final boolean b, final int i) {
            updatePlayPauseButtons();
        }

        /**
         * State 3 is Player.STATE_READY and 4 is Player.STATE_ENDED. isPlaying and the controller
         * callbacks are updated only when a controls listener is set, while progress is refreshed
         * for every state change.
         */
        @Override
        public void onPlaybackStateChanged(final int i) {

            updateProgress();
            if (controlsListener != null) {
                if (i == 3) {
                    isPlaying = true;
                    ((VideoPlaybackController) controlsListener).onActionVideoReady();
                    if (PlaybackModeUtils.isLiveMode(visibilityMode)) {
                        updateFocusIndex();
                    }
                }
                if (i == 4) {
                    isPlaying = false;
                    ((VideoPlaybackController) controlsListener).onActionVideoComplete();
                }
            }
        }

        @Override
        public void onPlayerError(final PlaybackException error) {
            Timber.w("onPlayerError %s", error.errorCode);
            if (controlsListener != null) {
                ((VideoPlaybackController) controlsListener).handlePlayerError(error);
            }
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            updateProgressVisibility();
            updateProgress();
        }

        /**
         * Only user drags on non-live video preview the target time; programmatic progress updates
         * from updateProgress change nothing here.
         */
        @Override
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            if (fromUser && video != null && !video.isLive()) {
                positionView.setText(formatTime(progressToMs(progress)));
            }
        }

        /**
         * Stops the controls from hiding mid-drag and marks the drag so updateProgress leaves the
         * thumb and position label alone.
         */
        @Override
        public void onStartTrackingTouch(final SeekBar seekBar) {
            removeCallbacks(hideRunnable);
            isSeeking = true;
        }

        /**
         * Ends the drag, seeks to the time the thumb points at, restarts the hide timer and
         * resumes playback.
         */
        @Override
        public void onStopTrackingTouch(final SeekBar seekBar) {
            isSeeking = false;
            if (player != null) {
                seekTo(progressToMs(seekBar.getProgress()));
            }
            reset();
            play();
        }

        /**
         * A new timeline can change seekability and duration, so both the seek-bar state and the
         * progress are recomputed.
         */
        @Override
        public void onTimelineChanged(final Timeline timeline, final int reason) {
            updateProgressVisibility();
            updateProgress();
        }
    }

    /**
     * Inverse of toProgress on the 0–1000 scale; returns 0 when the duration is unknown. Example:
     * progress 250 of a 120,000 ms video gives 30,000 ms.
     */
    public final long progressToMs(final int progress) {
        final long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : (duration * progress) / 1000L;
    }

    /**
     * Scales a position into the 0–1000 range of the seek bar, returning 0 for an unknown or zero
     * duration to avoid dividing by zero. Example: 30,000 ms of 120,000 ms gives 250.
     */
    public final int toProgress(final long position, final long duration) {
        return duration == C.TIME_UNSET || duration == 0 ? 0 : (int) ((position * 1000L) / duration);
    }

    /**
     * Focuses whichever button is visible: play when the player is not set to play when ready,
     * pause otherwise.
     */
    public final void requestPlayPauseFocus() {
        boolean playing = player != null && player.getPlayWhenReady();
        if (!playing) {
            playButton.requestFocus();
        } else {
            pauseButton.requestFocus();
        }
    }

    /**
     * Every seek in this view goes through here, targeting the player's current window so the
     * position stays within the same media item.
     */
    public final void seekTo(final long positionMs) {
        if (player != null) {
            final int windowIndex = player.getCurrentWindowIndex();
            seekDispatcher.dispatchSeek(player, windowIndex, positionMs);
        }
    }

    /**
     * Lists one entry per distinct audio language, taken from each group's first format; groups
     * without a language are skipped, and nothing opens when no language is found. The chosen
     * entry goes to ValueSetListener.
     */
    public void showAudioOptions() {
        if (player != null && controlsListener != null && video != null) {
            final MappingTrackSelector trackSelector = ((VideoPlaybackController) controlsListener).trackSelectorParams;
            if (trackSelector == null) {
                return;
            }
            final MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            // renderer index 1 holds the audio track groups
            final TrackGroupArray audioTrackGroups = mappedTrackInfo.getTrackGroups(1);
            List<OptionItem> itemList = new ArrayList<>();
            List<String> itemNames = new ArrayList<>();

            for (int i = 0; i < audioTrackGroups.length; i++) {
                TrackGroup group = audioTrackGroups.get(i);
                if (group != null && group.getFormat(0) != null) {
                    Format format = group.getFormat(0);
                    // itemNames deduplicates, so two groups tagged "en" produce a single English
                    // entry.
                    if (!itemNames.contains(format.language)) {
                        if (format.language != null) {
                            itemList.add(new OptionItem(AppUtils.getLanguageName(format.language), format.language));
                            itemNames.add(format.language);
                        }
                    }
                }
            }

            if (itemList.size() == 0) {
                return;
            }
            AppUtils.showOptionsDialog(getContext(), itemList, new ValueSetListener(this), R.string.audio);
        }
    }

    /**
     * Lists a disable entry followed by one entry per text group whose first format has a
     * language; languages are not deduplicated here. The chosen entry goes to FlagChangeListener.
     */
    public void showCaptionOptions() {
        if (player != null && controlsListener != null && video != null) {
            final MappingTrackSelector trackSelector = ((VideoPlaybackController) controlsListener).trackSelectorParams;
            if (trackSelector == null) {
                return;
            }
            final MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
            if (mappedTrackInfo == null) {
                return;
            }
            // renderer index 2 holds the text track groups
            final TrackGroupArray captionTrackGroups = mappedTrackInfo.getTrackGroups(2);
            List<OptionItem> itemList = new ArrayList<>();
            itemList.add(new OptionItem(getContext().getString(R.string.disable_closed_captions), "disable"));

            for (int i = 0; i < captionTrackGroups.length; i++) {
                TrackGroup group = captionTrackGroups.get(i);
                if (group != null && group.getFormat(0) != null) {
                    Format format = group.getFormat(0);
                    if (format.language != null) {
                        itemList.add(new OptionItem(AppUtils.getLanguageName(format.language), format.language));
                    }
                }
            }

            // Two entries is the minimum, because the disable entry is always present; with no
            // captioned groups no dialog is shown.
            if (itemList.size() < 2) {
                return;
            }
            AppUtils.showOptionsDialog(getContext(), itemList, new FlagChangeListener(this), R.string.closed_captions);
        }
    }
}
