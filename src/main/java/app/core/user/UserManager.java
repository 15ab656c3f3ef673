package app.core.user;

import com.prinorix.app.App;
import com.prinorix.entity.UserInfo;

import l.a.t_2;

/**
 * The signed-in user as the main screen sees it: the user's own page for a layout-only section.
 */
public final class UserManager {
    public static final UserManager instance = new UserManager();

    private UserManager() {
    }

    /** The signed-in user, whose page a layout-only section opens; empty while nobody is signed in. */
    public t_2<UserInfo> getUserLayout() {
        return t_2.h(App.instance.sessionProvider.get().user);
    }
}
