/*
 * Screens call bind and receive the ServiceBinder from onBind, whose getService returns this
 * running instance. Each onStartCommand marks the app as running, hands this service to the
 * current session's controller, passes the intent's action on, and then rebuilds the notification.
 * onDestroy clears the flag and detaches the service again. The controller is looked up afresh
 * from getCurrentSession on each call, so the service keeps no reference of its own.
 */
package com.prinorix.playback.helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;

import com.prinorix.app.App;
import com.prinorix.entity.Video;

import app.core.config.sessions.PlaybackSession;
import app.core.session.AppConfig;
import app.playback.ads.PlaybackController;

/**
 * Keeps playback going while the app is in the background (audio, and videos whose audio may play
 * on alone): a foreground service with a notification naming what plays. Screens bind to it to reach
 * the session's controller; the notification's actions go to the controller.
 */
public class PlaybackServiceImpl extends Service implements PlaybackController.PlaybackServiceRef {
    public static final String CHANNEL_ID = "playback";
    public static final int NOTIFICATION_ID = 554;
    /**
     * Overwritten by each updateNotification; position is always 0 and speed 1, so only the
     * playing or paused state carries information.
     */
    public static PlaybackStateCompat playbackState;

    public final ServiceBinder binder = new ServiceBinder();

    public class ServiceBinder extends Binder {
        public PlaybackServiceImpl getService() {
            return PlaybackServiceImpl.this;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, PlaybackServiceImpl.class);
    }

    public static void bind(Context context, ServiceConnection connection) {
        // BIND_AUTO_CREATE creates the service if needed, but binding alone does not run
        // onStartCommand, so nothing goes to the foreground until the service is also started.
        context.bindService(createIntent(context), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppConfig.instance.isRunning = true;
        // A null intent is handled as a start without an action.
        String action = intent == null ? null : intent.getAction();
        PlaybackController controller = controller();
        if (controller != null) {
            controller.serviceRef = l.a.t_2.h(this);
            // With no current session nothing is attached or handled, yet the notification is
            // still shown.
            if (action != null) controller.handleIntentAction(action);
        }
        updateNotification();
        // If the process is killed, the system does not recreate the service on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        AppConfig.instance.isRunning = false;
        PlaybackController controller = controller();
        if (controller != null) controller.serviceRef = (l.a.t_2<PlaybackController.PlaybackServiceRef>) l.a.t_2.b;
        // true also removes the notification posted by updateNotification.
        stopForeground(true);
        super.onDestroy();
    }

    private PlaybackController controller() {
        PlaybackSession session = App.instance.component.getPlaybackSessions().getCurrentSession();
        // Null when no session is current; every caller checks for it.
        return session == null ? null : (PlaybackController) session.getController();
    }

    /** Shows what plays now, and whether it plays, in the service's notification. */
    public void updateNotification() {
        PlaybackController controller = controller();
        Video video = controller == null ? null : controller.getCurrentVideo();
        // With no controller the notification shows paused, with an empty title and text.
        boolean playing = controller != null && controller.isVideoPlaying();
        playbackState = new PlaybackStateCompat.Builder()
                .setState(playing ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED, 0L, 1f)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one with an existing id again does not add a
        // second channel.
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(video == null ? "" : video.getName())
                .setContentText(video == null ? "" : video.getParentName())
                .setOngoing(playing);
        // The same id 554 each time replaces the previous notification instead of adding one.
        startForeground(NOTIFICATION_ID, builder.build());
    }
}
