/*
 * Drives search, the profile picker, the feedback form and the forgot-password dialog with clicks,
 * typing and D-pad keys from a launcher start. It then checks the text from describe() and what
 * the backend recorded. results() walks the current fragment tree through the shared shown()
 * helper and flattens each visible SearchTask row into a "title: names; " string. Whole result
 * sets are thus compared in one assertion, in the order that shown() returns the fragments.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.DetailsJobsTest.names;
import static start.DetailsJobsTest.shown;

import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import tv.search.SearchTask;
import tv.search.StationSearchTask;

/** The jobs of search, the profile picker, forms, the forgot-password dialog, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SearchProfileJobsTest extends BackendTest {

    /** The rows of the search screen with what they show ("Shows: The Garden Show"), hidden ones left out. */
    String results() {
        StringBuilder out = new StringBuilder();
        for (SearchTask row : shown(start, SearchTask.class)) {
            // Rows that are not visible add nothing, so a search with no matches yields an empty
            // string.
            out.append(row.isVisible() ? row.titleView.getText() + ": " + names(row.adapter.items) + "; " : "");
        }
        return out.toString();
    }

    /**
     * A matching query gives a combined Results row plus a Shows row. An empty query removes every
     * SearchTask fragment. A query matching nothing leaves no visible row and shows the empty
     * message.
     */
    @Test
    public void searchShowsTheFoundItemsAsRowsAndClearsThem() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Search").type("garden");
        assertEquals("Results: The Garden Show; Shows: The Garden Show; ", results());
        // Clearing the text must remove the rows entirely, not just hide them: no SearchTask
        // fragment is left.
        start.type("");
        assertTrue(shown(start, SearchTask.class).isEmpty());
        // nothing found: the empty view, 2 s after the answers
        start.type("zzz");
        assertEquals("", results());
        assertTrue(start.describe().contains("Nothing found."));
    }

    /**
     * The Stations row depends on the config's search_station request. After that entry is removed
     * and the app relaunched, no StationSearchTask fragment exists.
     */
    @Test
    public void stationsAreSearchedOnlyWhereTheConfigOffersIt() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Search").type("channel");
        assertEquals("Results: Channel One, Channel Two; Stations: Channel One, Channel Two; ", results());
        start.close();
        // Edited between launches, so only the second launch must run without the request.
        config().getAsJsonObject("requests").remove("search_station");
        start = new AppStart().launch(AppStart.launcherIntent()).click("Search").type("channel");
        assertTrue(shown(start, StationSearchTask.class).isEmpty());
    }

    /**
     * After sign-in the picker shows the current name, Guest. One DPAD_DOWN on the first name
     * wheel turns it to Brave. Save stores "brave" on the backend profile and on the in-app user,
     * then returns to the menu without the picker.
     */
    @Test
    public void theProfilePickerSavesTheChosenNameForTheSignedInUser() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Menu").click("Sign in")
                .type("ann@example.com").type("secret").click("Profile");
        assertTrue(start.describe().contains("My profile, Guest"));
        // the viewer moves to the first name wheel and turns it
        start.current().findViewById(R.id.wheel_view1).requestFocus();
        start.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Brave", ((TextView) start.current().findViewById(R.id.wheel_view1)).getText().toString());
        start.click("Save");
        assertEquals("brave", backend.catalog().getAsJsonObject("profile").get("screenname").getAsString());
        assertEquals("brave", App.instance.state.user.getScreenName());
        assertTrue(start.describe().contains("fragment TvMenuFragment") && !start.describe().contains("ProfilePickerFragment"));
        // a one-word name, then Random fills all three
        start.click("Profile").click("Random");
        String names = ((TextView) start.current().findViewById(R.id.textAvatar)).getText().toString();
        // Random must fill all three wheels, giving three words joined by single spaces.
        assertTrue(names, names.matches("\\w+ \\w+ \\w+"));
    }

    /**
     * A guest who continues with no names and no avatar is refused. After OK, Random and the first
     * avatar, Continue opens registration, and signing up stores the displayed name in lowercase
     * with avatar id a1.
     */
    @Test
    public void aGuestsNewProfileGoesToTheRegistrationForm() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Profile").click("Continue");
        // no names and no avatar yet: refused
        assertTrue(start.describe().contains("Please pick all three names and an avatar."));
        start.click("OK").click("Random");
        // the viewer picks the first avatar
        ((androidx.recyclerview.widget.RecyclerView) start.current().findViewById(R.id.rvAvatars)).getChildAt(0).performClick();
        String name = ((TextView) start.current().findViewById(R.id.textAvatar)).getText().toString();
        start.click("Continue");
        assertTrue(start.describe().contains("fragment RegistrationFragment"));
        start.type("ann@example.com").type("secret");
        // The backend keeps the lowercase form of the displayed name, as in the signed-in save
        // above.
        assertEquals(name.toLowerCase(), backend.catalog().getAsJsonObject("profile").get("screenname").getAsString());
        assertEquals("a1", backend.catalog().getAsJsonObject("profile").get("avatar_id").getAsString());
    }

    /**
     * DPAD_DOWN from the form's first field focuses the Message field. Send with it empty shows
     * the required-fields dialog and posts nothing. After OK, typing a message sends exactly one
     * feedback, shows the thanks toast and closes the form.
     */
    @Test
    public void aFormMovesWithTheDpadRefusesAnEmptyRequiredFieldAndSendsTheRest() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Menu").click("Feedback");
        start.key(KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Message", ((TextView) start.current().getWindow().getDecorView().findFocus()).getHint().toString());
        int sent = backend.count("feedback");
        start.click("Send");
        assertTrue(start.describe().contains("Please fill in all required fields."));
        assertEquals(sent, backend.count("feedback"));
        start.click("OK").type("Nice app");
        assertEquals(sent + 1, backend.count("feedback"));
        assertEquals("Thank you for your feedback!", ShadowToast.getTextOfLatestToast());
        assertFalse(start.describe().contains("FormFragment"));
    }

    /**
     * The dialog's parts are listed in order: title, message with the reset address, then the OK
     * button. Clicking OK removes the dialog from the screen.
     */
    @Test
    public void forgotPasswordShowsTheResetAddressUntilOk() {
        start = new AppStart().launch(AppStart.launcherIntent()).click("Menu").click("Sign in").click("Forgot password?");
        assertTrue(start.describe().contains("dialog [Forgot your password?, To reset your password, visit https://account.otty.tv/forgot-password, OK]"));
        assertFalse(start.click("OK").describe().contains("Forgot your password?"));
    }
}
