package app.core.ui;

import app.config.links.DeepLinkHandler;

/** Opens a link as if it came into the app. */
public final class DeepLinkLauncher implements Runnable {
    public final String link;

    public DeepLinkLauncher(final String link) {
        this.link = link;
    }

    @Override
    public final void run() {
        DeepLinkHandler.handle(link);
    }
}
