package start;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import com.prinorix.ui.CODESMainActivity;

/**
 * The README's start: `mvn -q test -Dtest=StartTest` starts the backend stand-in, launches the app as the
 * launcher does (or with the link given as -Dstart.link=...), and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start(0);
        System.setProperty("backend.port", String.valueOf(backend.port()));
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void launcherStartReachesTheMainScreen() {
        String link = System.getProperty("start.link");
        AppStart start = new AppStart().launch(link == null ? AppStart.launcherIntent() : AppStart.linkIntent(link));
        System.out.println(start.describe());
        assertTrue(start.current() instanceof CODESMainActivity);
    }
}
