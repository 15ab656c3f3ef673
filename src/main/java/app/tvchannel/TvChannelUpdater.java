/*
 * Publishes loaded videos as preview programs in one home screen channel of this app.
 * ensureChannelId finds that channel through queryChannelId, which filters with
 * InternalProviderFilter, and publishes a new one from buildChannel when none exists.
 * onVideosReceived collects the channel's programs and looks up each video's program by its
 * primary id. It inserts programs for new videos and rewrites existing ones only when a stored
 * value differs. removeVideo uses the same lookup to delete one program.
 */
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

import androidx.tvprovider.media.tv.BaseProgram;
import androidx.tvprovider.media.tv.PreviewChannel;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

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
import timber.log.Timber;

/** Channel updater that publishes videos as preview programs of a home screen channel */
public class TvChannelUpdater extends ChannelUpdater {

    /**
     * queryChannelId and ensureChannelId return -1 when this is null.
     */
    public PreviewChannelHelper previewHelper;


    public TvChannelUpdater(final Context context) {
        super(context);
        previewHelper = new PreviewChannelHelper(context);
    }


    @Override
    public void removeVideo(final String videoId) {
        Context context = this.context;
        // Calling ensureChannelId here can create the channel if it is missing.
        long channelId = ensureChannelId();
        ArrayList programs = new ArrayList<>();
        // programs is filled through a ProgramCollector for channelId and then searched for
        // videoId. When the lookup gives nothing, nothing is deleted.
        PlaybackModeUtils.queryContent(context, TvContractCompat.PreviewPrograms.CONTENT_URI, new ProgramCollector(channelId, programs));
        Object res = t_2.h((PreviewProgram) PlaybackModeUtils.findByInternalId(videoId, programs)).a;
        if (res != null) {
            BaseProgram program = (PreviewProgram) res;
            long programId = program.getId();
            context.getContentResolver().delete(TvContractCompat.buildPreviewProgramUri(programId), null, null);
        }
    }


