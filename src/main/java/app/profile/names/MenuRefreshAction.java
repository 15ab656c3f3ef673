package app.profile.names;

import h.p.b.z;

import app.profile.menu.TvMenuFragment;

public final class MenuRefreshAction implements l.a.j0.d {
    public static final MenuRefreshAction INSTANCE = new MenuRefreshAction();

    @Override
    public final void accept(Object value) {
        z fragmentManager = (z) value;
        int menuId;

        // The index passed on is 0 only when neither "BaseAssetsFragment" nor "TVMenuFragment" is
        // found by tag, and 1 otherwise.
        menuId = fragmentManager.J(fragmentManager.I("BaseAssetsFragment") == null && fragmentManager.I("TVMenuFragment") == null ? 0 : 1).getId();
        fragmentManager.a0(menuId, 1);
        // The menu is refreshed only if a fragment with that tag exists.
        TvMenuFragment menuFragment = (TvMenuFragment) fragmentManager.I("TVMenuFragment");
        if (menuFragment != null) {
            menuFragment.refreshMenu();
        }
    }
}
