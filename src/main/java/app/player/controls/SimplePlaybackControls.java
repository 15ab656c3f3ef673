/*
 * Minimal playback controls with a seek bar and a cue overlay. The constructor inflates the layout
 * and applies display sizing; attachPlayer binds the ExoPlayer and video and loads cue loops for
 * positive durations. The caller registers getListener() with the player, and its callbacks
 * refresh progress and forward ready, ended and error events to the controls listener. Progress
 * repeats through updateProgress, scheduleProgressUpdate and progressTask while the view is both
 * visible and attached; hide() and reset() do nothing here.
 */
package app.player.controls;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Loop;
import com.prinorix.playback.CueProgressOverlay;
import com.prinorix.video.PlayerView;
import com.google.android.exoplayer2.PlaybackException;
import com.otty.androidtv.R;

import app.config.ConfigManager;
import app.playback.ads.VideoPlaybackController;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;
import java.util.Objects;

import l.a.k0.d2;
import l.a.k0.p2;
import l.a.t_2;

import timber.log.Timber;
public class SimplePlaybackControls extends PlaybackControlsBase {
    /**
     * Passed as defStyleAttr, so no default style attribute is applied.
     */
    public static final int DEFAULT_VALUE = 0;
    public final Runnable idleTask = () -> {
        Objects.requireNonNull(this);
    };
    /**
     * Found in the layout; PlayerSizeConsumer sets its height and it is redrawn after cue loops
     * load.
     */
    public CueProgressOverlay cueOverlay;
    /**
     * Set only by attachPlayer; pause, play and rewind dereference it, so a player must be
     * attached first.
     */
    public ExoPlayer player;
    /**
     * Cleared by attachPlayer and on STATE_ENDED, set on STATE_READY; pause() and play() leave it
     * unchanged, and while controlsListener is null the state callbacks don't touch it.
     */
    public boolean playing;

    public PlaybackControlsBase.PlaybackControlsListener controlsListener;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; updateProgress does nothing while
     * false.
     */
    public boolean attached;
    /**
     * One instance for the life of these controls, returned by getListener.
     */
    public final PlayerEventListener listener = new PlayerEventListener();
    /**
     * Kept non-null: it starts as DefaultSeekDispatcher and setSeekDispatcher maps null back to
     * it.
     */
    public PlaybackControlsBase.SeekDispatcher seekDispatcher;
    public VisibilityListener visibilityListener;
    public PlayPauseListener playPauseListener;

