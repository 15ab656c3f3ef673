package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;

import app.config.ConfigManager;
import app.main.user.account.UserSession;

/** The user's state on this device (signed in, premium) and what the device offers (store). */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The signed-in user (null when signed out), as the session stores it. */
    public static final androidx.lifecycle.MutableLiveData<UserInfo> UserSession = new androidx.lifecycle.MutableLiveData<>();

    /** The player's view of this run's playback state (app.core.session.AppConfig). */
    public static final DeviceUtils instance = new DeviceUtils();
    public boolean muted;
    public boolean freeToPlay;
    public int skippedContent;

    public boolean isLinearEnabled() {
        return app.core.session.AppConfig.instance.isLinearEnabled();
    }

    public boolean isChannelSwitchLocked() {
        return app.core.session.AppConfig.instance.isChannelNavigationDisabled();
    }

    public void onContentSkipped() {
        skippedContent++;
    }

    public void resetFreeToPlay(android.content.Context context) {
        freeToPlay = false;
        app.core.session.AppConfig.instance.expireFreeToPlay();
    }

    /** Whether someone is signed in. */
    public static boolean isLoggedIn() {
        return app.main.user.account.UserSession.getCurrentUser() != null;
    }

    /**
     * Free access lets a signed-in user complete a purchase without paying. It is never granted
     * on this device: the gate stays closed.
     */
    public static boolean isFreeAccess() {
        return false;
    }

    /** Premium accounts (as the loaded configuration says) play without ads. */
    public static boolean isAdFree() {
        return !ConfigManager.isFreeAccount();
    }

    /** The user state reported with analytics events: "Guest", "Free" or "Premium". */
    public static String getUserState() {
        if (!isLoggedIn()) {
            return "Guest";
        }
        return ConfigManager.isFreeAccount() ? "Free" : "Premium";
    }

    /** Keeps the user the server returned, with the current sign-in token. */
    public static void saveUserInfo(UserInfo info) {
        UserSession session = App.instance.sessionProvider.get();
        session.save(info, session.token);
    }

    /** Whether the app has finished its start on this device. */
    public static boolean isReadyDevice() {
        return App.instance != null && App.instance.initialized.get();
    }

    /** Whether the Play Store is installed and enabled on this device. */
    public static boolean hasStoreAccess() {
        try {
            ApplicationInfo info = App.instance.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
