package app.tvchannel;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.prinorix.app.App;
import com.prinorix.entity.Video;
import com.prinorix.ui.SplashActivity;
import com.otty.androidtv.R;

import h.i0.a.a.b;
import h.i0.a.a.c;
import h.z.a;

import app.config.links.DeepLinkHandler;
import app.config2.PlaybackModeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import l.a.k0.d2;
import l.a.k0.p2;
import l.a.t_2;

/** Channel updater that publishes videos as preview programs of a home screen channel */
public class TvChannelUpdater extends ChannelUpdater {

    public h.i0.a.a.d previewHelper;


    public TvChannelUpdater(final Context context) {
        super(context);
        previewHelper = new h.i0.a.a.d(context);
    }


    @Override
    public void removeVideo(final String videoId) {
        Context context = this.context;
        // This may create the channel just to look the program up.
        long channelId = ensureChannelId();
        ArrayList programs = new ArrayList<>();
        PlaybackModeUtils.queryContent(context, h.i0.a.a.g_2.a, new ProgramCollector(channelId, programs));
        // Only the program whose internal id matches videoId is deleted; when none matches,
        // nothing happens.
        Object res = t_2.h((h.i0.a.a.e) PlaybackModeUtils.findByInternalId(videoId, programs)).a;
        if (res != null) {
            b program = (h.i0.a.a.e) res;
            long programId = program.a();
            previewHelper.a_4.getContentResolver().delete(a.a(programId), null, null);
        }
    }


    @Override
    public void onVideosReceived(List<Video> videos) {
        v.a.a.d.a("onVideosReceived: %s videos", videos.size());
        // An empty result leaves the channel's programs untouched. Programs for videos missing
        // from the list are never removed here.
        if (videos.isEmpty()) {
            return;
        }

        long channelId = ensureChannelId();
        // -1 means the channel could neither be found nor created.
        if (channelId != -1) {
            v.a.a.d.a("Update programs in channel %s", channelId);

            ArrayList existing = new ArrayList<>();
            // Stored programs are read once, before the loop, and matched to videos by primary id.
            PlaybackModeUtils.queryContent(App.instance, h.i0.a.a.g_2.a, new ProgramCollector(channelId, existing));

            for (Video video : videos) {
                // Check if this video has already existing preview
                h.i0.a.a.e existingProgram =
                        (h.i0.a.a.e) PlaybackModeUtils.findByInternalId(video.getPrimaryId(), existing);
                v.a.a.d.a("Add Preview Program channelId %s, video %s, existingProgram %s",
                        channelId, video.getPrimaryId(), existingProgram);
                h.i0.a.a.e.a builder =
                        existingProgram != null ? new h.i0.a.a.e.a(existingProgram) : new h.i0.a.a.e.a();

                builder.a.put("channel_id", Long.valueOf(channelId));
                builder.h(createIntent(this.context, video.getPrimaryId()));
                builder.f(video.getPrimaryId());
                builder.e(video.getName());
                builder.l(0);
                builder.a(video.getDescriptionOrBrief());
                builder.k(video.getYear());
                // Both casts wrap for values above Integer.MAX_VALUE, which is about 24.8 days in
                // milliseconds.
                builder.g((int) video.getDurationMillis());
                builder.i((int) video.getLastWatchedMillis());
                builder.c(Uri.parse(video.getThumbnailUrl()));
                builder.j(PlaybackModeUtils.toPosterAspectRatio(video.getThumbnailFormat().getAspectRatio()));

                if (video.isLive()) {
                    builder.a.put("live", Integer.valueOf(1));
                    // Live times arrive in seconds and are stored in milliseconds, e.g. 90 becomes
                    // 90000.
                    long startUtc = TimeUnit.SECONDS.toMillis(video.getLiveStartTime());
                    builder.a.put("start_time_utc_millis", Long.valueOf(startUtc));
                    long endUtc = TimeUnit.SECONDS.toMillis(video.getLiveEndTime());
                    builder.a.put("end_time_utc_millis", Long.valueOf(endUtc));
                }

                if (existingProgram == null) {
                    h.i0.a.a.e program = new h.i0.a.a.e(builder);
                    try {
                        // The new row id is not kept. A SecurityException is logged, and the loop
                        // continues with the next video.
                        ContentUris.parseId(previewHelper.a_4.getContentResolver()
                                .insert(h.i0.a.a.g_2.a, program.e()));
                    } catch (SecurityException e) {
                        Log.e("PreviewChannelHelper",
                                "Your app's ability to insert data into the TvProvider may have been revoked.", e);
                    }
                } else {
                    long programId = existingProgram.a();
                    h.i0.a.a.e program = new h.i0.a.a.e(builder);
                    Uri uri = a.a(programId);
                    // The stored row is read again so that the write below happens only when
                    // something actually differs.
                    Cursor cursor = previewHelper.a_4.getContentResolver().query(uri, null, null, null, null);
                    b current;
                    if (cursor != null && cursor.moveToFirst()) {
                        current = h.i0.a.a.e.d(cursor);
                    } else {
                        current = null;
                    }
                    // If the stored row can no longer be read, nothing is written: there is no
                    // update and no re-insert.
                    if (current != null) {
                        // Update only when some value differs from the stored program
                        boolean changed = false;
                        // Only keys present in the new values are compared, so columns set only on
                        // the stored row never trigger an update. deepEquals also compares array
                        // values by content.
                        for (String key : program.a_4.keySet()) {
                            if (!Objects.deepEquals(program.a_4.get(key), current.a_4.get(key))) {
                                changed = true;
                                break;
                            }
                        }
                        if (changed) {
                            previewHelper.a_4.getContentResolver().update(a.a(programId), program.e(), null, null);
                        }
                    }
                }
            }
        }
    }