    public SimplePlaybackControls(Context context) {
        super(context, null, DEFAULT_VALUE);
        this.seekDispatcher = DefaultSeekDispatcher.INSTANCE;
        // getLayoutId is overridable and runs here during construction, before any subclass field
        // initializers.
        LayoutInflater.from(context).inflate(this.getLayoutId(), this);
        // Children get focus first; this view takes focus only when none of them wants it.
        this.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        this.seekBar = findViewById(R.id.exo_progress);
        // Progress is in thousandths of the duration; toProgress produces values on this 0..1000
        // scale.
        this.seekBar.setMax(1000);
        this.cueOverlay = findViewById(R.id.cuesProgressOverlay);
        PlayerSizeConsumer sizeConsumer = new PlayerSizeConsumer(this);
        t_2 display = ConfigManager.getDisplayConfig();
        // Applied once, only when display.a is non-null; a null leaves the inflated heights.
        // PlayerSizeConsumer casts it to AppTheme.
        Object value = display.a;
        if (value != null) {
            sizeConsumer.accept(value);
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled;
        if (super.dispatchKeyEvent(event)) {
            handled = true;
        } else {
            handled = false;
        }

        // A key consumed by this view or a child also makes the controls visible; unconsumed keys
        // leave visibility alone and return false.
        if (handled) {
            this.show(false);
        }
        return handled;
    }

    /**
     * Subclasses may inflate another layout, but it must contain exo_progress, which the
     * constructor sizes right after inflating.
     */
    public int getLayoutId() {
        return R.layout.view_playback_simple_control;
    }

    @Override
    public boolean isPlaying() {
        return this.playing;
    }

    /**
     * No lock support: nothing is locked and false is returned.
     */
    @Override
    public boolean setLocked(boolean locked) {
        return false;
    }

    /**
     * Adds no key handling; keys still reach dispatchKeyEvent.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent ke) {
        return false;
    }

    @Override
    public boolean isShowing() {
        // INVISIBLE and GONE both count as not showing, which stops progress refreshes.
        return this.getVisibility() == View.VISIBLE;
    }

    @Override
    public Player.Listener getListener() {
        return this.listener;
    }

    @Override
    public PlaybackControlsBase.PlaybackControlsListener getPlaybackControlsListener() {
        return this.controlsListener;
    }

    @Override
    public void setAspectListener(PlaybackControlsBase.AspectListener aspectListener) {
    }

    public ExoPlayer getPlayer() {
        return this.player;
    }

    @Override
    public void setResetOrientationListener(PlaybackControlsBase.ResetOrientationListener resetOrientationListener) {
    }

    /**
     * Stops the player first, then shows the pause overlay, then notifies the controller. The
     * listeners are cast to PlayerView and VideoPlaybackController, so other implementations throw
     * ClassCastException.
     */
    @Override
    public void pause() {
        Object[] args = new Object[0];
        Timber.v("On Pause action", args);
        this.player.setPlayWhenReady(false);
        PlayPauseListener listener = this.playPauseListener;
        if (listener != null) {
            ((PlayerView) listener).onPauseState();
        }

        PlaybackControlsListener controls = this.controlsListener;
        if (controls != null) {
            ((VideoPlaybackController) controls).onActionPause();
        }

    }

    /**
     * Mirror of pause: resumes the player, hides the pause overlay, then notifies the controller
     * with onActionPlay.
     */
    @Override
    public void play() {
        Object[] args = new Object[0];
        Timber.v("On Play action", args);
        this.player.setPlayWhenReady(true);
        PlayPauseListener listener = this.playPauseListener;
        if (listener != null) {
            ((PlayerView) listener).hidePauseOverlay();
        }

        PlaybackControlsListener controls = this.controlsListener;
        if (controls != null) {
            ((VideoPlaybackController) controls).onActionPlay();
        }

    }

    /**
     * Empty, so the base hide timer's expiry leaves these controls visible.
     */
    @Override
    public void hide() {
    }

    @Override
    public void reset() {
    }

    /**
     * Restarts the current media item from position 0, then resumes through play(), which also
     * notifies the listeners.
     */
    @Override
    public void rewind() {
        Object[] args = new Object[0];
        Timber.v("On rewind action", args);
        int window = ((BasePlayer) this.player).getCurrentMediaItemIndex();
        PlaybackControlsBase.SeekDispatcher dispatcher = this.seekDispatcher;
        ExoPlayer player = this.player;
        ((DefaultSeekDispatcher) dispatcher).dispatchSeek(player, window, 0L);
        this.play();
    }

    @Override
    public void attachPlayer(ExoPlayer player, Video video) {
        // These two run even when the same player is passed again, so re-attaching resets playing
        // and swaps the video but skips the rest.
        this.playing = false;
        this.video = video;
        if (this.player == player) {
            return;
        }

        this.player = player;
        // Refreshes at once so the seek bar shows the new player's position, if visible and
        // attached.
        this.updateProgress();
        // The video must be non-null here; its duration is read only when the player changes.
        double duration = video.getDuration();
        // Cue loops load only for a positive duration; zero or negative leaves cueOverlay as it
        // was.
        if (duration > 0.0D) {
            p2<Loop> cues = (p2) App.instance.services.getCueManager().getCounter();
            LoopDurationFilter loopDurationFilter = new LoopDurationFilter(duration);
            cues = (p2) ((d2) cues).d(loopDurationFilter);
            LoopListHandler loopListHandler = new LoopListHandler(this);
            ((d2) cues).a(loopListHandler);
            this.cueOverlay.invalidate();
        }

    }

    @Override
    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    public void show(boolean animate) {
        // Mode 1 blocks showing entirely; other modes allow it.
        if (this.visibilityMode == 1) {
            return;
        }

        // Already visible: no listener call and no extra refresh. Becoming visible: the listener
        // gets VISIBLE, then updateProgress restarts the refresh loop.
        if (!this.isShowing()) {
            this.setVisibility(View.VISIBLE);
            if (this.visibilityListener != null) {
                int vi = getVisibility();
                ((PlayerView) this.visibilityListener).onControlsVisibilityChanged(vi);
            }

            this.updateProgress();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before updateProgress, which would otherwise return without refreshing.
        this.attached = true;
        this.updateProgress();
    }

    @Override
    public void onDetachedFromWindow() {
        // super cancels the base timers; removing the pending progress and idle tasks keeps
        // nothing running against a detached view.
        super.onDetachedFromWindow();
        this.attached = false;
        this.removeCallbacks(this.progressTask);
        this.removeCallbacks(this.idleTask);
    }

    @Override
    public void updateProgress() {
        // Both checks gate the whole refresh, so a hidden or detached view leaves no refresh
        // scheduled.
        if (this.isShowing()) {
            if (this.attached) {
                Player currentPlayer = this.player;
                long position;
                // With no player, position is 0 and toProgress gives an empty bar.
                if (currentPlayer == null) {
                    position = 0L;
                } else {
                    position = currentPlayer.getCurrentPosition();
                }

                if (this.seekBar != null) {
                    byte zero = 0;
                    this.seekBar.setProgress(this.toProgress(position));
                    Player bufferingPlayer = this.player;
                    long buffered;
                    if (bufferingPlayer == null) {
                        buffered = (long) zero;
                    } else {
                        buffered = bufferingPlayer.getBufferedPosition();
                    }

                    // Secondary progress shows the buffered position on the same 0..1000 scale.
                    this.seekBar.setSecondaryProgress(this.toProgress(buffered));
                }

                // Removing the pending task first keeps a single refresh chain; without it, each
                // callback calling here would add another repeating chain.
                this.removeCallbacks(this.progressTask);
                this.scheduleProgressUpdate(position, this.player);
            }
        }
    }

    @Override
    public void setVisibilityMode(int mode) {
        this.visibilityMode = mode;
    }

    /**
     * Example: position 30000 ms of a 120000 ms duration gives 30000 * 1000 / 120000 = 250.
     */
    public final int toProgress(long position) {
        Player currentPlayer = this.player;
        long duration;
        if (currentPlayer == null) {
            duration = -9223372036854775807L;
        } else {
            duration = currentPlayer.getDuration();
        }

        // -9223372036854775807 is ExoPlayer's C.TIME_UNSET; an unset or zero duration yields 0,
        // which also avoids dividing by zero. Positions past the duration give values above 1000.
        return duration != -9223372036854775807L && duration != 0L ? (int) (position * 1000L / duration) : 0;
    }

    @Override
    public void setAssetsOptionsListener(AssetsOptionsListener listener) {
        this.assetsListener = listener;
    }

    @Override
    public void setControlsListener(PlaybackControlsListener optionsListener) {
        this.controlsListener = optionsListener;
    }

    @Override
    public void setPlayPauseListener(PlayPauseListener playPauseListener) {
        this.playPauseListener = playPauseListener;
    }

    @Override
    public void setSeekDispatcher(SeekDispatcher dispatcher) {
        this.seekDispatcher = dispatcher == null ? DefaultSeekDispatcher.INSTANCE : dispatcher;
    }

    /**
     * Most callbacks only pass through to the Player.Listener defaults; discontinuity, error, playback state and timeline
     * changes act on these controls.
     */
    public final class PlayerEventListener implements Player.Listener, View.OnClickListener {

        @Override
        public void onTracksChanged(Tracks trackSelections) {
            Player.Listener.super.onTracksChanged(trackSelections);
        }

        @Override
        public void onMetadata(Metadata metadata) {
            Player.Listener.super.onMetadata(metadata);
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
        public void onCues(List cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onCues(CueGroup cues) {
            Player.Listener.super.onCues(cues);
        }

        @Override
        public void onPlayerErrorChanged(PlaybackException error) {
            Player.Listener.super.onPlayerErrorChanged(error);
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
            Player.Listener.super.onLoadingChanged(isLoading);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            Player.Listener.super.onPlaybackParametersChanged(playbackParameters);
        }

        @Override
        public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
            Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            Player.Listener.super.onIsPlayingChanged(isPlaying);
        }

        @Override
        public void onSurfaceSizeChanged(int width, int height) {
            Player.Listener.super.onSurfaceSizeChanged(width, height);
        }

        @Override
        public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
            Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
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
        public void onVolumeChanged(float volume) {
            Player.Listener.super.onVolumeChanged(volume);
        }

        @Override
        public void onAvailableCommandsChanged(Player.Commands commands) {
            Player.Listener.super.onAvailableCommandsChanged(commands);
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onIsLoadingChanged(boolean isLoading) {
            Player.Listener.super.onIsLoadingChanged(isLoading);
        }

        @Override
        public void onRenderedFirstFrame() {
            Player.Listener.super.onRenderedFirstFrame();
        }

        @Override
        public void onVideoSizeChanged(VideoSize videoSize) {
            Player.Listener.super.onVideoSizeChanged(videoSize);
        }

        @Override
        public void onEvents(Player player, Player.Events events) {
            Player.Listener.super.onEvents(player, events);
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);
        }

        /**
         * Clicks are accepted but do nothing.
         */
        @Override
        public void onClick(View v) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
            Player.Listener.super.onPositionDiscontinuity(reason);
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            // A seek or jump moves the position without a state change, so the bar is refreshed
            // here.
            SimplePlaybackControls.this.updateProgress();
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            // Only the error code is logged; the full error goes to the controller's
            // handlePlayerError.
            Object[] args = {error.errorCode};
            Timber.w("onPlayerError %s", args);
            PlaybackControlsListener listener = SimplePlaybackControls.this.controlsListener;
            if (listener != null) {
                ((VideoPlaybackController) listener).handlePlayerError(error);
            }

        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // The refresh runs before the listener check, so the bar updates even with no controls
            // listener.
            SimplePlaybackControls.this.updateProgress();
            SimplePlaybackControls controls = SimplePlaybackControls.this;
            PlaybackControlsListener listener = controls.controlsListener;
            if (listener == null) {
                return;
            }

            // 3 is STATE_READY: playing is set before onActionVideoReady, so the controller sees
            // isPlaying() true during that call.
            if (playbackState == 3) {
                controls.playing = true;
                ((VideoPlaybackController) listener).onActionVideoReady();
                Objects.requireNonNull(SimplePlaybackControls.this);
            }

            // 4 is STATE_ENDED: playing is cleared, then onActionVideoComplete runs. Idle and
            // buffering states only refresh progress.
            if (playbackState == 4) {
                SimplePlaybackControls current = SimplePlaybackControls.this;
                current.playing = false;
                ((VideoPlaybackController) current.controlsListener).onActionVideoComplete();
            }

        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            // A new timeline may bring a new duration, so the bar is rescaled.
            SimplePlaybackControls.this.updateProgress();
        }
    }
}
