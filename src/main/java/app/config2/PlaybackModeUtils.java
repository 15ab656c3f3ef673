package app.config2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.tvprovider.media.tv.BasePreviewProgram;

import app.config.images.ImageSizer;

import java.util.Collections;
import java.util.List;

/** Format lookups of the config values. */
public final class PlaybackModeUtils {

    private PlaybackModeUtils() {
    }

    /** The thumbnail format named by value (ignoring case); widescreen when unknown or absent. */
    /** Video size formats 2 to 4 fill the screen: titles, controls and their options show there. */
    public static boolean isSupportedMode(int videoSizeFormat) {
        return videoSizeFormat >= 2;
    }

    public static boolean isLiveMode(int videoSizeFormat) {
        return isSupportedMode(videoSizeFormat);
    }

    public static boolean isOptionsMenuSupported(int videoSizeFormat) {
        return isSupportedMode(videoSizeFormat);
    }

    public static ImageSizer formatFor(String value) {
        for (ImageSizer format : ImageSizer.values()) {
            if (format.getValue().equalsIgnoreCase(value)) {
                return format;
            }
        }
        return ImageSizer.WIDESCREEN;
    }

    /** Hands each row the content resolver gives for the URI to the consumer, then closes the cursor. */
    public static void queryContent(Context context, Uri uri, l.a.j0.d consumer) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                consumer.accept(cursor);
            }
        }
    }

    /** The first TV program whose internal provider id is id, or null. */
    public static BasePreviewProgram findByInternalId(String id, List programs) {
        for (Object program : programs) {
            if (id != null && id.equals(((BasePreviewProgram) program).getInternalProviderId())) {
                return (BasePreviewProgram) program;
            }
        }
        return null;
    }

    /** The TV provider's aspect ratio (TvContract ASPECT_RATIO_*) of the thumbnail format named by value. */
    public static int toAspectRatio(String value) {
        return toPosterAspectRatio(formatFor(value).getAspectRatio());
    }

    /**
     * The TV provider's aspect ratio closest to width / height: 0 16:9, 1 3:2, 2 4:3, 3 1:1, 4 2:3,
     * 5 movie poster (1:1.441).
     */
    public static int toPosterAspectRatio(float ratio) {
        float[] ratios = {16f / 9f, 3f / 2f, 4f / 3f, 1f, 2f / 3f, 1f / 1.441f};
        int closest = 0;
        for (int i = 1; i < ratios.length; i++) {
            if (Math.abs(ratios[i] - ratio) < Math.abs(ratios[closest] - ratio)) {
                closest = i;
            }
        }
        return closest;
    }

    /** Work to run on a request executor made outside the app's start (none in this build). */
    public static List<l.a.j0.d> getStartupTasks() {
        return Collections.emptyList();
    }
}
