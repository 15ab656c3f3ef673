/*
 * An index check over the owner's content player: it accepts a renderer index only when that
 * renderer handles video tracks.
 */
package app.playback.ads;

import com.google.android.exoplayer2.C;

import l.a.j0.j_2;

/** Picks the player's video renderer by index. */
public final class VideoRendererFilter implements j_2 {
    public final VideoPlaybackController owner;

    public VideoRendererFilter(VideoPlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public boolean a(int index) {
        return owner.player.getRendererType(index) == C.TRACK_TYPE_VIDEO;
    }
}
