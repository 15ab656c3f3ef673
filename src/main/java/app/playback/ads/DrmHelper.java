/*
 * Builds a DRM session manager for one video from its DrmConfig. License requests go over HTTP to
 * the configured URL with the app's user agent and any extra header pairs. The media DRM is the
 * framework's, keyed by the config's scheme UUID.
 */
package app.playback.ads;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.prinorix.app.App;

/** Builds the DRM session manager of a video from its DrmConfig. */
public class DrmHelper {
    /** The id of the protected content, sent with suggestion requests. */
    public String contentId;

    public DrmSessionManager createSessionManager(DrmConfig config) throws UnsupportedDrmException {
        // Platform MediaDrm exists only from API 18, so older devices get an unsupported-scheme
        // error.
        if (Util.SDK_INT < 18) {
            throw new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME);
        }
        HttpMediaDrmCallback callback = new HttpMediaDrmCallback(config.licenseUrl,
                new DefaultHttpDataSource.Factory().setUserAgent(App.instance.getUserAgent()));
        String[] properties = config.requestProperties;
        if (properties != null) {
            // Entries are read as name, value pairs. With length 5, pairs (0,1) and (2,3) are set,
            // and the unpaired name at index 4 is skipped.
            for (int i = 0; i + 1 < properties.length; i += 2) {
                callback.setKeyRequestProperty(properties[i], properties[i + 1]);
            }
        }
        return new DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(config.licenseUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(callback);
    }
}
