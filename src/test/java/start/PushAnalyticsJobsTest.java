package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.Preferences;

@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsJobsTest extends BackendTest {

    @Test
    public void push() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        start = new AppStart().launch(AppStart.launcherIntent());
        System.out.println(start.describe());
        System.out.println("TOPICS " + FirebaseMessaging.c().topics + " token " + FirebaseMessaging.c().token);
        System.out.println("PREF " + Preferences.getFcmToken() + " force " + Preferences.getString("forcePushRegistration", "?"));
        System.out.println("REQ " + backend.requests().stream().filter(r -> r.contains("push")).collect(java.util.stream.Collectors.toList()));
        System.out.println("EVENTS " + FirebaseAnalytics.getInstance(null).events);
        start.started.get(start.started.size()-1).pause().stop();
        System.out.println("EVENTS " + FirebaseAnalytics.getInstance(null).events);
    }

    @Test
    public void game() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/game://g1"));
        System.out.println(start.describe());
    }
}
