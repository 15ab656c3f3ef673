/*
 * Runnable bound to one Info item that hands it to DeepLinkHandler.openContent when run, so the
 * open can be posted for later.
 */
package app.ui.actions;

import com.prinorix.entity.Info;

import app.config.links.DeepLinkHandler;

public final class OpenInfoRunnable implements Runnable {
    public final Info info;

    public OpenInfoRunnable(final Info info) {
        this.info = info;
    }

    @Override
    public final void run() {
        DeepLinkHandler.openContent(info);
    }
}
