package app.analytics;

/**
 * Datazoom video analytics, started with the collector id from the app config. No Datazoom SDK
 * ships with this build, so starting records the id and nothing leaves the machine.
 */
public class DataZoomAnalytics implements VideoAnalytics {
    public String collectorId;
    public boolean started;

    public void start(String collectorId) {
        this.collectorId = collectorId;
        this.started = true;
        v.a.a.d.g("datazoom collector %s", collectorId);
    }
}
