/*
 * Abstract base for player control overlays: it holds the shared views, cue and video, two
 * countdown timers and the listener interfaces that subclasses implement or accept. It supplies
 * progress-refresh scheduling, a hide timer that calls hide(), a cue countdown and skip-button
 * dimming, while subclasses supply player binding, showing and progress drawing. Detaching from
 * the window cancels both timers.
 */
package app.player.controls;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prinorix.entity.Video;
import com.prinorix.entity.cues.Cue;
import com.prinorix.ui.view.custom.RoundRectLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

public abstract class PlaybackControlsBase extends FrameLayout {
    /**
     * This class never assigns these views; subclasses set them from their layout, and only
     * roundLayout is null-checked here.
     */
    public SeekBar seekBar;
    public TextView textView;
    public RoundRectLayout roundLayout;
    public Cue cue;
    /**
     * Starts at 0; nothing in this class changes it, and getResizeMode returns it.
     */
    public int resizeMode = 0;
    public Video video = null;
    /**
     * Bound to this view's updateProgress, so posting it runs the subclass override; the same
     * object is the token for removeCallbacks.
     */
    public final Runnable progressTask = this::updateProgress;
    /**
     * Starts at 2; SimplePlaybackControls refuses to show while this is 1.
     */
    public int visibilityMode = 2;
    /**
     * Auto-hide timer from startHideTimer; each start cancels the previous one.
     */
    public CountDownTimer timer;
    /**
     * Cue countdown from startCountdown; at most one runs, since a new start cancels the old.
     */
    public CountDownTimer countDownTimer;
    public AssetsOptionsListener assetsListener;
    public static final int DEFAULT_MODE = 0;

    public PlaybackControlsBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when roundLayout is null.
     */
    public void startCountdown(float seconds) {
        if (this.roundLayout != null) {
            // The cast applies before the multiply, so fractions are dropped: 2.7 seconds gives 2
            // * 1000 = 2000 ms.
            long durationMs = (long) seconds * 1000L;
            CountDownTimer current = this.countDownTimer;
            if (current != null) {
                current.cancel();
                this.countDownTimer = null;
            }

            // Ticks every 1000 ms over durationMs; start() returns the timer itself, which is kept
            // so it can be cancelled later.
            this.countDownTimer = (new CueCountdownTimer(this, durationMs, 1000L)).start();
        }
    }

    public interface AssetsOptionsListener {
    }

    public interface AspectListener {
    }

    /**
     * DefaultSeekDispatcher implements this, seeking only when the player is non-null and
     * returning true.
     */
    public interface SeekDispatcher {
        boolean dispatchSeek(ExoPlayer player, int window, long positionMs);
    }

    public interface PlayPauseListener {
    }

    /**
     * SimplePlaybackControls calls this with the view's visibility when it becomes visible.
     */
    public interface VisibilityListener {
        void onControlsVisibilityChanged(int visibility);
    }

    public interface ResetOrientationListener {
    }

    public interface PlaybackControlsListener {
    }

    public int getResizeMode() {
        return this.resizeMode;
    }

    // Schedules the next progress refresh unless the player is missing, idle (1) or ended (4);
    // while playing (ready, 3) the delay is aligned to the next half-second of playback.
    public void scheduleProgressUpdate(long position, Player player) {
        int state;
        if (player == null) {
            state = 1;
        } else {
            state = player.getPlaybackState();
        }

        // player cannot be null here: a null player gave state 1 above, which skips this branch.
        if (state != 1 && state != 4) {
            boolean playWhenReady = player.getPlayWhenReady();
            long delay = 500L;
            if (playWhenReady && state == 3) {
                // Example while playing: position 1230 ms gives 500 - 230 = 270 ms; position 1460
                // ms leaves 40 ms, under 100, so the wait is 540 ms. Paused or buffering waits a
                // flat 500 ms.
                long untilNext = 500L - position % 500L;
                delay = untilNext < 100L ? 500L + untilNext : untilNext;
            }

            // In SimplePlaybackControls, updateProgress removes the pending task and calls back
            // here, so refreshes repeat until the player is idle or ended.
            this.postDelayed(this.progressTask, delay);
        }
    }

    /**
     * Restarts the auto-hide: any previous timer is cancelled, per-second ticks do nothing, and
     * hide() runs when timeout ms have passed.
     */
    public void startHideTimer(long timeout) {
        CountDownTimer current = this.timer;
        if (current != null) {
            current.cancel();
            this.timer = null;
        }

        this.timer = (new CountDownTimer(timeout, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                PlaybackControlsBase.this.hide();
            }
        }).start();
    }

    /**
     * Cancels both timers so neither fires on a detached view; overrides must call super, as
     * SimplePlaybackControls does.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer current = this.timer;
        if (current != null) {
            current.cancel();
            this.timer = null;
        }

        current = this.countDownTimer;
        if (current != null) {
            current.cancel();
            this.countDownTimer = null;
        }

    }

    public abstract Player.Listener getListener();

    public abstract PlaybackControlsListener getPlaybackControlsListener();

    public abstract boolean isPlaying();

    public abstract boolean isShowing();

    public abstract void pause();

    public abstract void play();

    public abstract void rewind();

    public abstract void attachPlayer(ExoPlayer player, Video video);

    public abstract void hide();

    public abstract void updateProgress();

    public abstract void setAspectListener(AspectListener listener);

    public abstract void setAssetsOptionsListener(AssetsOptionsListener listener);

    public abstract void setControlsListener(PlaybackControlsListener listener);

    public abstract void setPlayPauseListener(PlayPauseListener listener);

    public abstract void setResetOrientationListener(ResetOrientationListener listener);

    public abstract void setSeekDispatcher(SeekDispatcher dispatcher);

    public abstract void setVisibilityListener(VisibilityListener listener);

    public abstract void setVisibilityMode(int mode);

    public abstract boolean setLocked(boolean locked);

    public abstract void reset();

    public abstract void show(boolean animate);

    public abstract boolean handleKeyEvent(KeyEvent keyEvent);

    /**
     * Hook run by hideImmediately once the view is GONE; empty here.
     */
    public void onHidden() {
    }

    /** The options overlay of controls that have one. */
    public FrameLayout overlayContainer;

    /** Controls with a full screen button switch to or from full screen; true when they did. */
    public boolean toggleFullScreen(boolean fullScreen) {
        return false;
    }

    /** Whether an ad plays in these controls' player. */
    public boolean isAdPlaying() {
        return false;
    }

    /** The skip button's wait, as the fraction of it still to go; 0 when the skip is open. */
    public float skipProgress;

    /**
     * Any positive fraction dims roundLayout to half alpha, e.g. 0.25 gives 0.5; 0 or less
     * restores full opacity.
     */
    public void setSkipProgress(float progress) {
        skipProgress = progress;
        if (roundLayout != null) {
            roundLayout.setAlpha(progress > 0f ? 0.5f : 1f);
        }
    }

    /**
     * Hides at once with GONE, then runs onHidden; the timers are left running.
     */
    public void hideImmediately() {
        setVisibility(GONE);
        onHidden();
    }
}
