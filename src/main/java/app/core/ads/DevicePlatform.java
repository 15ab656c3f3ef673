package app.core.ads;

/** The platform a companion ad's page is told it runs on. */
public enum DevicePlatform {
    FIRETV,
    CHROMECAST
}
