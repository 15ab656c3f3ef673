package app.environment;

import app.env.Environment;

/** Whether the app may talk to its server now: the device is online. */
public final class Environment2 {
    private Environment2() {
    }

    public static boolean isEnabled() {
        return Environment.isNetworkAvailable();
    }
}
