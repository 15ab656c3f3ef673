package app.core.config.model;

/**
 * The app's settings on this device. Purchases are never bypassed on this device: that gate stays
 * closed whatever the configuration says.
 */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public boolean isBypassPurchases() {
        return false;
    }
}
