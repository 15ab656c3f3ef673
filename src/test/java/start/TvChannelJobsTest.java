/*
 * Drives the app's TV home-screen jobs from start to finish. A launcher broadcast, a WorkManager
 * request or a player launch goes in, and then the TV provider's channel, preview_program and
 * watch_next_program tables are read back through the content resolver to see what was written.
 * Each test makes a new AppStart. broadcast() sends the intent to the app's own package and then
 * calls settle(), so the work it queues has finished before any assertion runs. The first two
 * tests change a catalog name and Build.VERSION.SDK_INT, and each puts the old value back in a
 * finally block.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.prinorix.tvchannels.TVChannelWorker;

/** The TV channel jobs: the launcher's channel, Watch Next and the recommendations, on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TvChannelJobsTest extends BackendTest {

    @Test
    public void launcherBroadcastPublishesTheChannelAndUpdatesItsPrograms() {
        start = new AppStart();
        broadcast("android.media.tv.action.INITIALIZE_PROGRAMS");
        assertEquals(1, titles("channel").size());
        assertEquals(List.of("The Locked Vault", "City Lights", "Mountain Trail", "Ocean Waves", "Night Radio"), titles("preview_program"));
        // The catalog object is changed in place, so renaming its second object changes what the
        // next load fetches. The finally block puts the name back whether or not the broadcast
        // throws.
        JsonObject trail = backend.catalog().getAsJsonArray("objects").get(1).getAsJsonObject();
        trail.addProperty("name", "Mountain Trail (new cut)");
        try {
            broadcast("android.intent.action.BOOT_COMPLETED");
        } finally {
            trail.addProperty("name", "Mountain Trail");
        }
        // There is still one channel row: the second broadcast updated the published channel and
        // its programs instead of adding a channel, and the renamed video keeps its slot in the
        // list.
        assertEquals(1, titles("channel").size());
        assertEquals(List.of("The Locked Vault", "City Lights", "Mountain Trail (new cut)", "Ocean Waves", "Night Radio"), titles("preview_program"));
    }

    @Test
    public void olderTvsGetRecommendationNotificationsInstead() {
        start = new AppStart();
        // SDK_INT is a static field shared by everything in the test run, so the real value is
        // saved here and written back in finally before any assertion.
        int sdk = Build.VERSION.SDK_INT;
        // a TV on API level 25
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            broadcast("android.media.tv.action.INITIALIZE_PROGRAMS");
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below API 26 no channel row may appear. The titles are collected into sets, so the order
        // in which the notifications were posted does not matter.
        assertEquals(0, titles("channel").size());
        // the first three videos of the backend's list
        Set<String> posted = new TreeSet<>();
        // Each notification's title is read from its android.title extra.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications()
                .forEach(n -> posted.add(n.extras.getString("android.title")));
        assertEquals(Set.of("The Locked Vault", "City Lights", "Mountain Trail"), posted);
    }

    @Test
    public void removeVideoWorkRemovesItsProgram() {
        start = new AppStart();
        broadcast("android.media.tv.action.INITIALIZE_PROGRAMS");
        // Nothing in the app enqueues this yet: the work request as TVChannelWorker reads it.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).enqueue(new OneTimeWorkRequest.Builder(TVChannelWorker.class)
                .setInputData(new Data.Builder().putString("action", "action_remove_video").putString("video_id", "v2").build()).build());
        // settle() lets WorkManager run the worker before the table is read. The expected list
        // shows that v2 is the Mountain Trail program, which is the one removed.
        start.settle();
        assertEquals(List.of("The Locked Vault", "City Lights", "Ocean Waves", "Night Radio"), titles("preview_program"));
    }

    @Test
    public void playbackPutsTheVideoOnWatchNextUntilItsEnd() {
        start = new AppStart();
        start.until = s -> !titles("watch_next_program").isEmpty();
        // Java evaluates launch(...).waitFor(start.until) first, passing the "Watch Next not
        // empty" predicate. Only afterwards is the "table empty" predicate assigned, for the
        // second waitFor below.
        start.launch(AppStart.linkIntent("otty://open/video://v2")).waitFor(start.until).until = s -> titles("watch_next_program").isEmpty();
        assertEquals(List.of("Mountain Trail"), titles("watch_next_program"));
        // The row vanishing is the sign that playback reached its end. The assertion then confirms
        // that nothing else is left on Watch Next.
        start.waitFor(start.until);
        assertEquals(List.of(), titles("watch_next_program"));
    }

    @Test
    public void leavingThePlayerKeepsTheVideoOnWatchNextAtItsPosition() {
        start = new AppStart();
        // played() reads the live player position, so the launch returns only after at least 2000
        // ms of v3 have played.
        start.until = s -> played() >= 2000;
        start.launch(AppStart.linkIntent("otty://open/video://v3")).waitFor(start.until);
        // The viewer presses Home: the TV pauses the player screen.
        start.started.get(start.started.size() - 1).pause();
        // The last started screen is the player. The test expects that pausing it alone stores
        // last_playback_position_millis at or past the 2000 ms waited for. The failure message
        // lists every stored position.
        assertTrue(positions().toString(), positions().get(0) >= 2000);
    }

    @Test
    public void mainScreenRefreshesAStaleChannel() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // No update time is stored yet, so the main screen must treat the channel as stale: it
        // publishes all five programs and then stores a time above 0.
        assertEquals(5, titles("preview_program").size());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("prefs_channels", 0).getLong("tv_channel_update_time", 0) > 0);
    }

    @Test
    public void mainScreenLeavesAFreshChannelAlone() {
        // commit() writes synchronously, so the fresh update time is stored before the app starts.
        // The launch must then publish no programs at all.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_channels", 0).edit()
                .putLong("tv_channel_update_time", System.currentTimeMillis()).commit();
        start = new AppStart().launch(AppStart.launcherIntent());
        assertEquals(0, titles("preview_program").size());
    }

    @Test
    public void failedLoadLeavesTheChannelAndItsTimeAlone() {
        // The server has no route whose last path segment is no_such_list, so the channel's list
        // request gets a 404 error reply.
        config().getAsJsonObject("requests").getAsJsonObject("search_non_episode").getAsJsonObject("definition")
                .addProperty("endpoint", "no_such_list");
        start = new AppStart();
        broadcast("android.media.tv.action.INITIALIZE_PROGRAMS");
        // This check shows the load was actually tried. The empty channel table and the zero
        // update time therefore come from the failure, not from the job never running.
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("GET /no_such_list")));
        assertEquals(0, titles("channel").size());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("prefs_channels", 0).getLong("tv_channel_update_time", 0));
    }

    /** The TV's launcher sends the app this broadcast (INITIALIZE_PROGRAMS when installed, BOOT_COMPLETED). */
    private void broadcast(String action) {
        // setPackage limits delivery to this app's own receivers.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        start.settle();
    }

    /** The titles (display names of channels) in a table of the TV's provider, in row order. */
    private static List<String> titles(String table) {
        List<String> titles = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://android.media.tv/" + table), null, null, null, null)) {
            while (c.moveToNext()) {
                // The channel table holds its name in display_name, and both program tables hold
                // theirs in title. try-with-resources closes the cursor after the last row.
                titles.add(c.getString(c.getColumnIndex(table.equals("channel") ? "display_name" : "title")));
            }
        }
        return titles;
    }

    /** How far the player has played its video (0 before there is one). */
    private static long played() {
        // Returns 0 while there is no playback session yet or its player has not been created.
        // Otherwise it returns the player's current position in milliseconds.
        app.core.config.sessions.PlaybackSession session = com.prinorix.app.App.instance.component.getPlaybackSessions().singleSession;
        com.google.android.exoplayer2.SimpleExoPlayer player = session == null ? null
                : ((app.playback.ads.PlaybackController) session.getController()).videoPlayer.player;
        return player == null ? 0 : player.getCurrentPosition();
    }

    /** The last playback positions of the Watch Next programs, in row order. */
    private static List<Long> positions() {
        List<Long> positions = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse("content://android.media.tv/watch_next_program"), null, null, null, null)) {
            while (c.moveToNext()) {
                // Reads one stored position per Watch Next row, in the same row order titles()
                // uses.
                positions.add(c.getLong(c.getColumnIndex("last_playback_position_millis")));
            }
        }
        return positions;
    }
}
