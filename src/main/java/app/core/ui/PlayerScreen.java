package app.core.ui;

/** The screen that hosts a player and closes when playback is finished. */
public interface PlayerScreen {
    void onPlaybackFinished();
}
