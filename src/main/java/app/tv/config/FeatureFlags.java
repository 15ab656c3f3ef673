package app.tv.config;

/**
 * The build's optional features (services.getFeatures() / getFeatureFlags()). This TV build has
 * none of them: no meta text under descriptions, no featured (pager) rows, no compact suggestions.
 */
public class FeatureFlags {

    public boolean isEnabled() {
        return false;
    }

    public boolean isMetaDescriptionEnabled() {
        return false;
    }

    public boolean isFeaturedRowsEnabled() {
        return false;
    }
}
