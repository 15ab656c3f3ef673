package app.core.config.device;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.prinorix.app.App;

/** The device as the layouts need it: a TV, so a large screen and not a tablet. */
public final class DeviceInfo {

    private static DeviceInfo instance;

    /** The highest video resolution (lines) the display shows. */
    public final int maxResolution;

    private DeviceInfo() {
        DisplayMetrics metrics = App.instance.getResources().getDisplayMetrics();
        maxResolution = Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public boolean isLargeScreen() {
        return (App.instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE || isTv();
    }

    public boolean isTablet() {
        return !isTv() && isLargeScreen();
    }

    /** Items a row shows at once. */
    public int getItemsPerRow() {
        return isLargeScreen() ? 5 : 3;
    }

    /** Rows load their items whether or not they are on screen. */
    public boolean isIgnoreVisibility() {
        return false;
    }

    public static boolean isTv() {
        return (App.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
    }
}
