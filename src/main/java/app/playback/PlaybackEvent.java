package app.playback;

/** An event the player host handles once it is back in front. */
public enum PlaybackEvent {
    /** The video size format changed (full screen entered or left). */
    VIDEO_SIZE_FORMAT_UPDATE
}
