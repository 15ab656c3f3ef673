/*
 * Holds the service settings parsed from the config. Setters let the app change the two ids and
 * the lock after parsing, while the extras and the adapter have getters only.
 */
package app.config2.services;

import java.util.HashMap;

import app.config2.BaseConfigEntity;
import app.config2.JsonField;

/** Account ids, the lock that keeps them, free-form extras and the service adapter. */
public class ServiceSettings extends BaseConfigEntity {

    @JsonField.Name("primary_id")
    private String primaryId;

    @JsonField.Name("secondary_id")
    private String secondaryId;

    /**
     * Boxed so that a key missing from the config stays null; isLocked reads that null as false.
     */
    @JsonField.Name("locked")
    private Boolean locked;

    @JsonField.Name("extras")
    private HashMap<String, Object> extras;

    @JsonField.Name("service_adapter")
    private ServiceAdapter serviceAdapter;

    public String getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(String primaryId) {
        this.primaryId = primaryId;
    }

    public String getSecondaryId() {
        return secondaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.secondaryId = secondaryId;
    }

    /**
     * A lock absent from the config (null) counts as unlocked; only an explicit true locks the
     * settings.
     */
    public boolean isLocked() {
        return locked != null && locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public ServiceAdapter getServiceAdapter() {
        return serviceAdapter;
    }
}
