package app.notifications.push;

/** Notifications are refused: registerDevice keeps returning at once. */
public final class PermissionDeniedAction implements Runnable {
    public final GoogleNotificationManager manager;

    public PermissionDeniedAction(GoogleNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.skipRegistration = true;
        v.a.a.d.g("notifications not allowed");
    }
}
