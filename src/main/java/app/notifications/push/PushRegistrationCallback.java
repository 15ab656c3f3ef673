/*
 * Handles the server reply to a push token registration made for UpdateFCMTokenService. A true
 * BooleanContent result records the registration in preferences. A false result, or a
 * DataRequestException while reading the result, is only logged and leaves preferences unchanged.
 */
package app.notifications.push;

import com.prinorix.network.content.BooleanContent;
import com.prinorix.network.exception.DataRequestException;
import com.prinorix.notifications.UpdateFCMTokenService;

import app.common.AppConstants;
import app.network.DataResult;
import app.network.ResponseCallback;
import app.prefs.Preferences;
import timber.log.Timber;

public final class PushRegistrationCallback implements ResponseCallback {

    public final UpdateFCMTokenService service;
    public final String token;

    public PushRegistrationCallback(UpdateFCMTokenService service, String token) {
        this.service = service;
        this.token = token;
    }

    @Override
    public final void onResponse(DataResult dataResult) {
        String deviceToken = this.token;
        Timber.Tree logger;
        try {
            // get may throw DataRequestException, which the catch below logs; the result must be a
            // BooleanContent for the cast to succeed.
            boolean success = ((BooleanContent) dataResult.get()).getValue();
            if (success) {
                Integer currentVersionCode = AppConstants.versionCode;
                // Storing 0 makes GoogleNotificationManager.registerDevice pass forceRequest as
                // false on later calls.
                Preferences.putString("forcePushRegistration", "0");
                // Each write is committed with apply, which writes asynchronously. The stored
                // fcm_token is the token captured when this callback was constructed.
                Preferences.getPreferences().edit().putInt("appVersion", 15212).apply();
                Preferences.getPreferences().edit().putString("fcm_token", deviceToken).apply();
            } else {
                logger = Timber.asTree();
                logger.e("push registration failed, the server didn't return success response");
            }
        } catch (DataRequestException ex) {
            logger = Timber.asTree();
            logger.e(ex);
        }
    }
}
