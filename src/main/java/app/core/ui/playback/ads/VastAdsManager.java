package app.core.ui.playback.ads;

import android.content.Context;

import com.prinorix.entity.VAST;

import app.ads.cues.VastAdPlayer;
import app.ads.cues.VastAdTracker.VastListener;
import app.config.ConfigManager;
import app.config2.AppConfig;
import app.core.ads.TruexAdapter;
import app.config.VastRepository;
import timber.log.Timber;

/**
 * The VAST ad player of a playback with what the controller adds around it: interactive (TrueX)
 * ads, whose config URL comes in the VAST, companion ads beside the video, the cue type playback
 * was entered with, and whether an ad break is active.
 */
public class VastAdsManager extends VastAdPlayer {
    public boolean truexActive;
    public boolean isActive;
    public boolean companionAdsEnabled;
    public VAST currentAd;
    public TruexRenderer truexRenderer;
    public CompanionRenderer companionRenderer;
    public String entryCueType;
    public long adDurationMillis;

    public VastAdsManager(Context context, VastRepository vastRepository) {
        super(context, vastRepository);
    }

    /** The interactive ad is over: the break ends as a played ad's does. */
    public void onInteractiveAdEnded(boolean completed) {
        VastListener listener = eventSubject.a;
        if (listener != null) {
            listener.onAdCompleted(completed);
        }
    }

    public VastAdsManager getAdTracker() {
        return this;
    }

    /** An ad of the break started: it is the current one, with its length. */
    public void onAdStarted(int position, long durationMillis) {
        isActive = true;
        currentAd = tracker.getVast();
        adDurationMillis = durationMillis;
        // An interactive ad, with them on in the build's settings, gets the renderer the controller then starts.
        if (truexRenderer == null && isTruexAd(currentAd) && ConfigManager.getPlayerConfig().f(AppConfig::isTruexEnabled).j(false)) {
            truexRenderer = new TruexAdapter(context);
        }
        Timber.d("ad %s started, %s ms", position, durationMillis);
    }
}
