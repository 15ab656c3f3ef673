package app.analytics;

/** Marks the TUNE attribution tracker (AnalyticsTrackerBase). Callers use no member of it. */
public interface AnalyticsTrackerInterface {
}
