/*
 * Handles each content response by first reporting it to event tracking and then registering its
 * products with the config manager, in that order.
 */
package app.config;

import app.analytics.tracking.EventTracker;
import app.config2.ContentResponse;

import l.a.j0.d;

public final class ConfigUpdateConsumer implements d {

  public final ConfigManager manager;

  public ConfigUpdateConsumer(ConfigManager manager) {
    this.manager = manager;
  }

  @Override
  public void accept(Object o) {
    ContentResponse response = (ContentResponse) o;
    EventTracker.track(response);
    manager.addKnownProducts(response);
  }

}
