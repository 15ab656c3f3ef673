package app.playback.ads;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.prinorix.app.App;

/**
 * What the player's media sources are built from: the shared bandwidth meter, the data source
 * factory (HTTP with the app's user agent, following redirects across protocols), the DRM session
 * manager of the current video, and the format chosen for it ("mpd", "sl", "hls", "mp4"), which view
 * reports send along.
 */
public class PlaybackHelper {
    public static final BandwidthMeter bandwidthMeter =
            new DefaultBandwidthMeter.Builder(App.instance.component.context).build();

    public final DataSource.Factory dataSourceFactory;
    public DrmSessionManager drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
    public String format;

    public PlaybackHelper() {
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                .setUserAgent(App.instance.getUserAgent())
                .setAllowCrossProtocolRedirects(true)
                .setTransferListener(((DefaultBandwidthMeter) bandwidthMeter).getTransferListener());
        dataSourceFactory = new DefaultDataSource.Factory(App.instance.component.context, http);
    }
}
