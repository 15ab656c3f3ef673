/*
 * Forwards the chosen option's value, cast to String, to the TV controls' listener as an audio
 * track selection; the item must be non-null and the listener a VideoPlaybackController.
 */
package app.player.controls;

import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.playback.ads.VideoPlaybackController;

public final class ValueSetListener implements OptionSelectedListener {
    public final TvPlaybackControlView view;

    public ValueSetListener(TvPlaybackControlView view) {
        this.view = view;
    }

    @Override
    public final void onOptionSelected(OptionItem update) {
        ((VideoPlaybackController) this.view.controlsListener).selectAudioTrack((String) update.value);
    }
}
