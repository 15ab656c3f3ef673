/*
 * Consumer that takes an AppConfig and, when its dev id is non-empty, stores that id as the
 * session token of the app component's session manager.
 */
package app.ui.actions;

import android.text.TextUtils;

import com.prinorix.app.App;

import app.config2.AppConfig;
import app.analytics.SessionManager;
import app.analytics.SessionManagerProvider;

public final class SessionTokenConsumer implements l.a.j0.d {
    public static final SessionTokenConsumer instance = new SessionTokenConsumer();

    @Override
    public final void accept(Object o) {
        AppConfig config = (AppConfig) o;
        if (!TextUtils.isEmpty(config.getAppsFlyerDevId())) {
            // A null or empty id leaves the session token as it was; the cast requires the manager
            // to be a SessionManagerProvider.
            SessionManager sessionManager = App.instance.appComponent.getSessionManager();
            String token = config.getAppsFlyerDevId();
            ((SessionManagerProvider) sessionManager).setSessionToken(token);
        }
    }
}
