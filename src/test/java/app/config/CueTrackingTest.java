/*
 * Robolectric tests of VastRepository. One feeds four cues through handleResult and advances
 * playback with process at positions in milliseconds, collecting in fired the ids that reach
 * onCuesUpdated. The other parses an inline VAST answer handed to a VastWrapperCallback and checks
 * its impression URL.
 */
package app.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import com.prinorix.entity.Entities;
import com.prinorix.entity.VAST;
import com.prinorix.entity.cues.Cue;
import com.prinorix.network.content.DataContent;

import app.network.DataResult;

/** How the cues of a playing video fire (VastRepository): once per run, again after seeking back while iterations last. */
@RunWith(RobolectricTestRunner.class)
public class CueTrackingTest {
    /**
     * Cue ids in the order onCuesUpdated delivers them, across all process calls.
     */
    final List<String> fired = new ArrayList<>();

    @Test
    public void cuesFireOncePerPassAndAgainAfterSeekingBackWhileIterationsLast() {
        VastRepository cues = new VastRepository();
        // Results receives the cue callbacks, and only its update callback records anything.
        cues.addPlaybackResult(new Results());
        // Seek is in seconds and process takes milliseconds: once, always and spent sit at 1 s,
        // poll at 2 s. Iterations 1 fires once, -1 keeps firing (always fires twice below), and 0
        // never fires.
        cues.handleResult(new DataResult<>(Entities.toClass("{\"objects\":["
                + "{\"type\":\"cue\",\"id\":\"once\",\"cue_type\":\"log\",\"seek\":1,\"iterations\":1},"
                + "{\"type\":\"cue\",\"id\":\"always\",\"cue_type\":\"skip\",\"seek\":1,\"iterations\":-1},"
                + "{\"type\":\"cue\",\"id\":\"spent\",\"cue_type\":\"log\",\"seek\":1,\"iterations\":0},"
                + "{\"type\":\"cue\",\"id\":\"poll\",\"cue_type\":\"poll\",\"seek\":2,\"iterations\":-1}]}", DataContent.class), null), false);
        // At 1500 ms the 1 s cues once and always fire and the call returns false; at 1600 ms
        // nothing new fires; at 2000 ms poll fires and only that call returns true.
        assertFalse(cues.process(1500L));
        assertFalse(cues.process(1600L));
        assertTrue(cues.process(2000L));
        // Going back to 500 ms rearms the 1 s cues, but passing 1 s again fires only always, since
        // once has used its single iteration.
        cues.process(500L);
        cues.process(1500L);
        // The main looper is drained so anything posted to it has run before fired is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("once", "always", "poll", "always"), fired);
    }

    @Test
    public void impressionUrlWithAnEscapedAmpersandIsReadWhole() {
        VastRepository cues = new VastRepository();
        List<VAST> ads = new ArrayList<>();
        // The callback hands the 200 response body to the lambda, which parses it as the VAST
        // document for the ad and keeps the ads found.
        new VastWrapperCallback(cues, "ad", vast -> ads.addAll(VastRepository.parseVastAds(cues, "ad", vast, null, 0, null)), null)
                .onSuccess(200, "<VAST version=\"3.0\"><Ad><InLine><Impression>http://127.0.0.1/i?a=1&amp;b=2</Impression></InLine></Ad></VAST>");
        // The &amp; entity comes back as a plain ampersand, and the URL is not cut at it.
        assertEquals(List.of("http://127.0.0.1/i?a=1&b=2"), ads.get(0).mImpressionURLs);
    }

    final class Results implements VastRepository.PlaybackResult {
        public void onCuesRefreshed(List<Cue> list) {
        }

        public void onCuesUpdated(List<Cue> list) {
            list.forEach(cue -> fired.add(cue.getId()));
        }

        public void onCuesChanged(boolean updated, List<Cue> list) {
        }

        public void onPlaybackReady() {
        }

        public void onAllCuesDone() {
        }

        public void onAdsFinished() {
        }

        public void onNewIntent(Intent intent) {
        }

        public void onLifecycleStart() {
        }

        public void onLifecycleStop() {
        }
    }
}
