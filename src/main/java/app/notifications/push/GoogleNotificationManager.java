/*
 * Sets up push notifications for an activity and passes the stored token to the request queue.
 * start checks that device services are available. On API 33 and later it requests the
 * notification permission through the given requester; on older versions it clears
 * skipRegistration and fetches the token, whose result reaches FcmTokenListener. registerDevice
 * returns early while skipRegistration is true, its initial value, so that flag must be cleared
 * before any registration is sent.
 */
package app.notifications.push;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;
import com.google.firebase.messaging.FirebaseMessaging;

import app.config.ConfigManager;
import app.core.di.AppComponent;
import app.core.config.notifications.PushService;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.core.util.PermissionRequester;
import app.prefs.Preferences;

import l.a.t_2;
import timber.log.Timber;

public class GoogleNotificationManager implements PushService {

    /**
     * These request codes tie the shown resolution object (2404) and the notification permission
     * request (1200) to their result callbacks.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2404;
    private static final int NOTIFICATIONS_REQUEST = 1200;

    /**
     * Starts true, so registerDevice does nothing until this is set to false, as start does on
     * devices below API 33.
     */
    public boolean skipRegistration = true;

    public GoogleNotificationManager() {
        Timber.i("Init GoogleNotificationManagers");
    }

    public final void fetchToken(Activity activity) {
        FirebaseMessaging messaging = FirebaseMessaging.c();
        i.l.d.w.a.a instanceIdInternal = messaging.b;
        i.l.a.e.o.g_2 tokenTask;
        // Both branches end with a task, and FcmTokenListener is attached to it, so the token
        // reaches the same handler whichever path produced the task.
        if (instanceIdInternal != null) {
            tokenTask = instanceIdInternal.a();
        } else {
            i.l.a.e.o.h_2 taskSource = new i.l.a.e.o.h_2();
            messaging.h.execute(new i.l.d.b0.p_2(messaging, taskSource));
            tokenTask = taskSource.a_4;
        }
        tokenTask.f(new FcmTokenListener(activity));
    }

    @Override
    public void registerDevice() {
        Timber.Tree logger = Timber.asTree();
        logger.d("registerDevice");
        if (skipRegistration) {
            return;
        }
        String deviceToken = Preferences.getFcmToken();
        // Registration requires a non-empty stored token and no adapter configuration; if either
        // check fails, only a log line is written.
        if (!TextUtils.isEmpty(deviceToken) && !ConfigManager.hasAdapterConfig()) {
            String forcePushRegistration = Preferences.getString("forcePushRegistration", "");
            // The request queue is obtained from the app component through a chained lookup; when
            // the chain yields null, nothing is sent.
            Object requester = t_2.g(App.instance.component)
                    .a(ActivePredicate.instance)
                    .f(AppComponent::getRequestQueue)
                    .a;
            if (requester != null) {
                RequestQueue queue = (RequestQueue) requester;
                String idfaValue = Preferences.getIdfa();
                // forceRequest is false only when the stored flag equals 0, ignoring case. An
                // empty flag gives true, 0 gives false, and 1 gives true. PushRegistrationCallback
                // stores 0 after a successful registration.
                boolean forceRequest = (TextUtils.isEmpty(forcePushRegistration)) || !(forcePushRegistration.equalsIgnoreCase("0"));
                ((RequestExecutor) queue).registerPushToken(deviceToken, idfaValue, forceRequest, new TokenRegistrationCallback(this, deviceToken));
            }
        } else
            logger.i("FCM token is empty");
    }

    public void start(Activity activity, PermissionRequester requester) {
        Timber.Tree logger = Timber.asTree();
        logger.i("NotificationManagers started with Google Services");
        boolean notificationServicesAvailable = false;
        Object lock = i.l.a.e.f.d.c;
        i.l.a.e.f.d availability = i.l.a.e.f.d.d_3;
        int result = availability.e(activity, i.l.a.e.f.e.a_4);
        // Only a result of 0 counts as available. A nonzero code either shows the object returned
        // by f, when g accepts the code, or logs that the device is unsupported; in both cases
        // start returns without fetching a token.
        if (result == 0) {
            notificationServicesAvailable = true;
        } else if (availability.g(result)) {
            availability.f(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST, null).show();
        } else {
            logger.e("This device is not supported");
        }

        if (!notificationServicesAvailable) {
            return;
        }
        // On API 33 and later, skipRegistration stays true here and the permission actions receive
        // control; below API 33, no runtime permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requester.requestPermission(activity,
                    new PermissionGrantedAction(this, activity),
                    new PermissionDeniedAction(this),
                    NOTIFICATIONS_REQUEST,
                    Manifest.permission.POST_NOTIFICATIONS);
        } else {
            skipRegistration = false;
            fetchToken(activity);
        }

    }
}
