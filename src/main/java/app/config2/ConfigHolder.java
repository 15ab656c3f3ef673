package app.config2;

/**
 * Everything ConfigManager holds: the settings file (ConfigItem, its "config" group as AppConfig
 * and its "theme" group as AppTheme) and the remote config merged into ConfigData.
 */
public class ConfigHolder {

    private final ConfigData configData = new ConfigData();
    ConfigItem configItem;
    AppConfig appConfig;
    AppTheme theme;
    String serviceUrl;
    String configKey;

    public ConfigData getConfigData() {
        return configData;
    }

    public ConfigItem getConfigItem() {
        return configItem;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public AppTheme getTheme() {
        return theme;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getConfigKey() {
        return configKey;
    }
}
