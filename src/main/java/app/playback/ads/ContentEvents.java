package app.playback.ads;

/** Events of the content player besides the library's own listener. */
public interface ContentEvents {

    /** The media is prepared. */
    void onPlayerPrepared();

    void onNoop();
}
