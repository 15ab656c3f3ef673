package app.user.account;

import com.prinorix.entity.UserInfo;

import app.main.user.account.UserSession;

/** Account state of the signed-in user. */
public final class AccountManager {

    public static final AccountManager instance = new AccountManager();

    public boolean isLoggedIn() {
        return UserSession.getCurrentUser() != null;
    }

    /** A user holding any permission (a paying user) is not shown the banner. */
    public static boolean isBannerHidden(UserInfo user) {
        return user != null && user.getPermissions() != null && !user.getPermissions().isEmpty();
    }
}
