package com.prinorix.notifications;

import android.content.Context;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.network.RequestExecutor;
import app.notifications.push.PushRegistrationCallback;
import app.prefs.Preferences;
import timber.log.Timber;

/**
 * Registers a new push token with the backend ("register_push"); PushRegistrationCallback stores
 * the token once the backend took it. The request is forced until a registration succeeded.
 */
public class UpdateFCMTokenService {
    public final Context context;

    public UpdateFCMTokenService(Context context) {
        this.context = context;
    }

    public static void start(Context context, String token) {
        new UpdateFCMTokenService(context).register(token);
    }

    public void register(String token) {
        Object queue = App.instance.services.requestQueue;
        if (queue == null) {
            Timber.w("no request queue, push token not registered");
            return;
        }
        String forcePushRegistration = Preferences.getString("forcePushRegistration", "");
        boolean forceRequest = TextUtils.isEmpty(forcePushRegistration) || !forcePushRegistration.equalsIgnoreCase("0");
        ((RequestExecutor) queue).registerPushToken(token, Preferences.getIdfa(), forceRequest,
                new PushRegistrationCallback(this, token));
    }
}
