/*
 * Runs when notification permission is refused. It sets the manager's skip flag, which stays set
 * until PermissionGrantedAction clears it again.
 */
package app.notifications.push;

import timber.log.Timber;

/** Notifications are refused: registerDevice keeps returning at once. */
public final class PermissionDeniedAction implements Runnable {
    public final GoogleNotificationManager manager;

    public PermissionDeniedAction(GoogleNotificationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.skipRegistration = true;
        Timber.i("notifications not allowed");
    }
}
