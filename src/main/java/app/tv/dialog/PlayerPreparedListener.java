/*
 * Runs when the media player finishes preparing. It schedules the fragment's update runnable on
 * its handler after UPDATE_DELAY, shows the player controls and hides the loading progress view.
 */
package app.tv.dialog;

import android.media.MediaPlayer;
import android.view.View;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerFragment player;

    public PlayerPreparedListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayerFragment self = this.player;
        self.handler.postDelayed(self.updateRunnable, VideoPlayerFragment.UPDATE_DELAY);
        self.setControlsVisible(true);
        self.progressView.setVisibility(View.GONE);
    }
}
