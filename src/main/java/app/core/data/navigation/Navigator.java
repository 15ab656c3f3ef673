package app.core.data.navigation;

import android.net.Uri;

import com.prinorix.entity.CODESContentObject;

import app.config.links.DeepLinkHandler;

/** Opens content and links for the player, and knows which player is active. */
public final class Navigator {
    public static Object activePlayer;

    private Navigator() {
    }

    public static void setActivePlayer(Object player) {
        activePlayer = player;
    }

    /** A cue's local link (a loop or a jump in the app). */
    public static void runLocalCue(Uri uri) {
        DeepLinkHandler.handleUri(uri);
    }

    public static void openContent(CODESContentObject content) {
        if (content != null) DeepLinkHandler.openContent(content);
    }
}
