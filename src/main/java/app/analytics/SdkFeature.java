package app.analytics;

/**
 * The outside SDKs that can be switched off as a whole (AppFeatures.isDisabled,
 * AppConstants.isFeatureDisabled), whatever the remote config says.
 */
public enum SdkFeature {
    KOCHAVA,
    COMSCORE,
    FACEBOOK,
    TUNE,
    BRIGHTDATA,
    DATAZOOM,
    APPSFLYER
}
