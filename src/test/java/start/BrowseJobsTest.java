/*
 * Robolectric tests that start the app from the launcher against the backend catalog from
 * BackendTest and drive the main screen through AppStart with remote keys and clicks. They check
 * which cards each row shows, where focus and the footer land, and the screens a card opens, plus
 * favourites, playlist edits, sharing, downloads and social follows. Some tests first edit the
 * served config or catalog in place, by copying a section's nav, inserting or adding rows, or
 * marking a row restricted, and always before launching. Helpers find row fragments by walking the
 * fragment tree depth first and read card names from each row's adapter, using only the loop's own
 * span for the carousel.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.ui.helpers.pager.FeaturedPagerAdapter;
import app.featured.ListRowFragment;
import app.featured.RowListFragment;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.Entities;
import com.prinorix.entity.Video;
import com.prinorix.playback.PlaybackActivity;
import com.prinorix.storage.DownloadCompletedEvent;
import com.prinorix.storage.DownloadStatus;
import com.prinorix.storage.StoredContent;
import com.prinorix.ui.view.custom.tv.TVFooter;

/** The main screen's browsing jobs, each from the launcher's start on the backend stand-in's catalog. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends BackendTest {

    @Test
    public void mainScreenShowsTheSectionsRowsAndTheRemoteMovesThroughThem() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // The Featured carousel lists its four cards in this order, read between the adapter's
        // loop bounds.
        assertEquals(List.of("Ocean Waves", "The Garden Show", "Mountain Trail", "Nature Collection"), cards("Featured"));
        assertEquals(List.of("Ocean Waves", "Mountain Trail"), cards("Nature"));
        // The toolbar's labels, as joined into the screen description.
        assertTrue(start.describe().contains("Menu, Search, Profile"));
        // down to the Nature row and right to its second card, which the footer shows
        assertTrue(start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_RIGHT).describe().contains("Mountain Trail, A walk up to the ridge and back."));
        // the card's details open in its row; back closes them
        assertTrue(start.key(KeyEvent.KEYCODE_MENU).describe().contains("VideoRowFactory"));
        assertFalse(start.key(KeyEvent.KEYCODE_BACK).describe().contains("VideoRowFactory"));
        // After back, focus returns to the Nature row's own view, not to some other row.
        assertSame(row("Nature").getView(), focused());
        // re-selecting the section goes back to its first row
        start.click("Home");
        // Clicking Home again moves focus to the section's first row.
        assertSame(row("Featured").getView(), focused());
    }

    @Test
    public void anotherSectionShowsItsCardsAndToolbarAndTheRemoteOpensOne() {
        JsonArray sections = config().getAsJsonArray("sections");
        // Gives the third section the first section's nav entry; the toolbar checks below rely on
        // this copy.
        sections.get(2).getAsJsonObject().add("nav", sections.get(0).getAsJsonObject().get("nav"));
        start = new AppStart().launch(AppStart.launcherIntent());
        // its first card is named as soon as its cards come
        assertEquals("The Garden Show", footer(start.click("Shows")));
        assertEquals(List.of("The Garden Show", "Bird Watch"), cards("Shows"));
        // Both cards are laid out as child views of the row's RecyclerView.
        assertEquals(2, ((RowListFragment) row("Shows")).recyclerView.getChildCount());
        assertEquals(List.of("Nature Collection"), cards("Collections"));
        assertTrue(start.describe().contains("Menu, Search, Profile"));
        assertEquals("Bird Watch", footer(start.key(KeyEvent.KEYCODE_DPAD_RIGHT)));
        // Down moves to the Collections row and center opens its card's details.
        String opened = start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER).describe();
        assertTrue(opened, opened.contains("ShowAssetsInfoFragment") && opened.contains("Nature Collection, 3 items"));
        // Home keeps its toolbar after the switch
        assertTrue(start.key(KeyEvent.KEYCODE_BACK).click("Home").describe().contains("Menu, Search, Profile"));
    }

    @Test
    public void selectingACardOpensItsTarget() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // Right from the first carousel card selects The Garden Show and center opens its details.
        String show = start.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER).describe();
        assertTrue(show, show.contains("ShowAssetsInfoFragment") && show.contains("The Garden Show, 3 episodes"));
        assertFalse(start.key(KeyEvent.KEYCODE_BACK).describe().contains("ShowAssetsInfoFragment"));
        // From here AppStart runs until a playback screen is in front.
        start.until = s -> s.current() instanceof PlaybackActivity;
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_CENTER);
        // The episode chosen by down and center reaches the player as v1 in the param_video extra.
        assertEquals("v1", ((Video) start.current().getIntent().getSerializableExtra("param_video")).getId());
    }

    @Test
    public void favouritesAndPlaylistTakeAndLoseACardFromItsDetails() {
        addPlaylistsRow();
        start = new AppStart().launch(AppStart.launcherIntent());
        // This key path reaches the Mountain Trail card, as the Favorites check shows, and MENU
        // opens its details.
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_MENU);
        start.click("Add to favorites").click("Add to playlist");
        assertEquals(List.of("Mountain Trail"), cards("Favorites"));
        // The added card goes to the end of the playlist.
        assertEquals(List.of("Ocean Waves", "Night Radio", "Mountain Trail"), cards("My Playlist"));
        start.click("Remove from favorites");
        assertEquals(List.of(), cards("Favorites"));
        // the playlist's own screen: its details remove the card again
        start.key(KeyEvent.KEYCODE_BACK).key(KeyEvent.KEYCODE_DPAD_UP).key(KeyEvent.KEYCODE_DPAD_CENTER);
        // Two rights select the third card, Mountain Trail, whose details offer the removal.
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_MENU).click("Remove from playlist");
        assertEquals(List.of("Ocean Waves", "Night Radio"), cards("My Playlist"));
    }

    @Test
    public void shareOffersTheSystemsShareSheetAndCopiesTheLink() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // The Nature row's first card, Ocean Waves, is shared and then its link is copied.
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_MENU).click("Share").click("Copy link");
        // AppStart records intents that leave the app; get throws, failing the test, if no chooser
        // was sent.
        Intent chooser = start.outside.stream().filter(i -> Intent.ACTION_CHOOSER.equals(i.getAction())).findFirst().get();
        assertEquals("Ocean Waves\n\nWaves rolling in on a quiet beach.",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        ClipboardManager clipboard = start.current().getSystemService(ClipboardManager.class);
        // The copied link is the card's deep link in the app's own scheme.
        assertEquals("otty://open/video://v1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void downloadsListShowsTheStoredContent() {
        start = new AppStart().launch(AppStart.launcherIntent());
        // the downloader's word that a download is complete (this build has no downloader)
        EventBus.getDefault().post(new DownloadCompletedEvent(new StoredContent(Entities.toClass(object("v3").toString(), Video.class), 1, DownloadStatus.COMPLETED, 100, 100)));
        String downloads = start.click("Menu").click("Downloads").describe();
        assertTrue(downloads, downloads.contains("DownloadsFragment") && downloads.contains("City Lights"));
    }

    @Test
    public void socialCardsFollowAndOpenPostsAndTheirAuthors() {
        start = new AppStart().launch(AppStart.launcherIntent());
        assertTrue(start.click("Follow").describe().contains("mia_gardens, Following, tom_outdoors, Following"));
        assertTrue(following("u2"));
        // Clicking Following again unfollows, so the label and the backend flag both go back.
        assertFalse(start.click("Following").describe().contains("mia_gardens, Following"));
        assertFalse(following("u2"));
        // a post card's author opens the author's page, which back leaves
        assertTrue(start.click("mia_gardens").describe().contains("LayoutHostFragment"));
        assertFalse(start.key(KeyEvent.KEYCODE_BACK).describe().contains("LayoutHostFragment"));
        // a post card opens the post, whose menu offers a guest only the report
        int reports = backend.count("report_post:post1");
        String post = start.click("First tomatoes").click("More").describe();
        assertTrue(post, post.contains("PostFragment") && post.contains("dialog [Report]"));
        start.click("Report");
        assertEquals(reports + 1, backend.count("report_post:post1"));
    }

    @Test
    public void aPlainPostLeavesItsRowAndATouchedCardOpens() {
        // Adds a row that asks for a post and a show by id; only the show is expected to stay as a
        // card.
        homeRows().add(JsonParser.parseString("{\"type\": \"list\", \"name\": \"mixed\", \"title\": \"Mixed\","
                + " \"endpoint\": \"getcontent\", \"parameters\": {\"ids\": \"post1,s2\"}}"));
        start = new AppStart().launch(AppStart.launcherIntent());
        assertEquals(List.of("Bird Watch"), cards("Mixed"));
        // touched, not OK'd
        ((RowListFragment) row("Mixed")).recyclerView.getChildAt(0).performClick();
        // settle runs the pending work started by the click before the screen is described.
        String show = start.settle().describe();
        assertTrue(show, show.contains("ShowAssetsInfoFragment") && show.contains("Bird Watch"));
    }

    // rules the jobs rest on

    @Test
    public void playlistAddRefusedByTheBackendLeavesTheRowAsItWas() {
        start = new AppStart().launch(AppStart.launcherIntent());
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_MENU).click("Add to playlist");
        // The backend turns the add down, and the app shows the playlist_not_changed toast.
        assertEquals(start.current().getString(com.otty.androidtv.R.string.playlist_not_changed), ShadowToast.getTextOfLatestToast());
        // The row keeps its two cards; no card was added before the refusal.
        assertEquals(List.of("Ocean Waves", "Night Radio"), cards("My Playlist"));
    }

    @Test
    public void carouselLoopsRoundEitherWay() {
        start = new AppStart().launch(AppStart.launcherIntent());
        List<String> footers = new ArrayList<>();
        // Five left presses from the first card: Ocean Waves goes back to Nature Collection, then
        // Mountain Trail, The Garden Show, Ocean Waves and Nature Collection again.
        for (int i = 0; i < 5; i++) {
            footers.add(footer(start.key(KeyEvent.KEYCODE_DPAD_LEFT)));
        }
        assertEquals(List.of("Nature Collection", "Mountain Trail", "The Garden Show", "Ocean Waves", "Nature Collection"), footers);
        // One right from Nature Collection wraps forward to Ocean Waves.
        assertEquals("Ocean Waves", footer(start.key(KeyEvent.KEYCODE_DPAD_RIGHT)));
    }

    @Test
    public void rowForSignedInViewersStaysHiddenFromAGuest() {
        // Marks the second home row, Nature, as restricted before a guest start.
        homeRows().get(1).getAsJsonObject().addProperty("restricted", true);
        // Only requests after this index count, so earlier tests' requests don't affect the check.
        int requests = backend.requests().size();
        start = new AppStart().launch(AppStart.launcherIntent());
        assertEquals(List.of(), cards("Nature"));
        // The hidden row must not even fetch its content.
        assertFalse(backend.requests().subList(requests, backend.requests().size()).stream().anyMatch(r -> r.contains("category=Nature")));
    }

    // ---- helpers ----

    /** The home section's items, as the backend serves them. */
    private static JsonArray homeRows() {
        // Returns the live array, so edits to it change what the backend serves.
        return config().getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("items");
    }

    /** A row of the backend's playlists, put second in the home section. */
    private static void addPlaylistsRow() {
        // The new array replaces the old one only at the end, so homeRows() still returns the
        // original rows while they are copied.
        JsonArray rows = new JsonArray();
        rows.add(homeRows().get(0));
        rows.add(JsonParser.parseString("{\"type\": \"list\", \"name\": \"playlists\", \"title\": \"Playlists\","
                + " \"endpoint\": \"getcontent\", \"parameters\": {\"type\": \"playlist\"}}"));
        for (int i = 1; i < homeRows().size(); i++) {
            rows.add(homeRows().get(i));
        }
        // Installs the rebuilt list with the playlists row at index 1 and every other row moved
        // down one.
        config().getAsJsonArray("sections").get(0).getAsJsonObject().add("items", rows);
    }

    /** The backend's object of this id, as it stands now. */
    private static JsonObject object(String id) {
        for (JsonElement o : backend.catalog().getAsJsonArray("objects")) {
            if (id.equals(o.getAsJsonObject().get("id").getAsString())) {
                // Returns the live catalog object, so a later read sees changes the backend has
                // made.
                return o.getAsJsonObject();
            }
        }
        // An unknown id fails the test with that id as message.
        throw new AssertionError(id);
    }

    private static boolean following(String user) {
        // Reads the follow flag from the backend's own copy of the user.
        return object(user).getAsJsonObject("social").get("following").getAsBoolean();
    }

    /** The title of the selected card, shown in the section's footer. */
    private static String footer(AppStart start) {
        return ((TVFooter) start.current().findViewById(com.otty.androidtv.R.id.footerView)).titleView.getText().toString();
    }

    private View focused() {
        // The view holding focus in the current window, or null when nothing has focus.
        return start.current().getWindow().getDecorView().findFocus();
    }

    private List<Fragment> fragments(List<Fragment> list, List<Fragment> out) {
        for (Fragment f : list) {
            out.add(f);
            // Only added fragments are searched for children, since getChildFragmentManager throws
            // for a fragment not yet attached.
            if (f.isAdded()) {
                fragments(f.getChildFragmentManager().getFragments(), out);
            }
        }
        return out;
    }

    /** The main screen's row with this title: a row of cards or the carousel. */
    private Fragment row(String title) {
        for (Fragment f : fragments(((FragmentActivity) start.current()).getSupportFragmentManager().getFragments(), new ArrayList<>())) {
            // Because && binds tighter than ||, each title is read only after its instanceof check
            // passes.
            if (f instanceof RowListFragment && title.equals(((RowListFragment) f).rowModel.getTitle())
                    || f instanceof ListRowFragment && title.equals(((ListRowFragment) f).rowModel.getTitle())) {
                return f;
            }
        }
        // A missing row fails the test with its title.
        throw new AssertionError("no row " + title);
    }

    /** The names of the row's cards (the carousel's, once round its loop); none while the row is hidden. */
    private List<String> cards(String title) {
        Fragment row = row(title);
        List<String> names = new ArrayList<>();
        // The carousel adapter's list wraps extra items around the real cards; loopStart to
        // loopEnd inclusive is the real span, hence the + 1 for subList's exclusive end (loopStart
        // 1 and loopEnd 4 give items 1 to 4).
        List<? extends CODESContentObject> items = row instanceof RowListFragment ? ((RowListFragment) row).adapter.items
                : ((ListRowFragment) row).adapter.items.subList(((FeaturedPagerAdapter) ((ListRowFragment) row).adapter).loopStart,
                        ((FeaturedPagerAdapter) ((ListRowFragment) row).adapter).loopEnd + 1);
        // The visibility test in the loop condition makes a hidden row yield an empty list even
        // when its adapter holds items.
        for (int i = 0; row.getView().getVisibility() == View.VISIBLE && i < items.size(); i++) {
            names.add(items.get(i).getName());
        }
        return names;
    }
}
