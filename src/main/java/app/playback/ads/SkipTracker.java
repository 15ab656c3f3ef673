/*
 * On each progress check, decides whether watch progress goes to the listener, using the skip
 * config from preferences and the player's duration. reset cancels the timer and can also drop the
 * current video and listener.
 */
package app.playback.ads;

import android.os.Handler;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.prefs.Preferences;
import app.core.session.AppConfig;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class SkipTracker {
    public Video currentVideo;
    public SimpleExoPlayer player;
    public Timer timer;
    public Handler handler;
    public PlaybackListener listener;
    public int mode;

    public interface PlaybackListener {
    }

    public final void checkProgress(int seconds, int skipDelay) {
        // Nothing happens unless a video is set and the skip config exists and is enabled.
        if (this.currentVideo != null && Preferences.getSkipConfig() != null && Preferences.getSkipConfig().isEnabled().booleanValue()) {
            int delay = 30;
            if (Preferences.getSkipConfig().getDelay() != null) {
                delay = Preferences.getSkipConfig().getDelay().intValue();
            }
            // The player duration in milliseconds, truncated to whole seconds.
            int videoDuration = (int) TimeUnit.MILLISECONDS.toSeconds(this.player.getDuration());
            // Live and live-linear videos always qualify; otherwise the delay must be shorter than
            // the video, e.g. delay 30 with a 20-second clip never reports.
            boolean canReport = isLiveLinear(this.currentVideo) || this.currentVideo.isLive() || delay < videoDuration;
            // With delay 30, reports start once seconds reaches 29; delays under 5 and mode 0 turn
            // reporting off.
            if (this.mode != 0 && delay >= 5 && canReport && seconds >= delay - 1 && App.instance.appComponent.sessionStore != null) {
                if (isLiveLinear(this.currentVideo) || this.currentVideo.isLive()) {
                    // Live content reports position 0 rather than the elapsed seconds.
                    seconds = 0;
                }
                PlaybackListener playbackListener = this.listener;
                // The listener must be a WatchProgressListener; its controller receives the
                // seconds, skipDelay and true.
                if (playbackListener != null) {
                    ((WatchProgressListener) playbackListener).controller.reportWatchProgress(seconds, skipDelay, true);
                }
            }
        }
    }

    public void reset(boolean isFullReset) {
        Timer currentTimer = this.timer;
        if (currentTimer != null) {
            currentTimer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        // A full reset clears the video, so later checks do nothing until currentVideo is set
        // again.
        if (isFullReset) {
            this.currentVideo = null;
            this.listener = null;
        }
    }

    public SkipTracker(SimpleExoPlayer player, Handler handler, PlaybackListener listener) {
        this.player = player;
        this.handler = handler;
        this.listener = listener;
    }

    public static boolean isLiveLinear(Video video) {
        return video != null && video.checkVideoType("linear") && AppConfig.instance.isLinearChannelsEnabled();
    }
}
