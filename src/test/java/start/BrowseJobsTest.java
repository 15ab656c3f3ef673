package start;

import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends BackendTest {

    static List<Fragment> all(List<Fragment> list, List<Fragment> out) {
        for (Fragment f : list) { out.add(f); if (f.isAdded()) all(f.getChildFragmentManager().getFragments(), out); }
        return out;
    }

    String focus() {
        View f = start.current().getWindow().getDecorView().findFocus();
        String owner = null;
        for (Fragment fr : all(((FragmentActivity) start.current()).getSupportFragmentManager().getFragments(), new ArrayList<>())) {
            if (fr.getView() == f) owner = fr.toString() + " " + fr.getTag();
        }
        return f + " owner=" + owner;
    }

    @Test
    public void explore() {
        start = new AppStart().launch(AppStart.launcherIntent());
        System.out.println(start.describe());
        System.out.println("FOCUS " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("FOCUS R " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("FOCUS D " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT);
        System.out.println("FOCUS DR " + focus());
        System.out.println(start.describe());
        start.key(KeyEvent.KEYCODE_MENU);
        System.out.println("MENU " + start.describe());
        System.out.println("FOCUS M " + focus());
        start.key(KeyEvent.KEYCODE_BACK);
        System.out.println("BACK " + start.describe());
        System.out.println("FOCUS B " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("OK " + start.describe());
        System.out.println("REQ " + backend.requests());
    }

    @Test
    public void explore2() {
        start = new AppStart().launch(AppStart.launcherIntent());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_MENU);
        start.click("Add to favorites");
        System.out.println("FAV " + start.describe());
        start.click("Add to playlist");
        System.out.println("PL " + start.describe());
        System.out.println("REQ " + backend.requests().subList(backend.requests().size() - 5, backend.requests().size()));
        start.click("Share");
        start.click("Copy link");
        android.content.ClipboardManager cb = (android.content.ClipboardManager) start.current().getSystemService("clipboard");
        System.out.println("CLIP " + cb.getPrimaryClip().getItemAt(0).getText() + " OUTSIDE " + start.outside);
        start.click("Remove from favorites");
        System.out.println("UNFAV " + start.describe());
    }

    @Test
    public void explore3() {
        start = new AppStart().launch(AppStart.launcherIntent());
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("SHOW " + start.describe());
        start.key(KeyEvent.KEYCODE_BACK);
        System.out.println("SHOWBACK " + start.describe());
        System.out.println("FOCUS " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("FOCUS DD " + focus());
        start.click("Home");
        System.out.println("FOCUS HOME " + focus());
        start.click("First tomatoes");
        System.out.println("POST " + start.describe());
        start.click("More");
        System.out.println("MORE " + start.describe());
        start.click("Report");
        System.out.println("REPORT " + backend.count("report_post:post1") + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        start.click("mia_gardens");
        System.out.println("USER " + start.describe());
        start.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_BACK);
        System.out.println("BACK2 " + start.describe());
        start.click("Follow");
        System.out.println("FOLLOW " + start.describe());
        start.click("Following");
        System.out.println("UNFOLLOW " + start.describe());
        start.click("Menu");
        System.out.println("MENU " + start.describe());
        start.click("Downloads");
        System.out.println("DOWNLOADS " + start.describe());
    }

    @Test
    public void explore4() {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("type", "list"); row.addProperty("name", "playlists"); row.addProperty("title", "Playlists");
        row.addProperty("endpoint", "getcontent");
        com.google.gson.JsonObject params = new com.google.gson.JsonObject(); params.addProperty("type", "playlist");
        row.add("parameters", params);
        config().getAsJsonArray("sections").get(2).getAsJsonObject().getAsJsonArray("items").add(row);
        start = new AppStart().launch(AppStart.launcherIntent());
        start.click("Shows");
        System.out.println("SHOWS " + start.describe() + " FOCUS " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN);
        System.out.println("FOCUS DDD " + focus());
        start.key(KeyEvent.KEYCODE_DPAD_CENTER);
        System.out.println("P1 " + start.describe() + " FOCUS " + focus());
        start.key(KeyEvent.KEYCODE_MENU);
        System.out.println("P1 MENU " + start.describe() + " FOCUS " + focus());
        System.out.println("REQ " + backend.requests().subList(backend.requests().size() - 8, backend.requests().size()));
    }
}
