package app.config.links;

/** A screen that registers with DeepLinkHandler while it is up (see DeepLinkHandler.register). */
public interface DeepLinkListener {
}
