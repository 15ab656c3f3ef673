package app.player.control;

import app.playback.ads.PlaybackListener;

/** The player a playback screen seeks through and is told by; a null callback detaches the screen. */
public interface SeekableTarget {
    void setCallback(PlaybackListener callback);
}
