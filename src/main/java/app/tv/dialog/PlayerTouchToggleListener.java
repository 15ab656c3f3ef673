/*
 * Touch handler that toggles the fragment's video between playing and paused.
 */
package app.tv.dialog;

import android.view.MotionEvent;
import android.view.View;

public final class PlayerTouchToggleListener implements View.OnTouchListener {
    public final VideoPlayerFragment player;

    public PlayerTouchToggleListener(VideoPlayerFragment player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoPlayerFragment fragment = this.player;
        // Only ACTION_DOWN (0) toggles, so the move and up events of the same tap do not flip
        // playback back.
        if (motionEvent.getAction() == 0) {
            if (fragment.videoPlayer.isPlaying()) {
                fragment.videoPlayer.pause();
            } else {
                fragment.videoPlayer.start();
            }
        }

        // Returning false leaves the event unconsumed for other handlers.
        return false;
    }
}
