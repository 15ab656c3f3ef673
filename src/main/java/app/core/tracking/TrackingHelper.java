package app.core.tracking;

/**
 * The main screen's tracking helper. It is created when the main screen is set up; no caller
 * reads anything from it.
 */
public class TrackingHelper {
}
