/*
 * Publishes loaded videos as recommendation notifications rather than channel programs.
 * onVideosReceived prepares one recommendation object with the app icon and hands the videos to a
 * RecommendationPoster.
 */
package app.tvchannel;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.prinorix.entity.Video;
import com.otty.androidtv.R;

import h.a0.a.a;


import java.util.List;

import l.a.k0.d2;
import l.a.k0.p2;

public class NotificationUpdater extends ChannelUpdater {

    public final NotificationManagerCompat notificationManager;


    public NotificationUpdater(final Context context) {
        super(context);

        notificationManager = NotificationManagerCompat.from(context);
    }


    @Override
    public void removeVideo(final String videoId) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        // Cancelling with no tag and videoId.hashCode() matches the id that RecommendationPoster
        // posts under.
        compat.cancel(null, videoId.hashCode());
    }


    @Override
    public void onVideosReceived(List<Video> videos) {
        a builder = new a();
        builder.e = R.drawable.app_icon;

        p2 first = ((d2) k.c.y.a.w1(videos)).e(3L);
        l.a.j0.d subscriber = new RecommendationPoster(this, builder);
        ((d2) first).a(subscriber);
    }
}
