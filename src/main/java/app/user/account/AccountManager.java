package app.user.account;

import com.prinorix.entity.UserInfo;

import app.main.user.account.UserSession;

/** Account state of the signed-in user. */
public final class AccountManager {

    public static final AccountManager instance = new AccountManager();

    public boolean isLoggedIn() {
        return UserSession.getCurrentUser() != null;
    }

    /** Whether the player's sound is off (the "soundEnabled" setting), as last read. */
    public boolean volumeMuted;

    /** Reads the stored session and the sound setting again. */
    public void refreshSession() {
        volumeMuted = !app.prefs.Preferences.getBoolean("soundEnabled", true);
    }

    /** No one is signed in. */
    public boolean isGuest() {
        return !isLoggedIn();
    }

    /** A user holding any permission (a paying user) is not shown the banner. */
    public static boolean isBannerHidden(UserInfo user) {
        return user != null && user.getPermissions() != null && !user.getPermissions().isEmpty();
    }
}
