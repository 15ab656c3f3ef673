package app.offering.ui;

import l.a.j0.d;

/** The cue screen goes to the background: the bound controller's cue timers stop and it lets go. */
public final class PauseServiceConsumer implements d {
    public final OfferingBaseFragment fragment;

    public PauseServiceConsumer(OfferingBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object service) {
        new UnbindConsumer(fragment).accept(service);
        fragment.playbackService = null;
    }
}
