/*
 * Turns a companion page's events into app actions: only "close" acts, and its work is posted to
 * the main thread because JavaScript bridge calls arrive on a web view thread.
 */
package app.core.ads;

import android.os.Handler;
import android.os.Looper;

import app.core.ui.playback.ads.VastAdsManager;

/** A companion page's events: "close" removes it and the ad break goes on to its end. */
public class CompanionEventListener {
    public final CompanionWebViewRenderer renderer;
    public final VastAdsManager adsManager;

    public CompanionEventListener(CompanionWebViewRenderer renderer, VastAdsManager adsManager) {
        this.renderer = renderer;
        this.adsManager = adsManager;
    }

    public void onEvent(String event) {
        if ("close".equals(event)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                renderer.dismiss();
                // When no listener is set, only the page is removed and no completion is reported.
                app.ads.cues.VastAdTracker.VastListener listener = adsManager.eventSubject.a;
                if (listener != null) listener.onAdCompleted(true);
            });
        }
    }
}
