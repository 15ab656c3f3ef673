package app.core.session;

import android.content.Context;
import android.content.Intent;

import com.prinorix.entity.Video;
import com.prinorix.playback.helpers.PlaybackServiceImpl;

import app.config.ConfigLoader;
import app.playback.PlaybackEvent;
import app.user.account.AccountManager;
import timber.log.Timber;

/**
 * The playback state of this app run: whether background playback runs, the event the player host
 * has still to handle, the free-to-play window, linear playback and the end of a playback queue.
 */
public class AppConfig {
    public static final AppConfig instance = new AppConfig();
    public static final AccountManager accountManager = AccountManager.instance;

    /** Background playback (the playback service) is running. */
    public boolean isRunning;
    public PlaybackEvent pendingEvent;
    public long freeToPlayEndMillis;
    public boolean queueEnded;

    public boolean isLinearEnabled() {
        return ConfigLoader.getConfig().f(app.config2.AppConfig::isLinearEnabled).j(Boolean.FALSE);
    }

    public boolean isLinearChannelsEnabled() {
        return isLinearEnabled();
    }

    /** Linear channels can be switched only by a signed-in viewer. */
    public boolean isChannelNavigationDisabled() {
        return !accountManager.isLoggedIn();
    }

    /** Stops the background playback service. */
    public void stop(Context context) {
        context.stopService(new Intent(context, PlaybackServiceImpl.class));
        isRunning = false;
    }

    /** Suggestions are offered after on-demand videos, not after live ones. */
    public int suggestionCount(Video video) {
        return video != null && !video.isLive() && !video.checkVideoType("linear") ? 1 : 0;
    }

    /** At the countdown's end the next episode plays. */
    public boolean isAutoplayNextEnabled() {
        return true;
    }

    public void onPlaybackQueueEnded() {
        queueEnded = true;
    }

    public boolean isFreeToPlay() {
        return freeToPlayEndMillis > System.currentTimeMillis();
    }

    public long getFreeToPlayRemaining() {
        return Math.max(0L, freeToPlayEndMillis - System.currentTimeMillis());
    }

    public void expireFreeToPlay() {
        freeToPlayEndMillis = 0L;
    }

    public void onOfferingSkipped() {
        Timber.d("offering skipped");
    }
}
