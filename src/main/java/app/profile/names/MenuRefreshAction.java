/*
 * Back-stack reset run on a FragmentManager. It pops back to a fixed entry, then asks the TV menu
 * fragment, if one is present, to refresh its menu.
 */
package app.profile.names;

import androidx.fragment.app.FragmentManager;

import app.ui.actions.tv.menu.TvMenuFragment;

public final class MenuRefreshAction implements l.a.j0.d {
    public static final MenuRefreshAction INSTANCE = new MenuRefreshAction();

    @Override
    public final void accept(Object value) {
        FragmentManager fragmentManager = (FragmentManager) value;
        int menuId;

        // Entry 0 is used when neither the assets fragment nor the TV menu fragment is found by
        // tag, and entry 1 otherwise. Flag 1 is POP_BACK_STACK_INCLUSIVE, so that entry is popped
        // as well.
        menuId = fragmentManager.getBackStackEntryAt(fragmentManager.findFragmentByTag("BaseAssetsFragment") == null && fragmentManager.findFragmentByTag("TVMenuFragment") == null ? 0 : 1).getId();
        fragmentManager.popBackStack(menuId, 1);
        TvMenuFragment menuFragment = (TvMenuFragment) fragmentManager.findFragmentByTag("TVMenuFragment");
        if (menuFragment != null) {
            menuFragment.refreshMenu();
        }
    }
}
