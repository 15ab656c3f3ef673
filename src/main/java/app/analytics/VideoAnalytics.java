package app.analytics;

/** Video analytics of the player. */
public interface VideoAnalytics {
}
