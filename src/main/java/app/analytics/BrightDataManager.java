package app.analytics;

/** Bright Data SDK. None ships with this build, so there is nothing to start. */
public class BrightDataManager {
}
