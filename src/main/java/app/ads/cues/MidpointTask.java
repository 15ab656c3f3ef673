package app.ads.cues;

/**
 * Runs on the ad's handler once the midpoint tracking of the ad was requested.
 */
public final class MidpointTask implements Runnable {

    public static final MidpointTask INSTANCE = new MidpointTask();

    @Override
    public void run() {
        v.a.a.d.a("VAST ad reached its midpoint");
    }
}
