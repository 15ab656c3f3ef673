package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.epg.header.GriddedEpgHeaderView;
import app.featured.RowListFragment;
import app.group.ui.GroupListFragment;
import app.group.ui.SuggestedGroupFragment;
import app.home.rows.SectionFragment;
import app.tv.show.assets.ShowAssetsFragment;
import com.google.gson.JsonObject;
import com.prinorix.entity.CODESContentObject;

/** The details jobs (a show's details, its groups, the EPG), each from the app's start on the backend stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class DetailsJobsTest extends BackendTest {

    /** The fragments of this type on the current screen, outer ones first. */
    static <T> List<T> shown(AppStart start, Class<T> type) {
        List<T> out = new ArrayList<>();
        List<Fragment> all = new ArrayList<>(((FragmentActivity) start.current()).getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) out.add(type.cast(all.get(i)));
            if (all.get(i).isAdded()) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return out;
    }

    static String names(List<CODESContentObject> items) {
        List<String> names = new ArrayList<>();
        items.forEach(item -> names.add(item.getName()));
        return String.join(", ", names);
    }

    /** From the start, the viewer moves the carousel to its second page, The Garden Show, and opens it. */
    void openGardenShow() {
        start = new AppStart().launch(AppStart.launcherIntent()).key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    @Test
    public void aShowOpensItsDetailsScreen() {
        openGardenShow();
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT); // the second episode of the first group row
        String screen = start.describe();
        assertTrue(screen, screen.contains("fragment ShowAssetsInfoFragment") && screen.contains("The Garden Show, 3 episodes, Two seasons of growing things.")
                && screen.contains("Season 1, Season 2") && screen.contains("Roots, Season 1, episode 2: what happens below."));
    }

    @Test
    public void downFromTheFirstGroupReachesTheSecondGroupsCard() {
        openGardenShow();
        GroupListFragment second = shown(start.key(KeyEvent.KEYCODE_DPAD_DOWN), GroupListFragment.class).get(1);
        assertTrue(second.getView().hasFocus());
        assertEquals(second.recyclerView.getChildAt(0).getHeight(), second.recyclerView.getHeight());
        assertEquals("Harvest", shown(start, ShowAssetsFragment.class).get(0).footer.titleView.getText().toString());
    }

    @Test
    public void aSeriesLoadsItsGroupsAndTheirItemsWithSuggestions() {
        int sent = backend.requests().size();
        openGardenShow();
        List<GroupListFragment> groups = shown(start, GroupListFragment.class);
        assertTrue(backend.requests().subList(sent, backend.requests().size()).contains("GET /apps/series/s1"));
        assertEquals("Season 1: Seeds, Roots", groups.get(0).group.getGroupTitle() + ": " + names(groups.get(0).adapter.items));
        assertEquals("Season 2: Harvest", groups.get(1).group.getGroupTitle() + ": " + names(groups.get(1).adapter.items));
        SuggestedGroupFragment last = (SuggestedGroupFragment) groups.get(1);
        assertEquals("Bird Watch", names(last.suggestedAdapter.items));
        assertTrue(start.describe().contains("You may also like"));
    }

    @Test
    public void aGroupPageShowsItsMoreCardWhileItemsRemainAndTheCardLoadsTheNextPage() {
        JsonObject show = config().getAsJsonObject("requests").getAsJsonObject("assets_show").getAsJsonObject("definition");
        show.getAsJsonObject("parameters").addProperty("limit", "1");
        openGardenShow();
        List<GroupListFragment> groups = shown(start, GroupListFragment.class);
        // one of the two episodes of Season 1, and the footer; Season 2's only one, without
        assertEquals("Seeds 2", names(groups.get(0).adapter.items) + " " + groups.get(0).adapter.getItemCount());
        assertEquals("Harvest 1", names(groups.get(1).adapter.items) + " " + groups.get(1).adapter.getItemCount());
        // right onto Season 1's "more" card and OK: its next page follows the first, and the card goes
        start.key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("Seeds, Roots 2", names(groups.get(0).adapter.items) + " " + groups.get(0).adapter.getItemCount());
    }

    @Test
    public void anItemRemovedFromAPlaylistLeavesItsGroup() {
        start = new AppStart().launch(AppStart.linkIntent("otty://open/video://p1"));
        GroupListFragment playlist = shown(start, GroupListFragment.class).get(0);
        assertEquals("Ocean Waves, Night Radio", names(playlist.adapter.items));
        // the details of the selected item, then its button
        int sent = backend.requests().size();
        start.key(KeyEvent.KEYCODE_MENU).click("Remove from playlist");
        assertTrue(backend.requests().subList(sent, backend.requests().size()).contains("POST /remove_from_playlist"));
        assertEquals("Night Radio", names(playlist.adapter.items));
    }

    @Test
    public void anEpgSectionShowsItsSlotsUnderTheHeaderAndScrollsItsRowsTogether() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Live");
        GriddedEpgHeaderView header = shown(start, SectionFragment.class).get(0).epgHeaderView;
        List<RowListFragment> rows = shown(start, RowListFragment.class);
        assertEquals(new SimpleDateFormat("MMMM d yyyy", Locale.getDefault()).format(new Date(header.startTime * 1000)), header.dateLabel.getText().toString());
        // half-hour slots
        assertEquals(30 * 60 * 1000L, Math.floorMod(time(header, 2) - time(header, 1), 24 * 3600 * 1000L));
        // a later programme, a full slot long, is as wide as a slot of the header
        assertEquals("Channel One", rows.get(0).rowModel.getTitle());
        assertEquals(Math.round(header.cells.get(1).getWidth()), width(rows.get(0), 3));
        // the viewer goes down into the first channel and right along it: the other row and the header follow
        start.key(KeyEvent.KEYCODE_DPAD_DOWN).key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_RIGHT).key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(header.scrollX > 0);
        // (the current programme's cell narrows as time passes, so rows bound at other moments may differ by a pixel)
        int first = rows.get(0).recyclerView.getChildAdapterPosition(rows.get(0).recyclerView.getChildAt(0));
        assertTrue(first > 1);
        assertEquals(left(rows.get(0), first), left(rows.get(1), first), 1);
        // a finger drags the row back left in six steps: the header follows it as far
        int at = left(rows.get(0), first), scrolled = header.scrollX;
        for (int step = 0; step <= 7; step++) {
            rows.get(0).recyclerView.dispatchTouchEvent(MotionEvent.obtain(0, step * 1000L,
                    step == 0 ? MotionEvent.ACTION_DOWN : step == 7 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100 + step * 10, 50, 0));
        }
        assertEquals(at - left(rows.get(0), first), header.scrollX - scrolled);
        // meanwhile the passed part of the current slot is filled ("now", redrawn every 5 s)
        assertTrue(header.cellAdapter.items.get(0).getBlockFill() > 0);
    }

    @Test
    public void anEpgSectionShowsItsHeaderAgainAfterBackFromAUsersPage() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Live");
        // a link to a user's page takes the section's place, and back brings the section back
        assertTrue(start.launch(AppStart.linkIntent("otty://open/user://u2")).describe().contains("LayoutHostFragment"));
        start.key(KeyEvent.KEYCODE_BACK);
        assertTrue(start.describe(), shown(start, SectionFragment.class).get(0).epgHeaderView.isShown());
    }

    static long time(GriddedEpgHeaderView header, int cell) {
        try {
            return new SimpleDateFormat("h:mm aa", Locale.getDefault()).parse(header.cells.get(cell).getTitle()).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    static int width(RowListFragment row, int position) {
        return row.recyclerView.findViewHolderForAdapterPosition(position).itemView.getWidth();
    }

    /** Where the cell of the position starts in its row. */
    static int left(RowListFragment row, int position) {
        return row.recyclerView.findViewHolderForAdapterPosition(position).itemView.getLeft();
    }
}
