package app.playback;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.prinorix.playback.PlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppStart;
import start.BackendTest;

@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest extends BackendTest {
    static SimpleExoPlayer player(AppStart s) {
        Activity a = s.current();
        if (!(a instanceof PlaybackActivity) || ((PlaybackActivity) a).getPlaybackFragment() == null
                || ((PlaybackActivity) a).getPlaybackFragment().videoFragment == null
                || ((PlaybackActivity) a).getPlaybackFragment().videoFragment.playerView == null) return null;
        return ((PlaybackActivity) a).getPlaybackFragment().videoFragment.playerView.player;
    }

    AppStart playing(String id) {
        start = new AppStart();
        start.until = s -> player(s) != null && player(s).getPlaybackState() == Player.STATE_READY;
        start.launch(AppStart.linkIntent("otty://open/video://" + id));
        start.until = s -> false;
        return start;
    }

    static void p(String tag, AppStart s) {
        StringBuilder b = new StringBuilder();
        for (String line : s.describe().split("\n")) if (!line.startsWith("    ") && !line.contains("Ocean Waves, Nature")) b.append(line).append('\n');
        System.out.println("@@" + tag + "\n" + b + "@@REQ " + String.join(" | ", backend.requests()).replaceAll("platform=androidtv&store=google&version=15.212&session_id=[-0-9a-f]*&?", "").replaceAll("GET /images/[^ ]* \\| ", ""));
    }

    @Test
    public void a_previous() {
        playing("v3").key(KeyEvent.KEYCODE_MEDIA_PAUSE).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN);
        p("A1", start);
        start.until = s -> player(s) != null && player(s).getPlaybackState() == Player.STATE_READY && player(s).getPlayWhenReady();
        start.click("Previous video");
        p("A2", start);
    }

    @Test
    public void b_suggestions() {
        start = new AppStart();
        start.until = s -> s.describe().contains("SuggestionFragment");
        start.launch(AppStart.linkIntent("otty://open/video://e1"));
        p("B1", start);
        start.until = s -> false;
        start.settle();
        p("B2", start);
    }

    @Test
    public void c_captions() {
        playing("v1").key(KeyEvent.KEYCODE_MEDIA_PAUSE).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN);
        p("C1", start);
        System.out.println("@@tracks " + player(start).getCurrentTracks().getGroups().size());
    }
}
