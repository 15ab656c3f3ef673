/*
 * Carries the shop item a service falls back to, read from the config's "default" key; null when
 * absent.
 */
package app.config2.services;

import app.config.model.services.ShopItem;
import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** Names the default service ("default"). */
public class ServiceAdapter extends BaseConfigEntity {

    @JsonField.Name("default")
    private ShopItem defaultItem;

    public ShopItem getDefault() {
        return defaultItem;
    }
}
