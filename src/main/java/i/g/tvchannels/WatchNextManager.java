/*
 * Keeps the Android TV Watch Next row in step with a Video through the TV provider. updateProgram
 * lists all Watch Next programs and finds the one whose internal provider id equals the video's
 * primary id. It fills a builder from the video, then either publishes a new program or writes
 * changed values over the stored row. removeProgram uses the same lookup to delete one row by its
 * id, and clearPrograms deletes every Watch Next row. The PreviewChannelHelper from the
 * constructor is used only to publish new programs.
 */
package i.g.tvchannels;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import app.config.links.DeepLinkHandler;
import app.config2.PlaybackModeUtils;
import app.tvchannel.ProgramListCollector;
import app.main.watchnext.WatchNextHandler;

import com.prinorix.entity.Video;
import com.prinorix.ui.SplashActivity;

import androidx.tvprovider.media.tv.BaseProgram;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.tvprovider.media.tv.TvContractCompat;
import androidx.tvprovider.media.tv.WatchNextProgram;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import timber.log.Timber;

public class WatchNextManager implements WatchNextHandler {
    public PreviewChannelHelper watchNextHelper;

    @Override
    public void updateProgram(Context context, Video video) {
        // Null videos and videos of type "linear" are skipped entirely.
        if (video != null && !video.checkVideoType("linear")) {
            Timber.Tree tree = Timber.asTree();
            tree.d("Update WatchNextProgram %s", video.getLastWatchedMillis());
            ArrayList arrayList = new ArrayList();
            // Reads every Watch Next program into the list, then matches on the video's primary
            // id. A match makes the builder start from the stored values.
            PlaybackModeUtils.queryContent(context, TvContractCompat.WatchNextPrograms.CONTENT_URI, new ProgramListCollector(arrayList));
            WatchNextProgram existingProgram = (WatchNextProgram) PlaybackModeUtils.findByInternalId(video.getPrimaryId(), arrayList);
            WatchNextProgram.Builder builder;
            if (existingProgram == null) {
                builder = new WatchNextProgram.Builder();
            } else {
                builder = new WatchNextProgram.Builder(existingProgram);
            }
            builder.setInternalProviderId(video.getPrimaryId());
            builder.setTitle(video.getName());
            builder.setType(0);
            builder.setDescription(video.getDescriptionOrBrief());
            builder.setReleaseDate(video.getYear());
            // Duration and position are narrowed to int, so only values up to Integer.MAX_VALUE
            // milliseconds, about 24.8 days, keep their value.
            builder.setDurationMillis((int) video.getDurationMillis());
            builder.setLastPlaybackPositionMillis((int) video.getLastWatchedMillis());
            // Uri.parse throws NullPointerException on a null thumbnail URL, so the video must
            // supply one.
            builder.setPosterArtUri(Uri.parse(video.getThumbnailUrl()));
            builder.setPosterArtAspectRatio(PlaybackModeUtils.toAspectRatio(video.getThumbnailFormat().getValue()));
            long currentTimeMillis = System.currentTimeMillis();
            builder.setLastEngagementTimeUtcMillis(currentTimeMillis);
            // The threshold is 3% of the duration, capped at two minutes (120000 ms). A 10-minute
            // video (600000 ms) gives 18000 ms; a 2-hour video gives 216000, which is capped to
            // 120000.
            float min = Math.min((video.getDurationMillis() / 100.0f) * 3.0f, TimeUnit.MINUTES.toMillis(2));
            tree.d("Video Start Point %s", min);
            long lastWatchedMillis2 = video.getLastWatchedMillis();
            tree.d("Video position %s, duration %s", lastWatchedMillis2, video.getDurationMillis());
            // A position at or below the threshold, or a non-positive duration, gives type 1 for a
            // non-negative position and -1 for a negative one; otherwise the type is 0. For
            // duration 600000, position 10000 gives 1 and position 60000 gives 0.
            if (((float) lastWatchedMillis2) <= min || video.getDurationMillis() <= 0) {
                if (lastWatchedMillis2 >= 0) {
                    builder.setWatchNextType(1);
                } else {
                    builder.setWatchNextType(-1);
                }
            } else {
                builder.setWatchNextType(0);
            }
            String primaryId = video.getPrimaryId();
            Intent intent = new Intent(context, SplashActivity.class);
            // Without a primary id, the intent still opens SplashActivity, just with no deep link
            // data.
            if (primaryId != null) {
                intent.setData(DeepLinkHandler.createUri("video", primaryId));
            }
            builder.setIntent(intent);
            WatchNextProgram updatedProgram = builder.build();
            PreviewChannelHelper dVar = this.watchNextHelper;
            // A null helper skips both the update and the publish, so no row is written.
            if (dVar != null) {
                if (existingProgram != null) {
                    long programId = existingProgram.getId();
                    PreviewChannelHelper helper = this.watchNextHelper;
                    Objects.requireNonNull(helper);
                    Uri uri = TvContractCompat.buildWatchNextProgramUri(programId);
                    // Re-reads the stored row by id. A null cursor or an empty result leaves
                    // storedProgram null, and nothing is written.
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    BaseProgram storedProgram;
                    if (cursor != null && cursor.moveToFirst()) {
                        storedProgram = WatchNextProgram.fromCursor(cursor);
                    } else {
                        storedProgram = null;
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (storedProgram != null) {
                        // only write back when some value differs from the stored program
                        boolean changed = false;
                        // Only keys present in the new values are compared. deepEquals makes byte
                        // array values compare by content.
                        for (String key : updatedProgram.toContentValues().keySet()) {
                            if (!Objects.deepEquals(updatedProgram.toContentValues().get(key), storedProgram.toContentValues().get(key))) {
                                changed = true;
                                break;
                            }
                        }
                        if (changed) {
                            context.getContentResolver().update(TvContractCompat.buildWatchNextProgramUri(programId), updatedProgram.toContentValues(), null, null);
                        }
                    }
                    // This is logged whether or not a write happened.
                    tree.d("Updated WatchNextProgram %s", programId);
                } else {
                    try {
                        // publishWatchNextProgram returns the new row id. Its
                        // IllegalArgumentException or NullPointerException is printed, not
                        // rethrown, and no row is added.
                        tree.d("Added WatchNextProgram %s", dVar.publishWatchNextProgram(updatedProgram));
                    } catch (IllegalArgumentException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void removeProgram(Context context, Video video) {
        Timber.Tree tree = Timber.asTree();
        tree.d("Remove from WatchNext");
        if (video == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        PlaybackModeUtils.queryContent(context, TvContractCompat.WatchNextPrograms.CONTENT_URI, new ProgramListCollector(arrayList));
        // Uses the same primary-id lookup as updateProgram; only the program found there is
        // deleted.
        BaseProgram program = (WatchNextProgram) PlaybackModeUtils.findByInternalId(video.getPrimaryId(), arrayList);
        if (program == null) {
            tree.e("No program found in watch next wit content Id %s", video.getPrimaryId());
            return;
        }
        int delete = context.getContentResolver().delete(TvContractCompat.buildWatchNextProgramUri(program.getId()), null, null);
        // Exactly one deleted row counts as success; any other count is logged as a failure.
        if (delete == 1) {
            tree.d("Content successfully removed from watch next");
        } else {
            tree.w("Content failed to be removed from watch next (delete count %s)", delete);
        }
    }

    @Override
    public void clearPrograms(Context context) {
        try {
            Timber.Tree tree = Timber.asTree();
            tree.d("Clear WatchNext Channel");
            // Deletes all rows under the Watch Next content URI. A count of zero, including when
            // the row was already empty, is logged as a failure, and IllegalArgumentException from
            // the resolver is printed.
            int delete = context.getContentResolver().delete(TvContractCompat.WatchNextPrograms.CONTENT_URI, null, null);
            if (delete > 0) {
                tree.d("Content successfully removed from watch next");
            } else {
                tree.w("Content failed to be removed from watch next (delete count %s)", delete);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public WatchNextManager(Context context) {
        // The helper is built from the given context and is used for publishing new programs.
        this.watchNextHelper = new PreviewChannelHelper(context);
    }
}
