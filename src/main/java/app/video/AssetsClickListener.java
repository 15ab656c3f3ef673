package app.video;

import android.view.View;

import com.prinorix.video.PlayerView;

/** A click beside the asset options row closes it. */
public final class AssetsClickListener implements View.OnClickListener {
    public final PlayerView playerView;

    public AssetsClickListener(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onClick(View view) {
        playerView.closeAssets();
    }
}
