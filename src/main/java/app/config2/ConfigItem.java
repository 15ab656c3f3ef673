/*
 * Binds the top-level settings keys; its fields carry no key annotation, so GsonProvider.keyOf
 * reads each under its own field name. The four group getters never return null: when a group is
 * absent they build an empty instance on each call, which is not stored, so changes made to it are
 * lost.
 */
package app.config2;

/**
 * The settings of default_settings.plist (top-level keys): backend URLs, API key, adapter, and the
 * links, settings, device and distribution groups.
 */
public class ConfigItem extends BaseConfigEntity {

    private String configUrl;
    private String baseUrl;
    private String apiKey;
    private String adapterKey;
    private AdapterConfig adapter;
    private Links links;
    private Settings settings;
    private Device device;
    private Distribution distribution;

    public String getConfigUrl() {
        return configUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public String getAdapterKey() {
        return adapterKey;
    }

    public AdapterConfig getAdapter() {
        return adapter;
    }

    /**
     * A fresh Links on every call when absent, so getUrlPrefix then gives null instead of
     * throwing.
     */
    public Links getLinks() {
        return links != null ? links : new Links();
    }

    public Settings getSettings() {
        return settings != null ? settings : new Settings();
    }

    public Device getDevice() {
        return device != null ? device : new Device();
    }

    public Distribution getDistribution() {
        return distribution != null ? distribution : new Distribution();
    }

    public static class Links extends BaseConfigEntity {
        private String urlPrefix;

        public String getUrlPrefix() {
            return urlPrefix;
        }
    }

    public static class Settings extends BaseConfigEntity {
        /**
         * Boxed so an absent interval stays null; callers that unbox it must check first.
         */
        private Integer refreshIntervalSeconds;

        public Integer getRefreshIntervalSeconds() {
            return refreshIntervalSeconds;
        }
    }

    public static class Device extends BaseConfigEntity {
        private String platform;

        public String getPlatform() {
            return platform;
        }
    }

    public static class Distribution extends BaseConfigEntity {
        private String store;

        public String getStore() {
            return store;
        }
    }
}
