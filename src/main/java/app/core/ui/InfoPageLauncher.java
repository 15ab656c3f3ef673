/*
 * Holds an Info until run, then passes it to DeepLinkHandler.openContent, so the opening can be
 * posted or deferred.
 */
package app.core.ui;

import com.prinorix.entity.Info;

import app.config.links.DeepLinkHandler;

/** Opens an info page. */
public final class InfoPageLauncher implements Runnable {
    public final Info info;

    public InfoPageLauncher(final Info info) {
        this.info = info;
    }

    @Override
    public final void run() {
        DeepLinkHandler.openContent(info);
    }
}
