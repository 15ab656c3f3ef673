/*
 * Drives the app from a launcher or link start and checks push registration, analytics session
 * events, the trackers' user id and the paid-only game screen. Before launching, each test reads a
 * backend counter or an SDK's recorded list, so only what that launch adds is compared. AppStart
 * carries every launch and screen check. A hook passed to settings() changes config fields and
 * swaps the request queue, and the attribution test expects that hook to run once for each launch.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kochava.tracker.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.config.ConfigManager;
import app.network.RequestExecutor;
import app.network.RequestQueue;
import app.prefs.Preferences;
import com.otty.androidtv.R;
import com.prinorix.app.App;
import com.prinorix.ui.CODESMainActivity;

/** The jobs of push and analytics: push registration, analytics and the game screen, from the app's start on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PushAnalyticsJobsTest extends BackendTest {

    /**
     * With notifications granted first, one launch must subscribe to all five listed topics, post
     * one push_token request, store the same token in preferences and set forcePushRegistration to
     * "0".
     */
    @Test
    public void mainScreenRegistersForPush() {
        // the viewer allows notifications
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Read before the launch, so the check below demands exactly one new registration whatever
        // earlier tests sent.
        int registered = backend.count("push_token");
        start = new AppStart().launch(AppStart.launcherIntent());
        FirebaseMessaging push = FirebaseMessaging.c();
        assertTrue(push.topics.toString(), push.topics.containsAll(List.of("all", "androidtv", "us", "en", "androidtv-us-en")));
        assertEquals(registered + 1, backend.count("push_token"));
        assertEquals(push.token, Preferences.getFcmToken());
        assertEquals("0", Preferences.getString("forcePushRegistration", ""));
    }

    /**
     * Nothing is granted here, so the launch must ask for POST_NOTIFICATIONS alone, and the test
     * answers with a denial through the activity's own result callback.
     */
    @Test
    public void refusedNotificationsRegisterNothing() {
        int registered = backend.count("push_token");
        start = new AppStart().launch(AppStart.launcherIntent());
        Activity main = start.current();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.POST_NOTIFICATIONS), List.of(asked.requestedPermissions));
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        start.settle();
        assertEquals(registered, backend.count("push_token"));
        // A denial leaves no stored token at all, not merely no new request.
        assertNull(Preferences.getFcmToken());
    }

    @Test
    public void mainScreenReportsItsSessionToAnalytics() {
        // Events of earlier launches in the same process sit in this shared list and could match
        // Session_Start, so it is cleared first.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        events.clear();
        start = new AppStart().launch(AppStart.launcherIntent());
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.first.equals("Session_Start") && e.second != null
                && "Guest".equals(e.second.getString("User_State"))));
        // Closing must make Session_End the very last event recorded, after anything the session
        // sent.
        start.close();
        assertEquals("Session_End", events.get(events.size() - 1).first);
    }

    /**
     * While COPPA is off, the id set on the dispatcher reaches Kochava's identity links. Once the
     * config's coppaEnabled flag is set, the new id u3 is not passed on, so the link still reads
     * u2.
     */
    @Test
    public void userIdReachesTheTrackersOnlyOutsideCoppa() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // as the main screen starts Kochava when the build's settings name its id
        App.instance.services.kochavaTracker.start("kochava-app-guid");
        App.instance.services.analyticsDispatcher.setUserId("u2");
        assertEquals("u2", Tracker.getInstance().identityLinks.get("user_id"));
        // a COPPA build's settings
        ReflectionHelpers.setField(ConfigManager.getPlayerConfig().a, "coppaEnabled", true);
        App.instance.services.analyticsDispatcher.setUserId("u3");
        assertEquals("u2", Tracker.getInstance().identityLinks.get("user_id"));
    }

    /**
     * The hook counts its runs, sets both Adjust tokens and replaces the request queue by an
     * executor that records url, Authorization header and app_token instead of sending. Two
     * launches in one process must run the hook twice yet yield one session report, with the s2s
     * token as a bearer and the app token as a parameter.
     */
    @Test
    public void attributionSessionIsReportedOncePerProcess() {
        List<String> reports = new ArrayList<>();
        // An array, so the lambda can increment it; a plain local int would have to be effectively
        // final.
        int[] configs = {0};
        // a build whose settings name the attribution tracker's tokens
        settings(() -> {
            configs[0]++;
            ReflectionHelpers.setField(ConfigManager.getPlayerConfig().a, "adjustAppToken", "app-token");
            ReflectionHelpers.setField(ConfigManager.getPlayerConfig().a, "adjustS2SToken", "s2s-token");
            // its reports are kept here: they would go off this machine
            RequestExecutor executor = (RequestExecutor) App.instance.services.requestQueue;
            // Reuses the replaced executor's contentLoader and overrides only request(), so every
            // call lands in reports instead of going out.
            App.instance.services.requestQueue = new RequestExecutor(executor.contentLoader) {
                @Override
                public void request(int timeoutMs, String url, String method, Map<String, String> headers,
                        Map<String, String> params, RequestQueue.RequestCallback callback) {
                    reports.add(url + " " + headers.get("Authorization") + " " + params.get("app_token"));
                }
            };
        });
        start = new AppStart().launch(AppStart.launcherIntent());
        start.close();
        start = new AppStart().launch(AppStart.launcherIntent());
        // A count of 2 shows the config was applied on both launches, so the single report comes
        // from the once-per-process rule and not from a skipped setup.
        assertEquals(2, configs[0]);
        assertEquals(List.of("https://s2s.adjust.com/session Bearer s2s-token app-token"), reports);
    }

    /**
     * A game link lands on the main activity with the not-premium dialog, whose title comes from
     * the app's string resources.
     */
    @Test
    public void gameNeedsAPaidAccount() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/game://g1"));
        String screen = start.describe();
        assertTrue(start.current() instanceof CODESMainActivity);
        assertTrue(screen, screen.contains("dialog [" + start.current().getString(R.string.not_premium_title)));
    }
}
