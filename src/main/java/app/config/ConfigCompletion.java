/*
 * Holds a manager and one loaded configuration; finish passes that configuration to the manager's
 * postConfigurationEvent, and the caller decides when finish runs.
 */
package app.config;

import com.prinorix.network.content.InitialConfigurationContent;

/** Ends a configuration load: posts the applied configuration. */
public final class ConfigCompletion implements ConfigManager.Finishable {

    public final ConfigManager manager;
    public final InitialConfigurationContent config;

    public ConfigCompletion(ConfigManager manager, InitialConfigurationContent config) {
        this.manager = manager;
        this.config = config;
    }

    public void finish() {
        manager.postConfigurationEvent(config);
    }
}
