/*
 * Opens the extended controls' track dialogs from an option choice: "captions" opens the captions
 * dialog and "audio" the audio dialog. A null item, a null value or any other string does nothing;
 * matching is case-sensitive, and a non-String value throws ClassCastException.
 */
package app.player.controls;

import app.options.OptionItem;
import app.options.OptionSelectedListener;

import java.util.Objects;

public final class TrackSelectionListener implements OptionSelectedListener {
    public final ExtendedControlsView view;

    public TrackSelectionListener(ExtendedControlsView viewControlsView) {
        this.view = viewControlsView;
    }

    @Override
    public final void onOptionSelected(OptionItem update) {
        ExtendedControlsView viewControlsView = this.view;
        Objects.requireNonNull(viewControlsView);
        if (update != null) {
            Object value = update.value;
            if (value != null) {
                String option = (String) value;
                if (!option.equals("captions")) {
                    if (option.equals("audio")) {
                        viewControlsView.showAudioDialog();
                    }
                } else {
                    viewControlsView.showCaptionsDialog();
                }
            }
        }
    }
}
