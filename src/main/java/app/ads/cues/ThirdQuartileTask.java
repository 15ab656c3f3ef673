package app.ads.cues;

import timber.log.Timber;

/**
 * Runs on the ad's handler once the third quartile tracking of the ad was requested.
 */
public final class ThirdQuartileTask implements Runnable {

    public static final ThirdQuartileTask INSTANCE = new ThirdQuartileTask();

    @Override
    public void run() {
        Timber.d("VAST ad reached its third quartile");
    }
}
