package app.core.ui;

import android.view.View;

import com.prinorix.ui.CODESMainActivity;

import app.core.radio.GlobalRadio;

/** The radio button: the header video stops so the radio can be heard, and the radio state is synced. */
public final class GlobalRadioClickListener implements View.OnClickListener {
    public final CODESMainActivity activity;

    public GlobalRadioClickListener(final CODESMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.playbackViewModel.stopPlayback();
        GlobalRadio.sync();
    }
}
