/*
 * Holds a context and answers isOptedOut from the player config's COPPA flag, so a config with
 * COPPA enabled marks the tracker as opted out.
 */
package app.analytics;

import android.content.Context;

import app.config.ConfigManager;
import app.config2.AppConfig;
import timber.log.Timber;

public class AnalyticsTrackerBase implements AnalyticsTrackerInterface {

    public final Context context;
    public i.q.g_2 tune;

    public AnalyticsTrackerBase(Context context) {
        Timber.i("initialized");
        this.context = context;
    }

    public final boolean isOptedOut() {
        return ConfigManager.getPlayerConfig().f(AppConfig::isCoppaEnabled).j(false);
    }

}
