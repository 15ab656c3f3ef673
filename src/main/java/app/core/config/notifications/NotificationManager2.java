package app.core.config.notifications;

/** The push service the app registers with. */
public interface NotificationManager2 {

    /** Registers the stored push token with the backend again. */
    void registerDevice();
}
