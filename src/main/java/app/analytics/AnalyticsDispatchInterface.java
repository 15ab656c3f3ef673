package app.analytics;

/** Hands user identity and registrations to the attribution trackers. */
public interface AnalyticsDispatchInterface {
}
