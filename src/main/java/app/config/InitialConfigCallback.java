/*
 * Chains a second configuration fetch onto the first: once the initial configuration has loaded,
 * it requests the lite configuration and passes both results, with the stored context, to
 * ConfigManager.loadConfiguration.
 */
package app.config;

import android.content.Context;

import com.prinorix.app.App;
import com.prinorix.network.content.InitialConfigurationContent;

import app.network.RequestExecutor;

public final class InitialConfigCallback implements ConfigManager.Hook {

  public final ConfigManager manager;
  public final Context context;

  public InitialConfigCallback(
      ConfigManager manager,
      Context context) {
    this.manager = manager;
    this.context = context;
  }

  /**
   * The initial content is captured in the lambda, so loading waits for the lite response; the
   * cast requires the app's request queue to be a RequestExecutor.
   */
  @Override
  public void onConfigurationLoaded(InitialConfigurationContent content) {
    ((RequestExecutor) App.instance.dependencies.requestQueue)
        .requestConfigurationLite(
            response -> manager.loadConfiguration(context, content, response)
        );
  }

}
