package app.core.ui.playback.ads;

/** Shows a VAST companion ad beside the ad video. */
public interface CompanionRenderer {
}
