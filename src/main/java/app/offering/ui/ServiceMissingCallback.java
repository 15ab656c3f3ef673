package app.offering.ui;

/** The cue is done and no playback is bound (a cue opened on its own): the screen closes. */
public final class ServiceMissingCallback implements Runnable {
    public final OfferingBaseFragment fragment;

    public ServiceMissingCallback(OfferingBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.close();
    }
}
