package app.ads.cues;

import timber.log.Timber;

/**
 * Runs on the ad's handler once the first quartile tracking of the ad was requested.
 */
public final class FirstQuartileTask implements Runnable {

    public static final FirstQuartileTask INSTANCE = new FirstQuartileTask();

    @Override
    public void run() {
        Timber.d("VAST ad reached its first quartile");
    }
}
