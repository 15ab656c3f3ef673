package app.video;

import com.google.android.exoplayer2.Player;

/** Reads the player's position on the main thread and completes the future with it. */
public final class PositionQuery implements Runnable {
    public final l.a.i0.a future;
    public final Player player;

    public PositionQuery(l.a.i0.a future, Player player) {
        this.future = future;
        this.player = player;
    }

    @Override
    public void run() {
        future.e(player.getCurrentPosition());
    }
}
