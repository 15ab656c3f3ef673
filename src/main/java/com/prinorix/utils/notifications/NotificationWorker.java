/*
 * A WorkManager worker that builds and posts a single notification with the free-to-play ended
 * title and message and a tap intent from AppUtils. Auto-cancel removes the notification once it
 * is tapped. The work then reports success.
 */
package com.prinorix.utils.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.otty.androidtv.R;

import app.ui.helpers.AppUtils;

/**
 * Runs when the free-to-play period ends (AppUtils.scheduleFreeToPlayNotification): shows the
 * notification with id 323123 that AppUtils.cancelFreeToPlayNotification removes.
 */
public class NotificationWorker extends Worker {

    public NotificationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The second argument is the notification channel id; on Android 8 and later the
        // notification is shown only if a channel with that id exists.
        Notification notification = new NotificationCompat.Builder(context, "com.otty.androidtv")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getString(R.string.free_to_play_ended_title))
                .setContentText(context.getString(R.string.free_to_play_ended_message))
                .setContentIntent(AppUtils.buildContentIntent(context))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = AppUtils.getNotificationManager(context).a;
        // With no manager the notification is not posted, yet the work still returns success, so
        // WorkManager does not run it again.
        if (manager != null) {
            manager.notify(323123, notification);
        }
        return Result.success();
    }
}
