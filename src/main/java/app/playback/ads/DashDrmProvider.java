package app.playback.ads;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.DrmSessionManagerProvider;

/** Gives the Dash media source the DRM session manager of the current video. */
public final class DashDrmProvider implements DrmSessionManagerProvider {
    public final PlaybackHelper helper;

    public DashDrmProvider(PlaybackHelper helper) {
        this.helper = helper;
    }

    @Override
    public DrmSessionManager get(MediaItem mediaItem) {
        return helper.drmSessionManager;
    }
}
