package app.core.ads;

import android.content.Context;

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
    }
}
