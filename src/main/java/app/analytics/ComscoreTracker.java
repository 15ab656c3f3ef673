package app.analytics;

import timber.log.Timber;

/**
 * comScore audience measurement. No comScore SDK ships with this build: the tracker keeps its
 * client id and the sections viewed, and nothing leaves the machine.
 */
public class ComscoreTracker {
    public String clientId;
    public String publisherSecret;
    public boolean started;
    public String lastSection;

    public void init(String clientId, String publisherSecret) {
        this.clientId = clientId;
        this.publisherSecret = publisherSecret;
    }

    public void start() {
        started = clientId != null;
    }

    public void trackSection(String title) {
        if (started) {
            lastSection = title;
            Timber.d("comscore section %s", title);
        }
    }
}
