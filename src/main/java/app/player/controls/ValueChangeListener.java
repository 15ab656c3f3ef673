/*
 * Forwards the chosen option's value, cast to String, to the extended controls' listener as an
 * audio track selection; the item must be non-null and the listener a VideoPlaybackController.
 */
package app.player.controls;

import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.playback.ads.VideoPlaybackController;

public final class ValueChangeListener implements OptionSelectedListener {
    public final ExtendedControlsView view;

    public ValueChangeListener(ExtendedControlsView viewControlsView) {
        this.view = viewControlsView;
    }

    @Override
    public final void onOptionSelected(OptionItem update) {
        ((VideoPlaybackController) this.view.playbackControlsListener).selectAudioTrack((String) update.value);
    }
}
