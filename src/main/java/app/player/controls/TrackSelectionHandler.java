/*
 * Opens the TV controls' track menus from an option choice: "captions" shows caption options and
 * "audio" shows audio options. A null item, a null value or any other string does nothing;
 * matching is case-sensitive, and a non-String value throws ClassCastException.
 */
package app.player.controls;

import app.options.OptionItem;
import app.options.OptionSelectedListener;

import java.util.Objects;

public final class TrackSelectionHandler implements OptionSelectedListener {
    public final TvPlaybackControlView view;

    public TrackSelectionHandler(TvPlaybackControlView viewControlsView) {
        this.view = viewControlsView;
    }

    @Override
    public final void onOptionSelected(OptionItem update) {
        TvPlaybackControlView controls = this.view;
        Objects.requireNonNull(controls);
        if (update != null) {
            Object value = update.value;
            if (value != null) {
                String option = (String) value;
                if (!option.equals("captions")) {
                    if (option.equals("audio")) {
                        controls.showAudioOptions();
                    }
                } else {
                    controls.showCaptionOptions();
                }
            }
        }
    }

}
