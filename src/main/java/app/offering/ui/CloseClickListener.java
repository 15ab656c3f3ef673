package app.offering.ui;

import android.view.View;

/** The close button of a cue screen: the cue is done, through the controller when one is bound. */
public final class CloseClickListener implements View.OnClickListener {
    public final OfferingBaseFragment fragment;

    public CloseClickListener(OfferingBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.applyCueOrFallback();
    }
}
