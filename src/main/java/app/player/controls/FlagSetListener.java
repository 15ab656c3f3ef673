/*
 * Sends the chosen option's value, cast to String, to the extended controls' listener as a caption
 * selection with Boolean.FALSE; the item must be non-null and the listener a
 * VideoPlaybackController.
 */
package app.player.controls;

import app.options.OptionItem;
import app.options.OptionSelectedListener;
import app.playback.ads.VideoPlaybackController;

public final class FlagSetListener implements OptionSelectedListener {
    public final ExtendedControlsView view;

    public FlagSetListener(ExtendedControlsView view) {
        this.view = view;
    }

    @Override
    public final void onOptionSelected(OptionItem update) {
        ((VideoPlaybackController) this.view.playbackControlsListener).selectCaptions((String) update.value, Boolean.FALSE);
    }
}
