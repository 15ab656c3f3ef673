package com.prinorix.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import timber.log.Timber;

/**
 * Receives the taps on notification action buttons (AppUtils.buildNotification), each sent with
 * its action string. No player in the app takes such an action, so each is only logged.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Timber.d("notification action %s", intent.getAction());
    }
}
