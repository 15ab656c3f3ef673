package app.billing;

import timber.log.Timber;

/**
 * Marks the selected entry failed (progress 0), on the UI thread, so the offering screen shows the
 * error. With no entry selected only the log keeps the message.
 */
public final class PurchaseErrorHandler implements Runnable {

    public final PurchaseManager manager;
    public final String message;

    public PurchaseErrorHandler(PurchaseManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        ProductEntry entry = manager.selectedEntry.a;
        Timber.d("purchase failed: %s (entry %s)", message, entry);
        if (entry != null) {
            entry.setProgress(0);
        }
    }
}
