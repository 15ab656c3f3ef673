package app.offering.ui;

/**
 * Refreshes the ad counter only while a refresh is pending. The flag is cleared first, so several
 * queued runs refresh only once.
 */
public final class ResetFlagRunnable implements Runnable {
    public final AdOverlayFragment fragment;

    @Override
    public final void run() {
        AdOverlayFragment adOverlayFragment = this.fragment;
        if (adOverlayFragment.pendingRefresh) {
            adOverlayFragment.pendingRefresh = false;
            adOverlayFragment.refreshAdCounter();
        }
    }

    public ResetFlagRunnable(AdOverlayFragment adOverlayFragment) {
        this.fragment = adOverlayFragment;
    }
}
