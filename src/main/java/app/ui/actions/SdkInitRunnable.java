/*
 * Shared runnable that runs two feature-gated start-up steps, each fed from the player config only
 * when its feature is not disabled.
 */
package app.ui.actions;

import app.config.ConfigManager;
import app.common.AppConstants;
import app.analytics.SdkFeature;

public final class SdkInitRunnable implements Runnable {
    public static final SdkInitRunnable instance = new SdkInitRunnable();

    @Override
    public final void run() {
        if (!AppConstants.isFeatureDisabled(SdkFeature.DATAZOOM)) {
            l.a.t_2 config = ConfigManager.getPlayerConfig();
            DatazoomStarter starter = DatazoomStarter.instance;
            // The config value is handed on only when non-null; each step reads it afresh from
            // ConfigManager.
            Object value = config.a;
            if (value != null) {
                // This starter runs before the session token step, so with both features on it
                // always goes first.
                starter.accept(value);
            }
        }
        if (!AppConstants.isFeatureDisabled(SdkFeature.APPSFLYER)) {
            l.a.t_2 config = ConfigManager.getPlayerConfig();
            SessionTokenConsumer consumer = SessionTokenConsumer.instance;
            Object value = config.a;
            if (value != null) {
                // Here the same config value goes to SessionTokenConsumer, which sets the session
                // token from its dev id.
                consumer.accept(value);
            }
        }
    }
}
