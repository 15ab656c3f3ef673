/*
 * Image-load callback for VideoPlayerFragment: a failed load goes to the fragment's error
 * handling. A loaded bitmap is itself unused and only triggers resuming playback.
 */
package app.tv.dialog;

import android.graphics.Bitmap;

import app.tv.ui.image.BitmapCallback;

public class PlayerBitmapCallback implements BitmapCallback {

    public final VideoPlayerFragment player;

    public PlayerBitmapCallback(VideoPlayerFragment player) {
        this.player =  player;
    }

    @Override
    public void onLoadError(Throwable receiver) {
        player.handleLoadError();
    }

    @Override
    public void onBitmapLoaded(Bitmap receiver) {
        long time = player.resumePosition;
        // A zero or negative position means nothing to resume, so no seek happens and the controls
        // are left as they are.
        if (time > 0L) {
            VideoPlayerFragment.seekTo(player, time, player.seekTarget);
            player.setControlsVisible(true);
        }
    }
}