    /** Creates the intent that opens the video through the splash screen */
    private static Intent createIntent(final Context context, final String videoId) {
        Intent intent = new Intent(context, SplashActivity.class);
        if (videoId != null) {
            intent.setData(DeepLinkHandler.buildUri("video", videoId));
        }
        return intent;
    }


    public final c buildChannel() {
        c.a builder = new c.a();

        // This is the marker InternalProviderFilter uses to recognise this app's channel.
        builder.a.put("internal_provider_id", InternalProviderFilter.IN_PROVIDER_ID);

        String displayName = context.getString(R.string.tv_channel_name_suffix,
                context.getString(R.string.app_name));
        builder.a.put("display_name", displayName);

        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        builder.b = logo;
        builder.a.put("description", "");

        // Opens section 0 through the splash screen. NEW_TASK is set because the link is started
        // from outside the app's task.
        Intent intent = new Intent(context, SplashActivity.class)
            .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("restart", true)
            .setData(DeepLinkHandler.buildUri("section", "0"));
        Uri uri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        builder.a.put("app_link_intent_uri", uri == null ? null : uri.toString());
        return builder.a();
    }


    /** Returns the id of the app's channel, creating the channel if it does not exist yet */
    public final long ensureChannelId() {
        v.a.a.d.a("Create or update channel");
        // -1 is the "no channel" value, returned on every failure path.
        long channelId = -1;
        try {
            channelId = queryChannelId();
            if (channelId != -1) {
                return channelId;
            }

            buildChannel();
            if (previewHelper == null) {
                return channelId;
            }

            // When this throws IOException, IllegalArgumentException or NullPointerException, the
            // catch below returns -1.
            channelId = previewHelper.b(buildChannel());
            v.a.a.d.a("TV Channel created with ID %s", channelId);
            return channelId;

        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return channelId;
    }


    /** Finds id of the channel that belongs to the App */
    public final long queryChannelId() {
        // Without a helper the channel counts as absent.
        if (previewHelper == null) {
            return -1;
        }
        final Cursor cursor = previewHelper.a_4.getContentResolver()
                .query(h.i0.a.a.f.a, ((c.b) null).a, null, null, null);
        List cursorList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                c.a builder = new c.a();
                // Columns are read by index 0 to 11, so the indices must follow the projection's
                // column order.
                long id = cursor.getInt(0);
                builder.a.put("_id", Long.valueOf(id));
                builder.a.put("package_name", cursor.getString(1));
                builder.a.put("type", cursor.getString(2));
                builder.a.put("display_name", cursor.getString(3).toString());
                builder.a.put("description", cursor.getString(4).toString());
                Uri uri = Uri.parse(cursor.getString(5));
                builder.a.put("app_link_intent_uri", uri == null ? null : uri.toString());
                builder.a.put("internal_provider_id", cursor.getString(6));
                builder.a.put("internal_provider_data", cursor.getBlob(7));
                builder.a.put("internal_provider_flag1", Long.valueOf(cursor.getLong(8)));
                builder.a.put("internal_provider_flag2", Long.valueOf(cursor.getLong(9)));
                builder.a.put("internal_provider_flag3", Long.valueOf(cursor.getLong(10)));
                builder.a.put("internal_provider_flag4", Long.valueOf(cursor.getLong(11)));
                cursorList.add(builder.a());
            } while (cursor.moveToNext());
        }

        p2 cursorPlexi = k.c.y.a.w1(cursorList);
        // Only channels carrying this app's internal provider id count, whatever their package or
        // name.
        p2 compatPlexi = ((d2) cursorPlexi).b(InternalProviderFilter.FILTER);
        // Return -1, which indicates absent channel ID, when no channel of this app is found
        return (Long) ((d2) compatPlexi).c().f(c::a).j(-1L);
    }
}
