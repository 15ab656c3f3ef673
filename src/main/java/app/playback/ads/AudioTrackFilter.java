/*
 * Predicate over renderer indexes of the owning controller's player: a returns true only when the
 * renderer at that index has the audio track type, reading the player on each call.
 */
package app.playback.ads;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;

import l.a.j0.j_2;

public final class AudioTrackFilter implements j_2 {
    public final VideoPlaybackController owner;

    @Override
    public final boolean a(int idx) {
        SimpleExoPlayer player = this.owner.player;
        return player.getRendererType(idx) == C.TRACK_TYPE_AUDIO;
    }

    public AudioTrackFilter(VideoPlaybackController playbackController) {
        this.owner = playbackController;
    }
}
