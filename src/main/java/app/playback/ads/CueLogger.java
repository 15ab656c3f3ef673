/*
 * Takes each cue request passed to accept and logs it. It turns the request into JSON with the
 * presenter's media helper and hands it to the deep-link handler as a "request//" action.
 */
package app.playback.ads;

import com.prinorix.entity.cues.CueRequest;

import app.config.links.DeepLinkHandler;

import l.a.j0.d;
import timber.log.Timber;

public final class CueLogger implements d {
    public final PlaybackController presenter;

    @Override
    public final void accept(Object obj) {
        PlaybackController presenter = this.presenter;
        // Any object other than a CueRequest fails this cast with ClassCastException.
        CueRequest request = (CueRequest) obj;
        Timber.d("runLogCue");
        DeepLinkHandler.handleAction("request//" + presenter.mediaHelper.toJson(request));
    }

    public CueLogger(PlaybackController presenterImpl) {
        this.presenter = presenterImpl;
    }
}
