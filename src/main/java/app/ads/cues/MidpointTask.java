package app.ads.cues;

import timber.log.Timber;

/**
 * Runs on the ad's handler once the midpoint tracking of the ad was requested.
 */
public final class MidpointTask implements Runnable {

    public static final MidpointTask INSTANCE = new MidpointTask();

    @Override
    public void run() {
        Timber.d("VAST ad reached its midpoint");
    }
}
