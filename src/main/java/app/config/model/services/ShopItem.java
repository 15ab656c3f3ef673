package app.config.model.services;

import app.config.model.json.JsonName;
import app.config2.BaseConfigEntity;
import app.config2.services.ServiceBase;

/** An entry of the service adapter: the service it stands for ("value"). */
public class ShopItem extends BaseConfigEntity {

    @JsonName("value")
    private ServiceBase value;

    public ServiceBase getValue() {
        return value;
    }
}
