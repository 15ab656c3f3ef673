package app.player.log;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.MediaSource;

/**
 * Logs each DRM session callback with the seconds since this logger was created, so all timestamps
 * are relative to its construction.
 */
public class DrmEventLogger extends ElapsedTimer implements DrmSessionEventListener {

    @Override
    public void onDrmKeysRemoved(int index, MediaSource.MediaPeriodId periodId) {
        v.a.a.d.g("drmKeysRemoved [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void onDrmKeysLoaded(int index, MediaSource.MediaPeriodId periodId) {
        v.a.a.d.g("drmKeysLoaded [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void onDrmSessionAcquired(int index, MediaSource.MediaPeriodId periodId, int state) {
        v.a.a.d.g("drmSessionAcquired [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void onDrmSessionReleased(int index, MediaSource.MediaPeriodId periodId) {
        v.a.a.d.a("drmSessionReleased [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void onDrmKeysRestored(int index, MediaSource.MediaPeriodId periodId) {
        v.a.a.d.g("drmKeysRestored [" + elapsedText() + "]", new Object[0]);
    }

    @Override
    public void onDrmSessionAcquired(int index, MediaSource.MediaPeriodId periodId) {
        // This callback is not logged; it forwards to the listener's default method.
        DrmSessionEventListener.super.onDrmSessionAcquired(index, periodId);
    }

    @Override
    public void onDrmSessionManagerError(int index, MediaSource.MediaPeriodId periodId, Exception error) {
        v.a.a.d.e(error, "internalError [ %s, %s]", elapsedText(), "drmSessionManagerError");
    }

}
