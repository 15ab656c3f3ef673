package app.analytics;

/** The Adjust tracker. */
public interface AdjustTrackerInterface {
    boolean isOptedOut();
}
