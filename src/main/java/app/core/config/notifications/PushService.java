package app.core.config.notifications;

/** The push service the app registers with. */
public interface PushService {

    /** Registers the stored push token with the backend again. */
    void registerDevice();
}
