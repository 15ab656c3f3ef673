/*
 * Runnable that, each time it runs, works out from the given player whether playback is active and
 * passes that boolean to the sink's e method; a null player gives false.
 */
package app.playback.ads;

import com.google.android.exoplayer2.Player;

import l.a.i0.a;

public final class PlayStateNotifier implements Runnable {
    public final a sink;
    public final Player player;

    @Override
    public final void run() {
        // Pushes true only when getPlaybackState() is 2 or 3 and getPlayWhenReady() is true.
        this.sink.e(this.player != null && (this.player.getPlaybackState() == 3 || this.player.getPlaybackState() == 2) && this.player.getPlayWhenReady());
    }

    public PlayStateNotifier(a sink, Player player) {
        this.sink = sink;
        this.player = player;
    }
}
