package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvChannelJobsTest extends BackendTest {

    @Test
    public void launcherBroadcastPublishesTheChannelAndItsPrograms() {
        start = new AppStart();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.tv.action.INITIALIZE_PROGRAMS"));
        start.settle();
        System.out.println("CH " + rows("channel") + " PROG " + rows("preview_program"));
        System.out.println(backend.requests());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.media.tv.action.INITIALIZE_PROGRAMS"));
        start.settle();
        System.out.println("CH " + rows("channel") + " PROG " + rows("preview_program"));
        System.out.println(backend.requests());
    }

    static int rows(String table) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Uri.parse("content://android.media.tv/" + table), null, null, null, null)) {
            return c.getCount();
        }
    }
}
