/*
 * Launches the app from a link or the launcher and checks where each start lands. A video link
 * opens the player, and a malformed link still reaches the main activity. The tests also cover the
 * launch screen with and without options, the backend's unavailable dialog, and the dialogs raised
 * on the main screen by bus events and going offline. Config edits are made before the launch that
 * must see them.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.events.ErrorDialogEvent;
import app.core.events.MessageEvent;
import com.prinorix.entity.Video;
import com.prinorix.entity.message.Message;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.ui.CODESMainActivity;

/** The start's jobs, each from the app's start on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends BackendTest {

    /**
     * The link's video id must reach the player inside the Video extra under param_video.
     */
    @Test
    public void incomingLinkIsRoutedToItsTarget() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v1"));
        Activity player = start.current();
        assertTrue(player instanceof PlaybackActivity);
        assertEquals("v1", ((Video) player.getIntent().getSerializableExtra("param_video")).getId());
    }

    /**
     * A trailing % is not a complete percent escape, yet the launch must still end on the main
     * activity.
     */
    @Test
    public void linkWithAStrayPercentSignStillStartsTheApp() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v1%"));
        assertTrue(start.describe(), start.current() instanceof CODESMainActivity);
    }

    /**
     * With the countdown at 0, the launch screen stays with both options listed, and choosing
     * Browse opens the main activity.
     */
    @Test
    public void launchScreenShowsItsOptionsThenOpensTheMainScreen() {
        // no countdown: the launch screen waits for a choice
        config().getAsJsonObject("services").getAsJsonObject("settings").getAsJsonObject("extras").addProperty("countdown", "0");
        start = new AppStart().launch(AppStart.launcherIntent());
        String screen = start.describe();
        assertTrue(screen, screen.contains("LaunchScreenFocusFragment") && screen.contains("[Watch Ocean Waves, Browse]"));
        start.click("Browse");
        assertTrue(start.current() instanceof CODESMainActivity);
    }

    @Test
    public void launchScreenWithoutOptionsTakesArrowsAndBackClosesTheApp() {
        // With the options removed, left and right keys must not move the app off the launch
        // screen.
        config().getAsJsonObject("services").getAsJsonObject("settings").getAsJsonObject("extras").remove("options");
        start = new AppStart();
        // Set before launch() so the launch is judged done once the launch screen appears.
        start.until = s -> s.describe().contains("LaunchScreenFocusFragment");
        start.launch(AppStart.launcherIntent()).key(KeyEvent.KEYCODE_DPAD_LEFT).key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(start.describe(), start.describe().contains("LaunchScreenFocusFragment"));
        start.current().onBackPressed();
        // the countdown's seconds pass after the viewer left
        start.settle();
        // Back on the launch screen closes the app: no activity is left, even after the
        // countdown's time has passed.
        assertNull(start.describe(), start.current());
    }

    @Test
    public void unavailableAppShowsTheBackendsDialog() {
        // The expected title and message are read from the same config object, so the check
        // follows whatever text it holds.
        JsonObject status = config().getAsJsonObject("services").getAsJsonObject("app_status");
        status.addProperty("available", false);
        start = new AppStart().launch(AppStart.launcherIntent());
        String screen = start.describe();
        assertTrue(screen, screen.contains(status.get("unavailable_title").getAsString())
                && screen.contains(status.get("unavailable_message").getAsString()));
    }

    @Test
    public void mainScreenShowsMessageErrorAndOfflineDialogs() {
        start = new AppStart().launch(AppStart.launcherIntent());
        Message message = new Gson().fromJson(backend.catalog().getAsJsonObject("messages").getAsJsonArray("ch1").get(0), Message.class);
        EventBus.getDefault().post(new MessageEvent(message));
        EventBus.getDefault().post(new ErrorDialogEvent("Only for premium members."));
        String screen = start.offline().describe();
        assertTrue(screen, screen.contains(message.getTitle()) && screen.contains(message.getMessage())
                && screen.contains("Only for premium members.") && screen.contains(start.current().getString(com.otty.androidtv.R.string.offline_tv)));
    }
}
