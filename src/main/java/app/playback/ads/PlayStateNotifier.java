package app.playback.ads;

import i.l.a.c.b3;

import l.a.i0.a;

public final class PlayStateNotifier implements Runnable {
    public final a sink;
    public final b3 player;

    @Override
    public final void run() {
        // Pushes true only when f() is 2 or 3 and n() is true.
        this.sink.e((this.player.f() == 3 || this.player.f() == 2) && this.player.n());
    }

    public PlayStateNotifier(a sink, b3 player) {
        this.sink = sink;
        this.player = player;
    }
}
