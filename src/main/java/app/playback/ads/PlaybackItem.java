package app.playback.ads;

/**
 * What the playback screen shows. The order matters: SimplePlaybackFragment and CueController
 * switch on the ordinals (2 and 4 the VAST and video ads, 3 the static ad, 5 the optional video
 * ad, 6 the video, 7 suggestions, 8 a poll, 9 a product offering).
 */
public enum PlaybackItem {
    INIT,
    ADS_LOADING,
    ADS_VAST,
    ADS_STATIC,
    ADS_VIDEO,
    ADS_OP_VIDEO,
    VIDEO,
    SUGGESTIONS,
    POLL,
    PRODUCT_OFFERING
}
