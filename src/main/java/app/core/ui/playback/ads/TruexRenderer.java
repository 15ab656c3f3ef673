package app.core.ui.playback.ads;

/** The renderer of an interactive (TrueX) ad, told of its start, completion and cancelling. */
public interface TruexRenderer {
}
