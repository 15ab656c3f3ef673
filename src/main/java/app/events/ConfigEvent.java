package app.events;

import com.prinorix.network.content.InitialConfigurationContent;

/** Posted when the initial configuration was loaded and applied; config is null when loading failed. */
public class ConfigEvent {
    public final InitialConfigurationContent config;

    public ConfigEvent(InitialConfigurationContent config) {
        this.config = config;
    }
}
