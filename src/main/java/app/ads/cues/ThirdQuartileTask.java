package app.ads.cues;

/**
 * Runs on the ad's handler once the third quartile tracking of the ad was requested.
 */
public final class ThirdQuartileTask implements Runnable {

    public static final ThirdQuartileTask INSTANCE = new ThirdQuartileTask();

    @Override
    public void run() {
        v.a.a.d.a("VAST ad reached its third quartile");
    }
}
