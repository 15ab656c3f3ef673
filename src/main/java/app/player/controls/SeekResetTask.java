package app.player.controls;

/** The viewer stopped seeking with the arrows: the seek run is over. */
public final class SeekResetTask implements Runnable {
    public final TvPlaybackControlView.DirectionalKeyListener listener;

    public SeekResetTask(TvPlaybackControlView.DirectionalKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.lastSeekTime = 0L;
    }
}
