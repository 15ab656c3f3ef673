package app.analytics;

import java.util.Map;
import timber.log.Timber;

/**
 * The partner attribution (AppsFlyer) tracker, started with the AppsFlyer dev key of the app
 * config. No attribution SDK ships with this build: the tracker keeps its key and the user id,
 * and nothing leaves the machine.
 */
public class SessionManagerProvider implements SessionManager {
    public String sessionToken;
    public String userId;
    public boolean started;

    public void setSessionToken(String token) {
        this.sessionToken = token;
        this.started = true;
        Timber.i("attribution session started");
    }

    public void registerIdentity(String value, String method) {
        if (started) {
            userId = value;
        }
    }

    public void onRegistrationComplete(Map<String, Object> data) {
        if (started) {
            Timber.d("attribution registration %s", data);
        }
    }

    /** A purchase to attribute: kept in the log only. */
    public void trackPurchase(String eventType, double price, String currency, String name, String receipt,
            String referenceId, String signature, boolean firstPurchase) {
        if (started) {
            Timber.d("attribution purchase %s %s %s %s", eventType, price, currency, referenceId);
        }
    }
}
