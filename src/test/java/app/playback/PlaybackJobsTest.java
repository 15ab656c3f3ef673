package app.playback;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest extends BackendTest {
    @Test
    public void explore() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://v3"));
        System.out.println("DESCRIBE1\n" + start.describe());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("DESCRIBE2\n" + start.describe());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("DESCRIBE3\n" + start.describe());
        System.out.println("REQ " + backend.requests());
    }
}
