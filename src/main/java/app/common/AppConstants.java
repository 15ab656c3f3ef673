package app.common;

import com.prinorix.entity.Game;
import com.prinorix.entity.Video;

import app.analytics.SdkFeature;
import app.config.ConfigManager;
import timber.log.Timber;

/**
 * Build-time switches and limits of this TV build. Feature flags above 0 force a feature on
 * whatever the config says; at 0 the config decides.
 */
public final class AppConstants {

    // build flags (0: the config decides)
    public static final Integer BRIGHT_DATA_FLAG = 0;
    public static final Integer CELLULAR_MAX_FLAG = 0;
    public static final Integer CMP_FLAG = 0;
    public static final Integer DATAZOOM_FLAG = 0;
    public static final Integer QR_CODE_FLAG = 0;
    public static final Integer GIF_FLAG = 0;
    public static final Integer INNOVID_FLAG = 0;
    public static final Integer TRUEX_FLAG = 0;
    public static final Integer DAILY_LISTEN_UPSELL = 0;
    public static final Integer ADAPTER_MODE = 0;
    public static final Integer ENVIRONMENT = 0;
    public static final int LOG_LEVEL = 0;
    public static final int debugLevel = 0;
    public static final int castLevel = 0;
    public static final int epgLevel = 0;
    public static final boolean useHexColorParser = false;

    // this build: the TV app on the Android platform
    public static final Integer deviceType = 2;
    public static final Integer PLATFORM_ID = 1;
    public static final Integer FLAVOR_ID = 0;
    public static final Integer versionCode = 1;

    // layout and text defaults
    public static final Integer frozenThumbnailLimit = 0;
    public static final int SPAN_COUNT = 4;
    public static final int ROW_LIMIT = 5;
    public static final Integer DEFAULT_LIMIT = 20;
    public static final Integer DEFAULT_INDEX = 0;
    public static final Integer DEFAULT_VALUE = 0;
    public static final Integer DEFAULT_TEXT_SIZE = 16;
    public static final Integer textSizeHint = 0;
    public static final Integer textSizeOffset = 0;

    /** Search queries the app makes itself (such as "*" for everything) are not shown as typed. */
    private static final String RESERVED_QUERY = "*";

    private AppConstants() {
    }

    public static boolean isTv() {
        return true;
    }

    public static boolean isReleaseBuild() {
        return true;
    }

    public static boolean isEnabled() {
        return true;
    }

    /** PAL nonces are asked for unless the config's google_pal_disabled says otherwise. */
    public static boolean isPalEnabled() {
        return !ConfigManager.getPlayerConfig().f(app.config2.AppConfig::isGooglePalDisabled).j(false);
    }

    public static boolean isExtendedRowsEnabled() {
        return false;
    }

    /** Shows' groups (seasons) come from the series endpoint, "/apps/series/<id>". */
    public static boolean isSeriesEndpointEnabled() {
        return true;
    }

    public static boolean isTitleHidden() {
        return false;
    }

    /** No SDK is switched off in this build. */
    public static boolean isFeatureDisabled(SdkFeature feature) {
        return false;
    }

    /** Games need a paid account. */
    public static boolean canPlay(Game game) {
        return game != null && !ConfigManager.isFreeAccount();
    }

    public static boolean isReservedQuery(String query) {
        return RESERVED_QUERY.equals(query);
    }

    /** How many rows are shown: ROW_LIMIT when limited, else all. */
    public static int getRowLimit(boolean limited, boolean tv) {
        return limited ? ROW_LIMIT : Integer.MAX_VALUE;
    }

    /** The text cut to maxLength characters, ending in "..." when cut; null stays null. */
    public static String ellipsize(String text, int maxLength) {
        return text == null || text.length() <= maxLength ? text : text.substring(0, Math.max(0, maxLength - 3)) + "...";
    }

    public static void logVideo(Video video) {
        Timber.d("video: %s", video);
    }
}
