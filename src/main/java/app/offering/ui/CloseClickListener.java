package app.offering.ui;

import android.view.View;

/** The close button of a cue screen: the cue is done, through the host that shows it (BackClickListener). */
public final class CloseClickListener implements View.OnClickListener {
    public final OfferingBaseFragment fragment;

    public CloseClickListener(OfferingBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new BackClickListener(fragment).onClick(view);
    }
}
