/*
 * Robolectric end-to-end tests of video playback. Each test starts the app through AppStart with a
 * launcher or link intent, drives it with remote keys and clicks on visible text, and waits on
 * conditions about the player in front. The backend inherited from BackendTest serves the catalog
 * and counts requests, so tests compare counts such as views:v3 before and after an action.
 * Several tests edit the catalog or config JSON first to shape their case. Static helpers find the
 * front player, check readiness for a video id, and reach the single session's controller.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.playback.ads.VideoPlaybackController;
import com.prinorix.app.App;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Video;
import com.prinorix.playback.FullScreenPlaybackActivity;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.CODESMainActivity;
import start.AppStart;
import start.BackendTest;

/** Playback's jobs, each from the app's start on the backend stand-in's data, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest extends BackendTest {

    /** The content player of the player screen in front, or null. */
    static SimpleExoPlayer player(AppStart s) {
        // Only an OrientationActivity is searched for the playback fragment; any other screen, a
        // missing fragment or a fragment without a player view gives null.
        Activity a = s.current();
        Fragment f = a instanceof OrientationActivity
                ? ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG) : null;
        return f instanceof SimplePlaybackFragment && ((SimplePlaybackFragment) f).videoFragment.playerView != null
                ? ((SimplePlaybackFragment) f).videoFragment.playerView.player : null;
    }

    /** The player in front is ready on the media of this video. */
    static boolean ready(AppStart s, String id) {
        SimpleExoPlayer p = player(s);
        // Matching the last path segment against the id plus a dot means v3 matches v3.mpd but not
        // v30.mpd, and a player that is not in STATE_READY does not count.
        return p != null && p.getPlaybackState() == Player.STATE_READY && p.getCurrentMediaItem() != null
                && p.getCurrentMediaItem().localConfiguration.uri.getLastPathSegment().startsWith(id + ".");
    }

    static VideoPlaybackController controller() {
        // The controller of the single playback session carries the current video, the track
        // selector parameters, the player view and the orientation tracker that the tests read.
        return ((app.playback.ads.PlaybackController) App.instance.component.getPlaybackSessions().getSingleSession()
                .getController()).videoPlayer;
    }

    /** Starts from a link to the video and hands back once it plays, paused by the viewer's pause key. */
    AppStart pausedOn(String id) {
        // Waits until the linked video is ready in the front player, then sets until to a
        // condition that never holds before the pause key is sent.
        start = new AppStart();
        start.until = s -> ready(s, id);
        start.launch(AppStart.linkIntent("otty://open/video://" + id)).waitFor(start.until).until = s -> false;
        return start.key(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    /** D-pad down hides the controls, the next one pauses and opens the player's options dialog. */
    AppStart options() {
        return start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN);
    }

    /** The backend was asked for this endpoint with this parameter since it had answered that many requests. */
    static boolean asked(int since, String endpoint, String parameter) {
        java.util.List<String> requests = backend.requests();
        // Only requests recorded from index since onward are searched. Tests take since from
        // requests().size() before an action, so earlier traffic cannot satisfy the check.
        return requests.subList(since, requests.size()).stream().anyMatch(r -> r.startsWith(endpoint) && r.contains(parameter));
    }

    /** The main screen's first row (featured, focused at the start) serves the "new" list: v3 first. */
    static void newFirst() {
        // Edits the config in place before launch: sections[0].items[0].parameters gets list set
        // to new.
        config().getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject()
                .getAsJsonObject("parameters").addProperty("list", "new");
    }

    @Test
    public void selectingAVideoPlaysItsMediaFromTheBackend() {
        newFirst();
        // Counts are read before launch so the assertions compare against them rather than against
        // absolute numbers.
        int starts = backend.count("video_start:v3"), media = backend.count("media:v3.mpd");
        start = new AppStart().launch(AppStart.launcherIntent());
        // The wait ends only when v3 is ready and playing and exactly one more video_start for v3
        // has been recorded.
        start.until = s -> ready(s, "v3") && player(s).getPlayWhenReady() && backend.count("video_start:v3") == starts + 1;
        start.key(KeyEvent.KEYCODE_DPAD_CENTER).waitFor(start.until);
        assertTrue(start.describe(), start.current() instanceof PlaybackActivity && ready(start, "v3"));
        assertEquals("v3", controller().currentVideo.getId());
        assertEquals(starts + 1, backend.count("video_start:v3"));
        // At least one more request for v3.mpd shows the media was fetched from the backend.
        assertTrue(backend.count("media:v3.mpd") > media);
    }

    @Test
    public void remoteKeysPauseSeekAndOpenTheTrackMenus() {
        // pausedOn returns after the pause key, so play-when-ready must already be false.
        SimpleExoPlayer player = player(pausedOn("e1"));
        assertFalse(player.getPlayWhenReady());
        // e1 lasts 40 s: right seeks 15 s on, rewind 15 s back
        long at = player.getCurrentPosition();
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        // If at is 5000, the right key lands on 20000 and rewind brings it back to 5000.
        assertEquals(at + 15000, player.getCurrentPosition());
        start.key(KeyEvent.KEYCODE_MEDIA_REWIND);
        assertEquals(at, player.getCurrentPosition());
        // its two audio languages, then its captions
        start.until = s -> s.describe().contains("Closed captions");
        options().click("Captions and audio").until = s -> true;
        start.click("Audio");
        assertTrue(start.describe(), start.describe().contains("Spanish"));
        // The click is followed by a wait until the player's audio format reports the es language.
        start.click("Spanish").waitFor(s -> player.getAudioFormat() != null && "es".equals(player.getAudioFormat().language));
        assertEquals("es", player.getAudioFormat().language);
        start.until = s -> s.describe().contains("Closed captions");
        options().click("Captions and audio").until = s -> true;
        start.click("Closed captions").click("English");
        // Choosing English captions leaves the text renderer enabled in the controller's track
        // selector parameters.
        assertFalse(controller().trackSelectorParams.getParameters().getRendererDisabled(C.TRACK_TYPE_TEXT));
        // The audio switch must not have raised the unsupported-format toast.
        assertFalse(ShadowToast.showedToast("This audio format is not supported"));
    }

    @Test
    public void nextGoesThroughTheBackendAndTheEndCountsDownToTheNextEpisode() {
        pausedOn("e1");
        // asked ignores the requests made before this index, including those of the start.
        int since = backend.requests().size();
        options().until = s -> s.describe().contains("Up next in");
        start.click("Next video").waitFor(start.until);
        // Next sends video_next with the current id, then the screen text must contain Harvest and
        // the controller's current video must be e2.
        assertTrue(asked(since, "GET /video_next?", "id=e1"));
        assertTrue(start.describe(), start.describe().contains("Harvest") && controller().currentVideo.getId().equals("e2"));
        start.until = s -> ready(s, "e3");
        // Continue watching must bring e3 to the ready state.
        start.click("Continue watching").waitFor(start.until);
        assertTrue(ready(start, "e3"));
    }

    @Test
    public void leavingAVideoReportsItsViewOnceAndKeepsItsPosition() {
        newFirst();
        start = new AppStart().launch(AppStart.launcherIntent());
        int views = backend.count("views:v3");
        // The wait needs at least 2000 ms of v3 before back is pressed, so there is a position to
        // keep.
        start.until = s -> ready(s, "v3") && player(s).getCurrentPosition() >= 2000;
        start.key(KeyEvent.KEYCODE_DPAD_CENTER).waitFor(start.until).until = s -> false;
        start.key(KeyEvent.KEYCODE_BACK);
        assertTrue(start.current() instanceof CODESMainActivity);
        // Back returns to the main screen and adds exactly one v3 view.
        assertEquals(views + 1, backend.count("views:v3"));
        start.until = s -> ready(s, "v3");
        start.key(KeyEvent.KEYCODE_DPAD_CENTER).waitFor(start.until);
        // Opening v3 again from the same row resumes at 2000 ms or later instead of from zero.
        assertTrue(player(start).getCurrentPosition() >= 2000);
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void aTabletPlaysFullScreenAndGoesBackToTheMainScreenAtTheEnd() {
        // The xlarge qualifier puts the link into FullScreenPlaybackActivity; once v3 is over, the
        // main activity is expected in front.
        start = new AppStart();
        start.until = s -> s.current() instanceof FullScreenPlaybackActivity && ready(s, "v3");
        start.launch(AppStart.linkIntent("otty://open/video://v3")).waitFor(start.until);
        assertEquals("v3", controller().currentVideo.getId());
        start.waitFor(s -> s.current() instanceof CODESMainActivity);
        assertTrue(start.describe(), start.current() instanceof CODESMainActivity);
    }

    @Test
    public void theAssetOptionRowTogglesAFavourite() {
        // A session token is written to prefs_session before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_session", 0).edit().putString("token", "t1").commit();
        pausedOn("v3");
        options().click("Garden episodes");
        assertTrue(start.describe(), start.describe().contains("The Garden Show"));
        start.key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Pressing center on the show's row leaves e1 as the only favourite id.
        assertEquals("e1", String.join(",", App.instance.services.favoritesManager.getFavoriteIds()));
    }

    @Test
    public void aShowChosenInThePlayerIsRoutedBackToTheMainScreen() {
        // v1 with only its poll, whose choice "In the hills" holds the show s1
        JsonArray poll = new JsonArray(), show = new JsonArray();
        // Only v1's cues of type poll are kept, and only the catalog object with id s1.
        backend.catalog().getAsJsonObject("cues").getAsJsonArray("v1").forEach(c -> {
            if (c.toString().contains("\"cue_type\":\"poll\"")) poll.add(c);
        });
        backend.catalog().getAsJsonArray("objects").forEach(o -> {
            if (o.toString().contains("\"id\":\"s1\"")) show.add(o);
        });
        // The show s1 becomes the packages of packages[0].packages[1] in the poll, so that choice
        // carries the show.
        poll.get(0).getAsJsonObject().getAsJsonArray("packages").get(0).getAsJsonObject().getAsJsonArray("packages").get(1)
                .getAsJsonObject().add("packages", show);
        // v1's cue list is replaced by the poll alone before launch.
        backend.catalog().getAsJsonObject("cues").add("v1", poll);
        start = new AppStart();
        start.until = s -> s.describe().contains("In the hills");
        start.launch(AppStart.linkIntent("otty://open/video://v1")).waitFor(start.until).click("In the hills");
        // The main activity is picked from the activities started so far, so the end can check
        // that this same instance took the route.
        Activity main = start.started.stream().map(c -> (Activity) c.get()).filter(a -> a instanceof CODESMainActivity).findFirst().get();
        start.until = s -> s.current() == main && s.describe().contains("Season 1");
        // The wait ends when that main activity is in front and shows Season 1.
        start.click("Where would you rather be?").waitFor(start.until);
        // the main screen under the player took the route, and the player is gone
        assertTrue(start.describe(), start.current() == main && !start.describe().contains("PlaybackActivity")
                && start.describe().contains("The Garden Show, Two seasons of growing things."));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void theThemesSimpleControlsPauseAndPlayOnTheMediaKeys() {
        newFirst();
        start = new AppStart().launch(AppStart.launcherIntent());
        // the settings file's theme asks for the simple controls (player_hide_controls)
        ReflectionHelpers.setField(app.config.ConfigManager.getDisplayConfig().a, "playerHideControls", true);
        start.until = s -> s.current() instanceof FullScreenPlaybackActivity && ready(s, "v3") && player(s).getPlayWhenReady();
        start.key(KeyEvent.KEYCODE_DPAD_CENTER).waitFor(start.until);
        // The controller's view must be the simple controls class.
        assertTrue(controller().playerView.controllerView instanceof app.player.controls.SimplePlaybackControls);
        SimpleExoPlayer player = player(start);
        // Each media key is followed by a wait for play-when-ready to flip.
        start.until = s -> !player.getPlayWhenReady();
        start.key(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(player.getPlayWhenReady());
        start.until = s -> player.getPlayWhenReady();
        start.key(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void aVideoWhoseMediaIsMissingShowsTheErrorAndGoesBack() {
        // v3 (the third object) with media that answers 404
        backend.catalog().getAsJsonArray("objects").get(2).getAsJsonObject().addProperty("playback_url", backend.url() + "/gone/v3.mp4");
        start = new AppStart();
        // The case passes when the main screen is in front and the latest toast is the can't-open
        // message.
        start.until = s -> s.current() instanceof CODESMainActivity && "This video can't be opened.".equals(ShadowToast.getTextOfLatestToast());
        start.launch(AppStart.linkIntent("otty://open/video://v3")).waitFor(start.until);
        assertTrue(start.describe(), start.until.test(start));
    }

    @Test
    public void nextStartsTheNewVideoFromItsOwnPositionAndReportsItsViewOnlyWhenLeft() {
        start = new AppStart();
        // e1 plays to at least 2000 ms before Next, so e2 starting below 1000 ms shows it did not
        // take over e1's position.
        start.until = s -> ready(s, "e1") && player(s).getCurrentPosition() >= 2000;
        start.launch(AppStart.linkIntent("otty://open/video://e1")).waitFor(start.until);
        int views = backend.count("views:e2");
        options().until = s -> ready(s, "e2");
        start.click("Next video").waitFor(start.until);
        assertTrue(ready(start, "e2") && player(start).getCurrentPosition() < 1000);
        // Moving on to e2 reports no view for it yet.
        assertEquals(views, backend.count("views:e2"));
        // watched for a while and left: now its view counts
        start.waitFor(s -> player(s).getCurrentPosition() >= 2000).until = s -> false;
        start.key(KeyEvent.KEYCODE_BACK);
        // Back after 2000 ms of e2 adds exactly one e2 view.
        assertEquals(views + 1, backend.count("views:e2"));
    }

    @Test
    public void aThreeSixtyVideoLetsGoOfTheSensorWhenAFlatOneFollowsIt() {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.SENSOR_SERVICE);
        // A rotation-vector sensor is registered with the shadow sensor manager before launch.
        org.robolectric.Shadows.shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ROTATION_VECTOR));
        // Marks that catalog entry as a 360 video before launch.
        backend.catalog().getAsJsonArray("objects").get(8).getAsJsonObject().addProperty("is_360_video", true); // e2
        start = new AppStart();
        start.until = s -> ready(s, "e2");
        start.launch(AppStart.linkIntent("otty://open/video://e2")).waitFor(start.until);
        app.video.SensorTracker tracker = controller().orientationTracker;
        // While e2 plays, the controller's orientation tracker is a listener of the sensor
        // manager.
        assertTrue(org.robolectric.Shadows.shadowOf(sensors).hasListener(tracker));
        // it ends and the next episode, a flat one, plays on
        start.until = s -> ready(s, "e3");
        start.waitFor(start.until);
        // Once e3, a flat video, is ready, the same tracker is no longer a listener.
        assertFalse(org.robolectric.Shadows.shadowOf(sensors).hasListener(tracker));
    }

    @Test
    public void aVideoThatDisablesItsWatermarkShowsNone() {
        backend.catalog().getAsJsonArray("objects").get(8).getAsJsonObject().addProperty("is_watermark_disabled", true); // e2
        pausedOn("e2");
        Fragment f = ((FragmentActivity) start.current()).getSupportFragmentManager().findFragmentByTag(PlaybackActivity.TAG);
        android.view.View watermark = ((SimplePlaybackFragment) f).videoFragment.playerView.watermarkView;
        // The watermark view stays shown but fully transparent, with alpha 0.
        assertTrue(watermark.isShown());
        assertEquals(0f, watermark.getAlpha(), 0f);
    }

    @Test
    public void watchAgainPlaysAFinishedVideoFromItsStart() {
        start = new AppStart();
        start.until = s -> s.describe().contains("Watch again");
        start.launch(AppStart.linkIntent("otty://open/video://e2")).waitFor(start.until);
        start.until = s -> ready(s, "e2") && player(s).getPlayWhenReady();
        // Watch again must leave e2 ready, playing and below 1000 ms.
        start.click("Watch again").waitFor(start.until);
        assertTrue(start.describe(), start.until.test(start) && player(start).getCurrentPosition() < 1000);
    }

    @Test
    public void aVideoWatchedToItsEndReportsItsViewAndLaterLinksPlayTheirVideos() {
        // The v3 view count is read before launch; the wait ends on the main screen once it has
        // grown.
        int views = backend.count("views:v3");
        start = new AppStart();
        start.until = s -> s.current() instanceof CODESMainActivity && backend.count("views:v3") > views;
        start.launch(AppStart.linkIntent("otty://open/video://v3")).waitFor(start.until);
        assertEquals(start.describe(), views + 1, backend.count("views:v3"));
        // another app opens a link afterwards, then another one while that video plays
        start.until = s -> ready(s, "e1");
        // Each later link intent must end with its own video ready, the second while e1 is
        // playing.
        start.launch(AppStart.linkIntent("otty://open/video://e1")).waitFor(start.until);
        assertTrue(start.describe(), ready(start, "e1"));
        start.until = s -> ready(s, "e3");
        start.launch(AppStart.linkIntent("otty://open/video://e3")).waitFor(start.until);
        assertTrue(start.describe(), ready(start, "e3"));
    }

    // The rules the jobs rest on.

    @Test
    public void theMediaSourceFollowsTheUrlOrTheVideosContainerOverride() {
        pausedOn("v3");
        VideoPlaybackController controller = controller();
        // Each case is a media path, an optional container override and the expected format. The
        // extension decides, a query string is ignored, and an m3u8 override turns the
        // extensionless stream into hls.
        String[][] cases = {{"v1.mp4", null, "mp4"}, {"v2.m3u8", null, "hls"}, {"v3.mpd", null, "mpd"},
                {"v9.ism", null, "sl"}, {"stream", "m3u8", "hls"}, {"clip.mp4?token=1", null, "mp4"}};
        for (String[] c : cases) {
            Video video = Entities.GSON.fromJson("{\"id\":\"x\",\"type\":\"video\""
                    + (c[1] == null ? "" : ",\"video_container_override\":\"" + c[1] + "\"") + "}", Video.class);
            controller.prepareMedia(Uri.parse(backend.url() + "/media/" + c[0]), video);
            // The media path doubles as the assertion message.
            assertEquals(c[0], c[2], controller.playbackHelper.format);
        }
    }

    @Test
    public void skippingToAVideoWithCuesPlaysItAfterItsPrerollAndReportsNoView() {
        // Counts of v3 views and VAST wrapper requests are taken before the app starts.
        int views = backend.count("views:v3"), prerolls = backend.count("vast:wrapper");
        pausedOn("v3");
        // The wait needs v2 ready and playing with no Advertisement text left on screen.
        options().until = s -> ready(s, "v2") && player(s).getPlayWhenReady() && !s.describe().contains("Advertisement");
        start.click("Previous video").waitFor(start.until);
        assertTrue(start.describe(), ready(start, "v2") && player(start).getPlayWhenReady()
                && backend.count("vast:wrapper") > prerolls);
        // Leaving v3 for the previous video reports no view for v3.
        assertEquals(views, backend.count("views:v3"));
    }

    @Test
    public void nextIntoAPremiumVideoKeepsTheCurrentOne() {
        pausedOn("v3");
        int since = backend.requests().size();
        options().click("Next video");
        // The next request goes out with id=v3, yet v3 stays ready and current.
        assertTrue(asked(since, "GET /video_next?", "id=v3"));
        assertTrue(ready(start, "v3"));
        assertEquals("v3", controller().currentVideo.getId());
    }
}
