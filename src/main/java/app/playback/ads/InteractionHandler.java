/*
 * Single shared listener that forwards the action of each interaction from the interaction layout
 * straight to the deep-link handler, keeping no state of its own.
 */
package app.playback.ads;

import com.prinorix.entity.cues.Interaction;
import com.prinorix.playback.InteractionLayout;

import app.config.links.DeepLinkHandler;

import java.net.CookieManager;

public final class InteractionHandler implements InteractionLayout.OnInteractionListener {
    public static final InteractionHandler INSTANCE = new InteractionHandler();

    public final void onInteraction(Interaction interaction) {
        CookieManager manager = VideoPlaybackController.cookieManager;
        // A null interaction throws here before anything is dispatched.
        DeepLinkHandler.handleAction(interaction.getAction());
    }
}
