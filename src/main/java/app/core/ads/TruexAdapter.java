package app.core.ads;

import android.content.Context;

import java.util.Map;

import app.core.ui.playback.ads.TruexRenderer;
import app.core.ui.playback.ads.VastAdsManager;

/** The interactive (TrueX) ad renderer of a playback, and what became of its ad. */
public class TruexAdapter implements TruexRenderer {
    public final i.w.a.i_2 renderer;
    public VastAdsManager listener;
    public boolean adStarted;
    public boolean adCompleted;
    public boolean adCancelled;

    public TruexAdapter(Context context) {
        renderer = new i.w.a.i_2(context);
        for (i.w.a.g_2 event : i.w.a.g_2.values()) {
            renderer.a.put(event, this::onEvent);
        }
    }

    /** The renderer's events: its ad started, or it ended (watched, free pod, failed, none found, viewer left). */
    private void onEvent(i.w.a.g_2 event, Map<String, ?> data) {
        if (event == i.w.a.g_2.AD_STARTED) {
            adStarted = true;
            return;
        }
        adCompleted = event == i.w.a.g_2.AD_COMPLETED || event == i.w.a.g_2.AD_FREE_POD;
        adCancelled = event == i.w.a.g_2.USER_CANCEL_STREAM;
        if (listener != null) {
            listener.onInteractiveAdEnded(adCompleted);
        }
    }
}
