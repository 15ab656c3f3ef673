package app.video;

import com.prinorix.entity.CODESContentObject;
import com.prinorix.video.PlayerView;

import app.config.links.DeepLinkHandler;

/** The asset options row inside the player: an item chosen there closes the row and opens. */
public final class FragmentCallback {
    public final PlayerView playerView;

    public FragmentCallback(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void onItemSelected(CODESContentObject item) {
        playerView.closeAssets();
        if (item != null) DeepLinkHandler.openContent(item);
    }
}
