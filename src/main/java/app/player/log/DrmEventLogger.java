/*
 * Logs DRM session events from the player, each with the seconds elapsed since this logger was
 * created, using the timer inherited from ElapsedTimer.
 */
package app.player.log;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;
import timber.log.Timber;

public class DrmEventLogger extends ElapsedTimer implements DrmSessionEventListener {

    @Override
    public void onDrmKeysRemoved(int index, MediaSource.MediaPeriodId periodId) {
        Timber.i("drmKeysRemoved [" + elapsedText() + "]");
    }

    @Override
    public void onDrmKeysLoaded(int index, MediaSource.MediaPeriodId periodId) {
        Timber.i("drmKeysLoaded [" + elapsedText() + "]");
    }

    @Override
    public void onDrmSessionAcquired(int index, MediaSource.MediaPeriodId periodId, int state) {
        Timber.i("drmSessionAcquired [" + elapsedText() + "]");
    }

    @Override
    public void onDrmSessionReleased(int index, MediaSource.MediaPeriodId periodId) {
        // Release is logged at debug level, unlike the info level used for the other session
        // events.
        Timber.d("drmSessionReleased [" + elapsedText() + "]");
    }

    @Override
    public void onDrmKeysRestored(int index, MediaSource.MediaPeriodId periodId) {
        Timber.i("drmKeysRestored [" + elapsedText() + "]");
    }

    @Override
    public void onDrmSessionAcquired(int index, MediaSource.MediaPeriodId periodId) {
        // This callback is not logged; it forwards to the listener's default method.
        DrmSessionEventListener.super.onDrmSessionAcquired(index, periodId);
    }

    @Override
    public void onDrmSessionManagerError(int index, MediaSource.MediaPeriodId periodId, Exception error) {
        // The exception is passed to the logger so its stack trace is kept next to the elapsed
        // time.
        Timber.e(error, "internalError [ %s, %s]", elapsedText(), "drmSessionManagerError");
    }

}
