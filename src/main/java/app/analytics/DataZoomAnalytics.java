package app.analytics;

import timber.log.Timber;

/**
 * Datazoom video analytics, started with the collector id from the app config. No Datazoom SDK
 * ships with this build, so starting records the id and nothing leaves the machine.
 */
public class DataZoomAnalytics implements VideoAnalytics {
    public String collectorId;
    public boolean started;
    /** The collector the player reports to, once started; enabled by the config. */
    public com.dz.collector.android.collector.DZEventCollector collector;
    public boolean enabled;

    public void start(String collectorId) {
        this.collectorId = collectorId;
        this.started = true;
        Timber.i("datazoom collector %s", collectorId);
    }
}
