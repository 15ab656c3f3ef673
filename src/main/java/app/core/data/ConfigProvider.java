package app.core.data;

import android.content.Context;

import com.prinorix.app.App;

import java.util.List;

import app.config.ConfigManager;
import app.config2.AppConfig;
import app.config2.ConfigItem;
import app.config2.ConfigSection;
import l.a.t_2;

/**
 * The configuration as the screens read it: the settings file (getConfig), the app config and the
 * sections of ConfigManager; loadInitialConfig fetches the remote config, which ends in a
 * ConfigEvent.
 */
public class ConfigProvider {

    /** The settings file; read now when the app has not read it yet (a link can come first). */
    public ConfigItem getConfig() {
        if (ConfigManager.getConfigItem().a == null) {
            App.instance.component.getConfigManager().initialize(App.instance);
        }
        return ConfigManager.getConfigItem().j(new ConfigItem());
    }

    public void loadInitialConfig(Context context) {
        App.instance.component.getConfigManager().loadRemoteConfig(context);
    }

    public static t_2<AppConfig> getAppConfig() {
        return ConfigManager.getPlayerConfig();
    }

    public static List<ConfigSection> getSections() {
        return ConfigManager.getSections();
    }

    public static boolean isVersionCheckDisabled() {
        return getAppConfig().f(AppConfig::isVersionCheckDisabled).j(Boolean.FALSE);
    }
}
