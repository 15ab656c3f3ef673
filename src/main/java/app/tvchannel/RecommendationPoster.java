/*
 * Turns one video into a recommendation notification. It obtains a bitmap for the video's
 * thumbnail URL and fills the shared recommendation object from the video. It then builds a
 * platform Notification from those fields and posts it under the hash of the video's primary id. A
 * video without a bitmap or a name is logged and skipped.
 */
package app.tvchannel;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.prinorix.entity.Video;
import com.prinorix.ui.SplashActivity;

import h.a0.a.a;
import h.a0.a.c;

import i.f.a.b;
import app.config.ConfigLoader;
import app.config.links.DeepLinkHandler;
import app.config2.AppTheme;

import java.util.concurrent.ExecutionException;
import timber.log.Timber;

public final class RecommendationPoster implements l.a.j0.d {

    /**
     * Created once per onVideosReceived call in NotificationUpdater and reused for every video of
     * that call, so each accept overwrites its fields before reading them back.
     */
    public final a recommendation;
    public final NotificationUpdater owner;


    public RecommendationPoster(NotificationUpdater owner, a recommendation) {
        this.owner = owner;
        this.recommendation = recommendation;
    }


    @Override
    public final void accept(Object o) {
        Video video = (Video) o;
        // The same hash is used by NotificationUpdater.removeVideo to cancel this notification.
        final int videoId = video.getPrimaryId().hashCode();

        // A failed or interrupted bitmap load leaves bitmap null, and that skips the notification
        // below.
        Bitmap bitmap = null;
        try {
            i.f.a.f<Bitmap> bitmapLoader = b.d(owner.context).f();
            bitmapLoader.C(video.getThumbnailUrl());
            i.f.a.o.d target = new i.f.a.o.d(200, 200);
            bitmapLoader.A(target, target, bitmapLoader, i.f.a.q.e.b);
            bitmap = (Bitmap) target.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        String name = video.getName();

        int appColor = (Integer) ConfigLoader.getDisplayConfig().f(AppTheme::getAppColorValue).j(Color.DKGRAY);
        // Both a bitmap and a non-empty name are required. Otherwise only a warning is logged and
        // nothing is posted.
        if (bitmap != null && !TextUtils.isEmpty(name)) {
            recommendation.a = "Video" + videoId;
            recommendation.b = name;
            recommendation.c = video.getDescriptionOrBrief();
            recommendation.f = appColor;
            Intent intent = createIntent(owner.context, video.getPrimaryId());
            h.a0.a.b intentData = new h.a0.a.b();
            recommendation.g = intentData;
            // The value 1 selects PendingIntent.getActivity when the content intent is built
            // below, with request code 0 from c and no options from d.
            intentData.a = 1;
            intentData.b = intent;
            intentData.c = 0;
            intentData.d = null;
            recommendation.d = bitmap;

            // Build and post the recommendation notification
            String title = recommendation.b;
            String text = recommendation.c;
            int smallIcon = recommendation.e;
            int color = recommendation.f;
            NotificationManagerCompat manager = owner.notificationManager;
            Context context = owner.context;
            Notification.Builder builder = new Notification.Builder(context);
            c extender = new c();
            // The recommendation category marks the notification as a TV home screen
            // recommendation.
            builder.setCategory("recommendation");
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setContentInfo(null);
            builder.setLargeIcon(bitmap);
            builder.setSmallIcon(smallIcon);
            builder.setColor(color);
            builder.setGroup(null);
            builder.setSortKey(null);
            builder.setProgress(0, 0, false);
            builder.setAutoCancel(false);
            int intentType = intentData.a;
            // Type 1 gives an activity PendingIntent, type 3 a service one, and any other type a
            // broadcast. FLAG_UPDATE_CURRENT puts the new intent's extras into an existing
            // matching PendingIntent.
            builder.setContentIntent(intentType == 1
                    ? PendingIntent.getActivity(context, intentData.c, intentData.b,
                            PendingIntent.FLAG_UPDATE_CURRENT, intentData.d)
                    : intentType == 3
                            ? PendingIntent.getService(context, intentData.c, intentData.b,
                                    PendingIntent.FLAG_UPDATE_CURRENT)
                            : PendingIntent.getBroadcast(context, intentData.c, intentData.b,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
            extender.a = null;
            extender.b = null;
            extender.c = null;
            extender.d = null;
            extender.e = 0;
            extender.f = null;
            extender.g = 0L;
            builder.extend(extender);
            // Posting again with an id already in use replaces the earlier notification, so a
            // repeated video is updated in place.
            manager.notify(videoId, builder.build());
        } else {
            Timber.w("Can not create recommendation name: %s, bitmap %s", name, bitmap);
        }
    }


    /** Creates the intent that opens the video through the splash screen */
    private static Intent createIntent(final Context context, final String id) {
        // Without an id the intent only opens SplashActivity, with no video deep link as data.
        Intent intent = new Intent(context, SplashActivity.class);
        if (id != null) {
            intent.setData(DeepLinkHandler.buildUri("video", id));
        }
        return intent;
    }
}
