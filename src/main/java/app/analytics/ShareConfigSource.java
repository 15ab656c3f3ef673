package app.analytics;

/** Where the share actions read their settings. */
public interface ShareConfigSource {
}
