package app.config.links;

import com.prinorix.entity.Video;

/** A player that registers with DeepLinkHandler while it is up (see DeepLinkHandler.register): a video chosen in it plays there. */
public interface DeepLinkListener {
    void onNextContentPreLoaded(Video video);
}
