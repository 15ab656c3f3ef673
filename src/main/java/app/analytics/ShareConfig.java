package app.analytics;

/** The share settings of this build: no share SDK is set up beyond the system share sheet. */
public class ShareConfig implements ShareConfigSource {
}
