package app.analytics;

import app.config.ConfigManager;
import app.config2.AppConfig;

/**
 * Whether tracking is off for the viewer: with the app's COPPA flag, or when the device asks to
 * limit ad tracking.
 */
public final class ConsentChecker {
    private ConsentChecker() {
    }

    public static boolean isOptedOut(Object tracker) {
        if (ConfigManager.getPlayerConfig().f(AppConfig::isCoppaEnabled).j(false)) {
            return true;
        }
        String limit = ((AdvertisingIdProvider) com.prinorix.app.App.instance.services.advertisingIdProvider()).getLimitAdTracking();
        return "1".equals(limit);
    }
}
