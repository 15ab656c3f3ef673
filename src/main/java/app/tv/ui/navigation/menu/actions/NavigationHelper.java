package app.tv.ui.navigation.menu.actions;

import app.tv.show.assets.ShowAssetsFragment;
import app.ui.helpers.AppUtils;
import tv.search.SearchSectionView;
import timber.log.Timber;

/** What the TV screens do when D-pad navigation moves between their rows. */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /** A details screen's group row took focus; the rows layout scrolls to it by itself. */
    public static void handleNavigation(ShowAssetsFragment fragment, int index) {
        Timber.d("details row %d focused", index);
    }

    /** A search results row took focus: the keyboard of the search field closes. */
    public static void navigate(SearchSectionView view, int index) {
        Timber.d("search row %d focused", index);
        AppUtils.hideKeyboard(view.searchField);
    }
}