    @Override
    public void onVideosReceived(List<Video> videos) {
        Timber.d("onVideosReceived: %s videos", videos.size());
        // An empty list leaves the channel untouched, so the programs from the last load stay in
        // place.
        if (videos.isEmpty()) {
            return;
        }

        long channelId = ensureChannelId();
        // -1 means no channel could be found or published, and then nothing is written.
        if (channelId != -1) {
            Timber.d("Update programs in channel %s", channelId);

            ArrayList existing = new ArrayList<>();
            // The existing programs are collected once, before the loop, and every video is
            // matched against this snapshot.
            PlaybackModeUtils.queryContent(App.instance, TvContractCompat.PreviewPrograms.CONTENT_URI, new ProgramCollector(channelId, existing));

            for (Video video : videos) {
                // Check if this video has already existing preview
                PreviewProgram existingProgram =
                        (PreviewProgram) PlaybackModeUtils.findByInternalId(video.getPrimaryId(), existing);
                Timber.d("Add Preview Program channelId %s, video %s, existingProgram %s",
                        channelId, video.getPrimaryId(), existingProgram);
                // Starting from the existing program keeps its id and any fields not set below, so
                // the result can be compared with the stored row and written over it.
                PreviewProgram.Builder builder =
                        existingProgram != null ? new PreviewProgram.Builder(existingProgram) : new PreviewProgram.Builder();

                builder.setChannelId(channelId);
                builder.setIntent(createIntent(this.context, video.getPrimaryId()));
                // The primary id stored here is the same id passed to findByInternalId above and
                // in removeVideo.
                builder.setInternalProviderId(video.getPrimaryId());
                builder.setTitle(video.getName());
                // 0 is TYPE_MOVIE in the TvContractCompat preview program types.
                builder.setType(0);
                builder.setDescription(video.getDescriptionOrBrief());
                builder.setReleaseDate(video.getYear());
                // Both values are narrowed to int, so lengths above Integer.MAX_VALUE milliseconds
                // (about 24.8 days) wrap around.
                builder.setDurationMillis((int) video.getDurationMillis());
                builder.setLastPlaybackPositionMillis((int) video.getLastWatchedMillis());
                builder.setPosterArtUri(Uri.parse(video.getThumbnailUrl()));
                builder.setPosterArtAspectRatio(PlaybackModeUtils.toPosterAspectRatio(video.getThumbnailFormat().getAspectRatio()));

                if (video.isLive()) {
                    builder.setLive(true);
                    // Live times arrive in seconds and are converted to milliseconds, e.g.
                    // 1,700,000,000 becomes 1,700,000,000,000.
                    long startUtc = TimeUnit.SECONDS.toMillis(video.getLiveStartTime());
                    builder.setStartTimeUtcMillis(startUtc);
                    long endUtc = TimeUnit.SECONDS.toMillis(video.getLiveEndTime());
                    builder.setEndTimeUtcMillis(endUtc);
                }

                if (existingProgram == null) {
                    PreviewProgram program = builder.build();
                    // The parsed row id is not kept. A SecurityException from a revoked provider
                    // permission is logged, and the loop moves on to the next video.
                    try {
                        ContentUris.parseId(context.getContentResolver()
                                .insert(TvContractCompat.PreviewPrograms.CONTENT_URI, program.toContentValues()));
                    } catch (SecurityException e) {
                        Log.e("PreviewChannelHelper",
                                "Your app's ability to insert data into the TvProvider may have been revoked.", e);
                    }
                } else {
                    long programId = existingProgram.getId();
                    PreviewProgram program = builder.build();
                    Uri uri = TvContractCompat.buildPreviewProgramUri(programId);
                    // The stored row is read again by program id, because the snapshot may be
                    // stale. A null cursor or an empty one skips the update.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    BaseProgram current;
                    if (cursor != null && cursor.moveToFirst()) {
                        current = PreviewProgram.fromCursor(cursor);
                    } else {
                        current = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (current != null) {
                        // Update only when some value differs from the stored program
                        boolean changed = false;
                        // Every column of the new program is compared with the stored value by
                        // deepEquals, which also compares byte arrays by content. The first
                        // difference leads to a single update. Columns present only in the stored
                        // row are not checked.
                        for (String key : program.toContentValues().keySet()) {
                            if (!Objects.deepEquals(program.toContentValues().get(key), current.toContentValues().get(key))) {
                                changed = true;
                                break;
                            }
                        }
                        if (changed) {
                            context.getContentResolver().update(TvContractCompat.buildPreviewProgramUri(programId), program.toContentValues(), null, null);
                        }
                    }
                }
            }
        }
    }


    /** Creates the intent that opens the video through the splash screen */
    private static Intent createIntent(final Context context, final String videoId) {
        Intent intent = new Intent(context, SplashActivity.class);
        // Without a video id the intent opens SplashActivity with no data.
        if (videoId != null) {
            intent.setData(DeepLinkHandler.buildUri("video", videoId));
        }
        return intent;
    }


    /**
     * Describes this app's channel. Its internal provider id IN_PROVIDER_ID is what queryChannelId
     * later matches, and its app link opens SplashActivity on section 0 with the restart extra set
     * to true.
     */
    public final PreviewChannel buildChannel() {
        PreviewChannel.Builder builder = new PreviewChannel.Builder();

        builder.setInternalProviderId(InternalProviderFilter.IN_PROVIDER_ID);

        // The display name is the tv_channel_name_suffix string formatted with the app name.
        String displayName = context.getString(R.string.tv_channel_name_suffix,
                context.getString(R.string.app_name));
        builder.setDisplayName(displayName);

        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        builder.setLogo(logo);
        builder.setDescription("");

        Intent intent = new Intent(context, SplashActivity.class)
            .addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("restart", true)
            .setData(DeepLinkHandler.buildUri("section", "0"));
        // URI_INTENT_SCHEME encodes the whole intent, including category, flags, extra and data,
        // into one URI that the channel stores as its app link.
        Uri uri = Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME));
        builder.setAppLinkIntentUri(uri);
        return builder.build();
    }


    /** Returns the id of the app's channel, creating the channel if it does not exist yet */
    public final long ensureChannelId() {
        Timber.d("Create or update channel");
        // Stays -1 when the helper is null or the query or publishing fails. The caught
        // IOException, IllegalArgumentException and NullPointerException are only printed.
        long channelId = -1;
        try {
            channelId = queryChannelId();
            // An existing channel is reused instead of publishing another one.
            if (channelId != -1) {
                return channelId;
            }

            buildChannel();
            if (previewHelper == null) {
                return channelId;
            }

            // publishChannel inserts the channel into the provider and returns the new channel's
            // id.
            channelId = previewHelper.publishChannel(buildChannel());
            Timber.d("TV Channel created with ID %s", channelId);
            return channelId;

        } catch (IOException | IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
        return channelId;
    }


    /** Finds id of the channel that belongs to the App */
    public final long queryChannelId() {
        // Without a helper no channel is looked up, and -1 stands for an absent channel.
        if (previewHelper == null) {
            return -1;
        }
        // Reads the channels visible to this app with the PreviewChannel projection and rebuilds
        // each row from column positions 0 to 11.
        final Cursor cursor = context.getContentResolver()
                .query(TvContractCompat.Channels.CONTENT_URI, PreviewChannel.Columns.PROJECTION, null, null, null);
        List cursorList = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                PreviewChannel.Builder builder = new PreviewChannel.Builder();
                long id = cursor.getInt(0);
                builder.setId(id);
                builder.setPackageName(cursor.getString(1));
                builder.setType(cursor.getString(2));
                builder.setDisplayName(cursor.getString(3).toString());
                builder.setDescription(cursor.getString(4).toString());
                Uri uri = Uri.parse(cursor.getString(5));
                builder.setAppLinkIntentUri(uri);
                builder.setInternalProviderId(cursor.getString(6));
                builder.setInternalProviderData(cursor.getBlob(7));
                builder.setInternalProviderFlag1(cursor.getLong(8));
                builder.setInternalProviderFlag2(cursor.getLong(9));
                builder.setInternalProviderFlag3(cursor.getLong(10));
                builder.setInternalProviderFlag4(cursor.getLong(11));
                cursorList.add(builder.build());
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        p2 cursorPlexi = k.c.y.a.w1(cursorList);
        // The rebuilt channels go through InternalProviderFilter, so only this app's channel can
        // supply the returned id.
        p2 compatPlexi = ((d2) cursorPlexi).b(InternalProviderFilter.FILTER);
        // Return -1, which indicates absent channel ID, when no channel of this app is found
        return (Long) ((d2) compatPlexi).c().f(channel -> ((PreviewChannel) channel).getId()).j(-1L);
    }
}
