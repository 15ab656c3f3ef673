package app.playback.ads;

/** The ads of the content player's own ad requests; released with the player. */
public class PlayerAdsHelper {
    public boolean released;

    public void release(boolean all) {
        released = all;
    }
}
