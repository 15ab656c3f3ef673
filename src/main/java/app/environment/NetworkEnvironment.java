package app.environment;

import app.env.Environment;

/** Whether the app may talk to its server now: the device is online. */
public final class NetworkEnvironment {
    private NetworkEnvironment() {
    }

    public static boolean isEnabled() {
        return Environment.isNetworkAvailable();
    }
}
