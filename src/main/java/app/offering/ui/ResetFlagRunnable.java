package app.offering.ui;

/**
 * Refreshes the ad counter only while a refresh is pending. The flag is cleared first, so several
 * queued runs refresh only once.
 */
public final class ResetFlagRunnable implements Runnable {
    public final AdsFragment fragment;

    @Override
    public final void run() {
        AdsFragment adOverlayFragment = this.fragment;
        if (adOverlayFragment.pendingRefresh) {
            adOverlayFragment.pendingRefresh = false;
            adOverlayFragment.updateCounter(adOverlayFragment.playback);
        }
    }

    public ResetFlagRunnable(AdsFragment adOverlayFragment) {
        this.fragment = adOverlayFragment;
    }
}
