package app.config.player;

import com.prinorix.app.App;

/** Holds the app's shared player: the current playback session, released when its screen goes. */
public final class PlayerHolder {
    private static final PlayerHolder instance = new PlayerHolder();

    public static PlayerHolder getInstance() {
        return instance;
    }

    public void release() {
        App.instance.component.getPlaybackSessions().release();
    }
}
