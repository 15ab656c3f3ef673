package app.config;

import android.widget.TextView;

import app.config2.AdapterConfig;
import app.config2.AppConfig;
import app.config2.AppTheme;
import l.a.t_2;

/** Reads the loaded configuration of ConfigManager: the app (player) config, the theme, the adapter. */
public final class ConfigLoader {

    private ConfigLoader() {
    }

    public static t_2<AppConfig> getPlayerConfig() {
        return ConfigManager.getPlayerConfig();
    }

    public static t_2<AppConfig> getAppConfig() {
        return getPlayerConfig();
    }

    public static t_2<AppConfig> getConfig() {
        return getPlayerConfig();
    }

    public static t_2<AppConfig> config() {
        return getPlayerConfig();
    }

    public static t_2<AppTheme> getDisplayConfig() {
        return ConfigManager.getDisplayConfig();
    }

    public static t_2<AppTheme> getTheme() {
        return getDisplayConfig();
    }

    public static t_2<AppTheme> theme() {
        return getDisplayConfig();
    }

    public static t_2<AppTheme> getThemeConfig() {
        return getDisplayConfig();
    }

    public static t_2<AppTheme> getSettings() {
        return getDisplayConfig();
    }

    public static AdapterConfig getAdapter() {
        return ConfigManager.getAdapter();
    }

    public static String getAdapterKey() {
        return ConfigManager.getAdapterKey();
    }

    /** The channel playing as linear TV; none in this build, where sections are not channels. */
    public static Object getActiveChannel() {
        return null;
    }

    public static void applyTextStyle(TextView view) {
        ConfigManager.applyTextStyle(view);
    }

    /** Buttons get the theme's text shadow when the theme enables it for buttons. */
    public static void applyButtonStyle(TextView button) {
        if (getDisplayConfig().f(AppTheme::isButtonTextShadowEnabled).j(Boolean.FALSE)) {
            applyTextStyle(button);
        }
    }
}
