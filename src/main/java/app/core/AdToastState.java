package app.core;

/**
 * Whether the viewer is still to be told that the ads of an audio item play only in the
 * foreground; the players that may show it register here.
 */
public class AdToastState {
    public boolean pending;
    public final java.util.List<Object> players = new java.util.ArrayList<>();

    public void register(Object player) {
        if (!players.contains(player)) players.add(player);
    }
}
