package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.CODESMainActivity;
import app.config.ConfigLoader;
import app.config.ConfigManager;
import app.core.ads.PalNonceManager;
import app.core.ads.TruexAdapter;
import app.core.ui.playback.ads.VastAdsManager;
import app.playback.ads.PlaybackController;
import app.playback.ads.PlaybackItem;
import app.prefs.Preferences;

/** The cue jobs: the cues of a video fire during its playback, each from the app's start on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class CueJobsTest extends BackendTest {
    JsonObject cues;

    @Before
    public void keepCues() {
        cues = backend.catalog().getAsJsonObject("cues").deepCopy();
    }

    @After
    public void restoreCues() {
        backend.catalog().add("cues", cues);
    }

    @Test
    public void videoCuesFireAtTheirTimes() {
        int logs = backend.count("pingback:log");
        open("v1", "skip", "user_interaction", "log");
        // the skip button with its text, the interactions' labels, the log cue's request
        waitFor(s -> s.describe().contains("Skip intro"));
        waitFor(s -> s.describe().contains("Next, Replay"));
        waitFor(s -> backend.count("pingback:log") == logs + 1);
    }

    @Test
    public void aVideoChosenInThePlayerPlaysInThatPlayer() {
        int media = backend.count("media:v2.m3u8");
        open("v1", "user_interaction");
        waitFor(s -> s.describe().contains("Next, Replay"));
        Object screen = start.current();
        // paused, the controls hidden: the right key takes the forward interaction ("Next", v2)
        start.key(KeyEvent.KEYCODE_MEDIA_PAUSE).key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(s -> !controller().videoPlayer.playerView.controllerView.isShowing());
        // its video plays in the player in front, and no other player screen starts
        start.until = s -> "v2".equals(playing(s));
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        waitFor(start.until);
        assertTrue(start.describe(), start.current() == screen && backend.count("media:v2.m3u8") > media);
    }

    @Test
    public void aVideoWithCuesChosenInThePlayerPlaysAndItsCuesFire() {
        int logs = backend.count("pingback:log");
        open("v1", "user_interaction", "log");
        waitFor(s -> s.describe().contains("Next, Replay") && backend.count("pingback:log") == logs + 1);
        // paused, the controls hidden: the left key takes the backward interaction ("Replay", v1 with its cues)
        start.key(KeyEvent.KEYCODE_MEDIA_PAUSE).key(KeyEvent.KEYCODE_DPAD_UP);
        waitFor(s -> !controller().videoPlayer.playerView.controllerView.isShowing());
        start.key(KeyEvent.KEYCODE_DPAD_LEFT);
        waitFor(s -> "v1".equals(playing(s)) && backend.count("pingback:log") == logs + 2);
    }

    @Test
    public void loopCueHelpShowsUntilAKeyDismissesIt() {
        // a theme that shows the loop cues' help once
        settings(() -> ReflectionHelpers.setField(ConfigLoader.getDisplayConfig().a, "cuesHelpOverlayShowCount", 1));
        open("v2", "loop");
        waitFor(s -> s.current() instanceof PlaybackActivity && s.current().findViewById(R.id.loopHelpOverlay).isShown());
        View help = start.current().findViewById(R.id.loopHelpOverlay);
        start.key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.GONE, help.getVisibility());
        assertEquals(1L, Preferences.getLong("cuesHelpOverlayCountViewed", 0L));
    }

    @Test
    public void referenceObjectCueOpensItsObjectFromThePlayer() {
        open("v1", "reference_object");
        // the screen opens the cue's show as content chosen: its details (and groups) on the main screen, the player gone
        waitFor(s -> s.current() instanceof CODESMainActivity && s.describe().contains("fragment ShowAssetsInfoFragment")
                && s.describe().contains("The Garden Show, Two seasons of growing things.") && s.describe().contains("Season 1, Season 2"));
        assertTrue(start.describe(), start.started.stream().filter(c -> c.get() instanceof PlaybackActivity).allMatch(c -> c.get().isFinishing()));
    }

    @Test
    public void adPodPlaysWithItsCounterAndTrackingThenTheContentResumes() {
        int fills = backend.count("vast_fill:show");
        int[] tracked = tracked("ad1", "ad2");
        open("v1", "ad");
        waitFor(s -> s.describe().contains("Advertisement 1 / 2") && controller().isAdsPlaying());
        // OK pauses the ad and plays it on
        start.click("Advertisement 1 / 2");
        assertFalse(controller().isAdsPlaying());
        start.click("Advertisement 1 / 2");
        assertTrue(controller().isAdsPlaying());
        waitFor(s -> s.describe().contains("Advertisement 2 / 2"));
        // each ad's quartiles are requested once, the fill reported once, and the content plays on
        int[] quartiles = Arrays.stream(tracked).map(n -> n + 1).toArray();
        waitFor(s -> controller().currentItem == PlaybackItem.VIDEO && Arrays.equals(quartiles, tracked("ad1", "ad2")));
        assertEquals(fills + 1, backend.count("vast_fill:show"));
    }

    @Test
    public void wrapperIsFollowedAnEmptyVastSkippedThenTheLoopRuns() {
        String[] keys = {"vast:wrapper", "vast:ad1", "track:wrapper:firstQuartile", "track:ad1:firstQuartile", "vast:empty",
                "media:ad_vid.mp4"};
        int[] before = Arrays.stream(keys).mapToInt(backend::count).toArray();
        open("v2");
        int selected = sections();
        // the loop cue at the end opens its link, the main screen's first section
        waitFor(s -> sections() == selected + 1);
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], before[i] + 1, backend.count(keys[i]));
        }
    }

    @Test
    public void pollChoiceIsSubmittedAndItsObjectOpens() {
        int votes = backend.count("poll:poll1:choice-hills");
        open("v1", "poll");
        waitFor(s -> s.describe().contains("In the hills"));
        start.click("In the hills");
        // the prompt submits the choice, then its object (a video) plays
        start.until = s -> "v2".equals(playing(s)) && backend.count("poll:poll1:choice-hills") == votes + 1;
        start.click("Where would you rather be?");
        assertTrue(start.describe(), start.until.test(start));
    }

    @Test
    public void offerShowsItsProductsAndSkipGoesBackToTheContent() {
        // the viewer may watch v5 here (as in BillingJobsTest): its offer cue shows first
        for (JsonElement object : backend.catalog().getAsJsonArray("objects")) {
            if ("v5".equals(object.getAsJsonObject().get("id").getAsString())) {
                object.getAsJsonObject().remove("required_permissions");
            }
        }
        open("v5");
        waitFor(s -> s.describe().contains("ProductOfferingFragment"));
        String screen = start.describe();
        for (String text : new String[] {"Premium Monthly", "$4.99", "No Ads", "$9.99", "Unlock The Locked Vault and everything else.",
                "Manage account", "Billed monthly until you cancel.", "Terms apply. Cancel any time in the store.", "Not now"}) {
            assertTrue(text + " in " + screen, screen.contains(text));
        }
        // down from the first product (focused): the buy prompt, the options, the skip, the terms
        assertEquals(Arrays.asList("$4.99", "Unlock The Locked Vault and everything else.", "Manage account", "Not now",
                "Terms apply. Cancel any time in the store."), downChain(start.current().getWindow().getDecorView().findFocus()));
        start.until = s -> controller().currentItem == PlaybackItem.VIDEO && controller().isVideoPlaying();
        start.click("Not now");
        assertTrue(start.describe(), controller().isVideoPlaying());
    }

    /** The first text of each view that the D-pad's down key goes through from this one. */
    private static List<String> downChain(View view) {
        List<String> texts = new ArrayList<>();
        while (view != null && (texts.isEmpty() || !texts.get(texts.size() - 1).equals(firstText(view)))) {
            texts.add(firstText(view));
            view = view.getRootView().findViewById(view.getNextFocusDownId());
        }
        return texts;
    }

    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        return null;
    }

    @Test
    public void interactiveAdRunsOnItsRendererThenTheContentResumes() {
        int media = backend.count("media:interactive.mp4");
        for (JsonElement cue : backend.catalog().getAsJsonObject("cues").getAsJsonArray("v1")) {
            if ("ad".equals(cue.getAsJsonObject().get("cue_type").getAsString())) {
                cue.getAsJsonObject().getAsJsonArray("packages").get(0).getAsJsonObject().getAsJsonArray("video_packages").get(0)
                        .getAsJsonObject().addProperty("url", backend.url() + "/vast/interactive.xml");
            }
        }
        // a build whose settings turn interactive ads on
        settings(() -> ReflectionHelpers.setField(ConfigManager.getPlayerConfig().a, "truexEnabled", true));
        open("v1", "ad");
        // its renderer is started on the ad's config, finds no ad (stand-in), and the content plays on; the ad's file never plays
        waitFor(s -> s.current() instanceof PlaybackActivity && truex() != null
                && (backend.url() + "/interactive/config").equals(truex().renderer.f));
        waitFor(s -> controller().currentItem == PlaybackItem.VIDEO && controller().isVideoPlaying());
        assertEquals(media, backend.count("media:interactive.mp4"));
    }

    @Test
    public void liveChannelStreamCarriesAPalNonce() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // a build whose settings enable live channels everywhere
        ReflectionHelpers.setField(ConfigManager.getPlayerConfig().a, "linearEnabledCountries", new HashMap<>(Map.of("all", true)));
        start.launch(AppStart.linkIntent("otty://open/video://ch1"));
        PalNonceManager pal = (PalNonceManager) App.instance.services.getNonceProvider();
        // the stream's request carries the nonce made for this playback
        waitFor(s -> pal.nonceManager != null && pal.nonceManager.playbackStarts == 1
                && backend.requests().contains("GET /media/ch1.m3u8?paln=" + pal.nonceManager.getNonce()));
    }

    /** The main screen's section selections so far. */
    private static int sections() {
        return (int) org.robolectric.shadows.ShadowLog.getLogsForTag("CODESMainActivity").stream()
                .filter(log -> log.msg.startsWith("onSectionSelected")).count();
    }

    private AppStart open(String id, String... types) {
        JsonArray kept = new JsonArray();
        backend.catalog().getAsJsonObject("cues").getAsJsonArray(id).forEach(cue -> {
            if (types.length == 0 || Arrays.asList(types).contains(cue.getAsJsonObject().get("cue_type").getAsString())) {
                kept.add(cue);
            }
        });
        backend.catalog().getAsJsonObject("cues").add(id, kept);
        start = new AppStart();
        start.until = s -> s.current() instanceof PlaybackActivity;
        start.launch(AppStart.linkIntent("otty://open/video://" + id));
        return start;
    }

    /** Runs the app until the screen (or the backend) shows what the test waits for. */
    private void waitFor(Predicate<AppStart> what) {
        start.waitFor(what).until = what;
        assertTrue(start.describe(), what.test(start));
    }

    /** The video that plays on the one playback screen there is. */
    private static String playing(AppStart s) {
        return s.started.stream().filter(c -> c.get() instanceof PlaybackActivity && !c.get().isDestroyed()).count() == 1
                && controller().isVideoPlaying() ? controller().getCurrentVideo().getId() : null;
    }

    private static PlaybackController controller() {
        return (PlaybackController) App.instance.component.getPlaybackManager().getCurrentSession().getPlayer();
    }

    private static TruexAdapter truex() {
        return (TruexAdapter) ((VastAdsManager) controller().adsManager.adPlayer).truexRenderer;
    }

    /** The quartile tracking requests of the ads so far. */
    private static int[] tracked(String... ads) {
        int[] counts = new int[ads.length * 3];
        for (int i = 0; i < ads.length; i++) {
            counts[3 * i] = backend.count("track:" + ads[i] + ":firstQuartile");
            counts[3 * i + 1] = backend.count("track:" + ads[i] + ":midpoint");
            counts[3 * i + 2] = backend.count("track:" + ads[i] + ":thirdQuartile");
        }
        return counts;
    }
}
