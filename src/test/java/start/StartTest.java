package start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.analytics.AdjustTracker;
import app.prefs.Preferences;
import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

/**
 * The README's start: `mvn -q test -Dtest=StartTest` starts the backend stand-in, launches the app as the
 * launcher does (or with the link given as -Dstart.link=...), and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTest {

    @Test
    public void launcherStartReachesTheMainScreen() {
        String link = System.getProperty("start.link");
        start = new AppStart().launch(link == null ? AppStart.launcherIntent() : AppStart.linkIntent(link));
        String screen = start.describe();
        System.out.println(screen);
        if (link != null) {
            return;
        }
        assertTrue(start.current() instanceof CODESMainActivity);
        // on its way, the launch screen was shown (its count is kept) and left at its countdown
        assertTrue(Preferences.getPreferences().getString("launchScreen_context", "").contains("welcome"));
        // the Adjust tracker, which would post to s2s.adjust.com, stays off
        assertFalse(((AdjustTracker) App.instance.services.getAdjustTracker()).started);
        // the sections that the backend's config names
        config().getAsJsonArray("sections").forEach(section ->
                assertTrue(screen.contains(section.getAsJsonObject().get("title").getAsString())));
    }
}
