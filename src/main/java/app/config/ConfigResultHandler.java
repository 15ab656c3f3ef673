/*
 * Handles the video service ContentResponse during refreshProductLists. It stores the response's
 * enabled playback defaults in preferences, registers its products with the ConfigManager, logs
 * how the configured maximum resolution compares with the device's, and stores the response in
 * RemoteConfigStore. The radio controller is configured from the response only when the store held
 * nothing before.
 */
package app.config;

import com.prinorix.app.App;

import app.config2.ContentResponse;
import app.config2.RadioConfig;
import app.common.AppConstants;
import app.media.RemoteConfigStore;
import app.media.radio.RadioController;
import app.prefs.Preferences;

import l.a.j0.d;
import timber.log.Timber;

public final class ConfigResultHandler implements d {
    public final ConfigManager configManager;

    @Override
    public final void accept(Object obj) {
        ConfigManager manager = configManager;
        ContentResponse contentResponse = (ContentResponse) obj;

        // Defaults are cleared first, so a response without enabled defaults leaves none stored.
        Preferences.setPlaybackDefaults(null);
        Integer adapterMode = AppConstants.ADAPTER_MODE;
        if (contentResponse.getPlaybackOptions() != null
                && contentResponse.getPlaybackOptions().getDefaults() != null
                && contentResponse.getPlaybackOptions().getDefaults().isEnabled()) {
            Preferences.setPlaybackDefaults(contentResponse.getPlaybackOptions().getDefaults());
        }

        int maxResolution = contentResponse.getMaxResolution();

        manager.addKnownProducts(contentResponse);
        App application = App.instance;

        // A maximum of 0 becomes 720; with a device maximum of 1080, the log then reads
        // "Restricted to 720p by Configuration".
        if (maxResolution == 0) {
            maxResolution = 720;
        }

        if (maxResolution < application.component.deviceInfo().maxResolution) {
            Timber.tag("Device").d("Restricted to " + maxResolution + "p by Configuration");
        }
        else {
            Timber.tag("Device").d("Approved to " + maxResolution + "p by Configuration");
        }

        // Checked before the set, so only the first stored response configures RadioController.
        boolean hasAccount = RemoteConfigStore.instance.get() != null;
        RemoteConfigStore.instance.set(contentResponse);

        if (!hasAccount) {
            RadioController.configure((RadioConfig) l.a.t_2.h(contentResponse).f(ContentResponse::getRadioConfig).j(null));
        }
    }

    public ConfigResultHandler(ConfigManager configManager) {
        this.configManager = configManager;
    }
}
