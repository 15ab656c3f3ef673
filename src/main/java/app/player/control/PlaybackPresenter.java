package app.player.control;

import android.widget.TextView;

import com.prinorix.video.PlayerView;

/** What the video screen gives its controller: the player view, the debug label, its pauses. */
public interface PlaybackPresenter {

    void setDebugView(TextView debugView);

    void setPlayerView(PlayerView playerView);

    /** The asset options (FeaturedRowFragment in the player) may be offered. */
    void showAssetsOverlay();

    void onFragmentPaused();

    void release();
}
