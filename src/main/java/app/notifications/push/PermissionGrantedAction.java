package app.notifications.push;

import android.app.Activity;

/** Notifications are allowed: registration is enabled and the push token fetched. */
public final class PermissionGrantedAction implements Runnable {
    public final GoogleNotificationManager manager;
    public final Activity activity;

    public PermissionGrantedAction(GoogleNotificationManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        manager.skipRegistration = false;
        manager.fetchToken(activity);
    }
}
