package app.notifications.push;

import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.exception.DataRequestException;

import app.network.DataResult;
import app.network.ResponseCallback;
import app.prefs.Preferences;
import timber.log.Timber;

/**
 * The answer to registerDevice: a success clears the forced-registration flag, so later
 * registrations are not forced; a failure is only logged.
 */
public final class TokenRegistrationCallback implements ResponseCallback {
    public final GoogleNotificationManager manager;
    public final String token;

    public TokenRegistrationCallback(GoogleNotificationManager manager, String token) {
        this.manager = manager;
        this.token = token;
    }

    @Override
    public final void onResponse(DataResult dataResult) {
        try {
            if (((BooleanContent) dataResult.get()).getValue()) {
                Preferences.putString("forcePushRegistration", "0");
            } else {
                Timber.e("push registration failed for %s", token);
            }
        } catch (DataRequestException e) {
            Timber.e(e);
        }
    }
}
