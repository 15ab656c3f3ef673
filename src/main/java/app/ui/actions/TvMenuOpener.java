/*
 * Shared consumer that, for a non-guest main activity, pops back to and shows a new TvMenuFragment
 * in section content; for a guest it only resets the section controller.
 */
package app.ui.actions;

import com.prinorix.ui.CODESMainActivity;

import app.ui.actions.tv.menu.TvMenuFragment;

public final class TvMenuOpener implements l.a.j0.d {
    public static final TvMenuOpener instance = new TvMenuOpener();

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        if (!activity.isGuest) {
            // The pop and the show both use the tag TVMenuFragment.
            activity.popBackStackTo("TVMenuFragment");
            activity.showInSectionContent(
                    new TvMenuFragment(),
                    true,
                    "TVMenuFragment");
        } else {
            activity.getSectionController().resetState();
        }
    }
}
