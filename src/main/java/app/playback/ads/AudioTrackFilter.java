package app.playback.ads;

import i.l.a.c.i2;
import i.l.a.c.o3;

import l.a.j0.j_2;

public final class AudioTrackFilter implements j_2 {
    public final VideoPlaybackController owner;

    @Override
    public final boolean a(int idx) {
        o3 player = this.owner.player;
        player.c.a();
        i2 impl = player.b;
        impl.M0();
        return impl.g[idx].x() == 2;
    }

    public AudioTrackFilter(VideoPlaybackController playbackController) {
        this.owner = playbackController;
    }
}
