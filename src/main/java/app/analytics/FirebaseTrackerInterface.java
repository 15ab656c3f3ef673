package app.analytics;

/** The Firebase analytics tracker. */
public interface FirebaseTrackerInterface {
}
