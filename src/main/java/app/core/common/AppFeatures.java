package app.core.common;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;
import com.prinorix.entity.Video;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics.SdkFeature;
import app.common.AppConstants;
import app.config.ConfigManager;

/**
 * What the main screen may do in this build: SDK and PAL switches (the build's AppConstants),
 * the test pages (off: 0), the refresh interval default, and the gate before a video plays.
 */
public final class AppFeatures {
    /** Above 0 the main screen opens a test info page after start. */
    public static final Integer testInfoPage = 0;
    /** Above 0 the main screen opens a test dumpheaders request link after start (1 to 3: its form). */
    public static final Integer testDumpHeaders = 0;
    /** Time in the background after which the app starts again, when the settings give none. */
    public static final long defaultRefreshIntervalMs = TimeUnit.HOURS.toMillis(1);

    private AppFeatures() {
    }

    public static boolean isDisabled(SdkFeature feature) {
        return AppConstants.isFeatureDisabled(feature);
    }

    public static boolean isPalEnabled() {
        return AppConstants.isPalEnabled();
    }

    /**
     * A video that requires no permission plays; else the account must be premium or the signed-in
     * user must hold one of the permissions it requires.
     */
    public static boolean canPlay(Video video) {
        List<String> required = video.getRequiredPermissions();
        if (required == null || required.isEmpty() || !ConfigManager.isFreeAccount()) {
            return true;
        }
        UserInfo user = App.instance.sessionProvider.get().user;
        List<String> held = user != null ? user.getPermissions() : null;
        if (held != null) {
            for (String permission : required) {
                if (held.contains(permission)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The video about to be played becomes the content the viewer is on. */
    public static void preparePlayback(Video video) {
        App.instance.services.getContentRepository().setContent(video);
    }
}
