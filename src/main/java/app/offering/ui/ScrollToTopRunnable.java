/*
 * Scrolls the product offering fragment's scrollView back to its top-left corner when run.
 */
package app.offering.ui;

public final class ScrollToTopRunnable implements Runnable {
    public final ProductOfferingFragment fragment;

    @Override
    public final void run() {
        // Coordinates (0, 0) reset both the horizontal and vertical scroll offsets.
        this.fragment.scrollView.scrollTo(0, 0);
    }

    public ScrollToTopRunnable(ProductOfferingFragment productOfferingFragment) {
        this.fragment = productOfferingFragment;
    }
}
