package app.analytics;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's advertising id and limit-ad-tracking flag, as the TV platform keeps them in the
 * secure settings ("advertising_id", "limit_ad_tracking"); null where the device has none.
 */
public class AdvertisingIdProvider {
    public final Context context;

    public AdvertisingIdProvider(Context context) {
        this.context = context;
    }

    public String getAdvertisingId() {
        return Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    }

    public String getLimitAdTracking() {
        return Settings.Secure.getString(context.getContentResolver(), "limit_ad_tracking");
    }
}
