package app.ads.cues;

/**
 * Runs on the ad's handler once the first quartile tracking of the ad was requested.
 */
public final class FirstQuartileTask implements Runnable {

    public static final FirstQuartileTask INSTANCE = new FirstQuartileTask();

    @Override
    public void run() {
        v.a.a.d.a("VAST ad reached its first quartile");
    }
}
