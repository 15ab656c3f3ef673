package app.config2.services;

import java.util.Map;

import app.config2.BaseConfigEntity;
import app.config2.ContentResponse;
import app.config2.JsonField;

/** The "services" part of the remote config: settings, app status and the services by name. */
public class ServicesHolder extends BaseConfigEntity {

    @JsonField.Name("settings")
    private ServiceSettings settings;

    @JsonField.Name("app_status")
    private AppStatus appStatus;

    @JsonField.Name("items")
    private Map<String, ContentResponse> items;

    public ServiceSettings getSettings() {
        return settings;
    }

    public void setSettings(ServiceSettings settings) {
        this.settings = settings;
    }

    public AppStatus getAppStatus() {
        return appStatus;
    }

    public ContentResponse getService(String name) {
        return items != null ? items.get(name) : null;
    }

    /** Whether the app may be used now; if not, the title and message to show. */
    public static class AppStatus extends BaseConfigEntity {

        @JsonField.Name("available")
        private Boolean available;

        @JsonField.Name("unavailable_title")
        private String unavailableTitle;

        @JsonField.Name("unavailable_message")
        private String unavailableMessage;

        public boolean isAvailable() {
            return available == null || available;
        }

        public String getUnavailableTitle() {
            return unavailableTitle;
        }

        public String getUnavailableMessage() {
            return unavailableMessage;
        }
    }
}
