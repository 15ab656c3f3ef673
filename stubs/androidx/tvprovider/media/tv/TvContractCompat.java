// Stands in for androidx.tvprovider.media.tv.TvContractCompat (androidx.tvprovider is not served here): the TV
// provider's content URIs. Called members only.
package androidx.tvprovider.media.tv;

import android.content.ContentUris;
import android.net.Uri;

public final class TvContractCompat {
    public static final String AUTHORITY = "android.media.tv";

    private TvContractCompat() {
    }

    public static Uri buildChannelLogoUri(long channelId) {
        return ContentUris.withAppendedId(Channels.CONTENT_URI, channelId).buildUpon().appendPath("logo").build();
    }

    public static Uri buildPreviewProgramUri(long previewProgramId) {
        return ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, previewProgramId);
    }

    public static Uri buildWatchNextProgramUri(long watchNextProgramId) {
        return ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, watchNextProgramId);
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/channel");
        public static final String TYPE_PREVIEW = "TYPE_PREVIEW";

        private Channels() {
        }
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/preview_program");

        private PreviewPrograms() {
        }
    }

    public static final class WatchNextPrograms {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/watch_next_program");

        private WatchNextPrograms() {
        }
    }
}
