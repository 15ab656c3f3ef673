package app.playback.ads;

import java.util.UUID;

/** The DRM of a video: scheme, license server URL and extra license request headers (name, value pairs). */
public class DrmConfig {
    public final UUID licenseUuid;
    public final String licenseUrl;
    public final String[] requestProperties;

    public DrmConfig(UUID licenseUuid, String licenseUrl, String[] requestProperties) {
        this.licenseUuid = licenseUuid;
        this.licenseUrl = licenseUrl;
        this.requestProperties = requestProperties;
    }
}
