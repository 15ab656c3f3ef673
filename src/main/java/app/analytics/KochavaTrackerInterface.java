package app.analytics;

/** The Kochava tracker. */
public interface KochavaTrackerInterface {
    boolean isOptedOut();
}
