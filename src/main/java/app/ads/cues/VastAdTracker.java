/*
 * Base for a VAST ad player that reports quartile progress and handles stopping. trackProgress
 * reads the current VAST from the repository. It sends each quartile's beacon URLs through the
 * repository once and then posts a matching shared task to the handler. Subclasses supply the
 * view, pause, duration and ad loading. stopTimer clears the running flag, adjusts seekPosition
 * when full-duration ads are on, and calls the subclass pause. The handler has no assignment here,
 * so it must be set before trackProgress reaches a quartile.
 */
package app.ads.cues;

import android.os.Handler;
import android.view.View;

import com.prinorix.entity.VAST;

import app.config.ConfigManager;
import app.config.VastRepository;
import app.config2.AppTheme;
import app.playback.ads.ShowcaseGuard;
import l.a.t_2;
import timber.log.Timber;

public abstract class VastAdTracker extends ShowcaseGuard implements AdsPlayer {
    public String vastUrl = null;
    public boolean hasStarted = false;
    public t_2<VastListener> eventSubject = (t_2<VastListener>) t_2.b;
    /**
     * Default interval; stopTimer derives seekPosition from it when full-duration ads are on.
     */
    public double progressIntervalSeconds = 30.0d;
    public Handler handler;
    public long seekPosition = 0;
    public boolean running = false;
    public boolean isEnabled = false;
    public long progressMs = 0;
    /** Seconds of all the ads of the cues, when full-duration ads are on. */
    public long totalAdDuration;
    public final VastRepository tracker;
    public final t_2<AppTheme> adSignals;

    /**
     * Built during field initialization, so the task receives this instance before the constructor
     * body has set tracker and isEnabled.
     */
    public Runnable progressTask = new ProgressTask(this);

    public abstract void attachView(View view);


    public void trackProgress(long position) {
        VAST vastData = this.tracker.getVast();
        if (vastData != null && vastData.mProgressEvents != null) {
            // A quartile fires only when its URL list is non-empty, its offset key is still
            // present and position is strictly greater than the parsed offset. Removing the key
            // makes each quartile fire once per VAST object. The three checks run in order in one
            // call, so a jump past all offsets fires all three. A non-numeric offset makes
            // parseDouble throw, and the later checks are skipped.
            if (vastData.mFirstQuartileURLs != null && vastData.mFirstQuartileURLs.size() > 0 && vastData.mProgressEvents.get("firstQuartile") != null && position > Double.parseDouble(vastData.mProgressEvents.get("firstQuartile"))) {
                vastData.mProgressEvents.remove("firstQuartile");
                this.tracker.trackEvents(vastData.mFirstQuartileURLs, "First Quartile");
                this.handler.post(FirstQuartileTask.INSTANCE);
            }

            if (vastData.mMidpointURLs != null && vastData.mMidpointURLs.size() > 0 && vastData.mProgressEvents.get("midpoint") != null && position > Double.parseDouble(vastData.mProgressEvents.get("midpoint"))) {
                vastData.mProgressEvents.remove("midpoint");
                this.tracker.trackEvents(vastData.mMidpointURLs, "Midpoint");
                this.handler.post(MidpointTask.INSTANCE);
            }

            if (vastData.mThirdQuartileURLs != null && vastData.mThirdQuartileURLs.size() > 0 && vastData.mProgressEvents.get("thirdQuartile") != null && position > Double.parseDouble(vastData.mProgressEvents.get("thirdQuartile"))) {
                vastData.mProgressEvents.remove("thirdQuartile");
                this.tracker.trackEvents(vastData.mThirdQuartileURLs, "Third Quartile");
                this.handler.post(ThirdQuartileTask.INSTANCE);
            }
        }
    }

    public void stopTimer() {
        Object[] args = new Object[1];
        // Read before running is cleared, so the log shows whether this call found the timer
        // already stopped.
        boolean alreadyStopped = !this.running;
        args[0] = alreadyStopped;
        Timber.d("Timer stop already stopped - %s", args);

        this.running = false;
        if (this.isEnabled) {
            // The cast applies before the subtraction, so 30.0 gives 29 and 30.9 also gives 29.
            this.seekPosition = (int) this.progressIntervalSeconds - 1;
        }
        pause();
    }

    @Override
    public abstract void pause();

    public abstract long getDuration();

    public abstract void loadAd(String adUrl);

    public VastAdTracker(VastRepository vastRepository) {
        this.tracker = vastRepository;
        this.adSignals = ConfigManager.getDisplayConfig();
        // The full-duration flag comes from the display config, with false passed to j.
        isEnabled =
                (boolean) this.adSignals
                        .f(AppTheme::isAdsFullDurationEnabled).j(false);
    }

    /**
     * Callbacks for how an ad ends: completion, ending with a flag for hiding the offering, and
     * cancellation.
     */
    public interface VastListener {
        void onAdCompleted(boolean completed);

        void onAdEnded(boolean hideOffering);

        void onAdCancelled();
    }
}
