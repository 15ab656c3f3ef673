package app.playback.ads;

import com.prinorix.app.App;

/** Clears the pending "ads play in the foreground" toast state on the main thread. */
public final class AudioAdsToastReset implements Runnable {
    public static final AudioAdsToastReset INSTANCE = new AudioAdsToastReset();

    @Override
    public void run() {
        App.instance.adToastState.pending = false;
    }
}
