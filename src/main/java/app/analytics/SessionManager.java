package app.analytics;

/** The attribution (AppsFlyer) session of the app. */
public interface SessionManager {
}
