package app.core.base;

import android.text.TextUtils;

import app.config.ConfigLoader;
import app.config2.AppConfig;

/** Switches read from the app config. */
public final class AppFlags {
    private AppFlags() {
    }

    /** The TV channel shows the config's search playlist when it names one, else the newest videos. */
    public static boolean usePlaylistSearch() {
        return !TextUtils.isEmpty(ConfigLoader.getAppConfig().f(AppConfig::getSearchPlaylistId).j(null));
    }
}
