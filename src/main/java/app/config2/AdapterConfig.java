/*
 * Binds the adapter section's key, type and capabilities by their JSON names and exposes them
 * through getters; the nested Capabilities reads the favorites flag.
 */
package app.config2;

/** The content adapter of the remote config ("adapter"): its type, signing key and capabilities. */
public class AdapterConfig extends BaseConfigEntity {

    @JsonField.Name("key")
    private String key;

    @JsonField.Name("type")
    private String type;

    @JsonField.Name("capabilities")
    private Capabilities capabilities;

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public static class Capabilities extends BaseConfigEntity {

        @JsonField.Name("favorites")
        private Boolean favorites;

        public boolean supportsFavorites() {
            // A missing (null) favorites flag counts as false, so only an explicit true enables
            // favorites.
            return favorites != null && favorites;
        }
    }
}
