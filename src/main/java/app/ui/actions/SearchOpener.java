/*
 * Consumer bound to a search key and filter that hides the main activity's overlays and opens a
 * search screen with both as arguments. On TV it shows TvSearchSectionRowsFragment, elsewhere
 * SearchFragment, each passed to replaceContentFragment under the tag SearchFragment.
 */
package app.ui.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinorix.entity.defines.ItemsStyle;
import com.prinorix.ui.CODESMainActivity;

import tv.search.SearchFragment;
import app.ui.actions.search.TvSearchSectionRowsFragment;
import app.config.ConfigManager;
import app.config2.ConfigSection;
import app.common.AppConstants;

import timber.log.Timber;
public final class SearchOpener implements l.a.j0.d {
    public final AppHost host;
    public final String key;
    public final String filter;

    public SearchOpener(final AppHost host, final String key, final String filter) {
        this.host = host;
        this.key = key;
        this.filter = filter;
    }

    @Override
    public final void accept(Object o) {
        CODESMainActivity activity = (CODESMainActivity) o;
        activity.hideOverlays();
        // The first section is read only when the list is non-empty, since get(0) on an empty list
        // would throw.
        if (!ConfigManager.getSections().isEmpty()) {
            ItemsStyle.isColumns((ConfigSection) ConfigManager.getSections().get(0));
        }
        if (AppConstants.isTv()) {
            // TV logs at info level and the other branch at debug; key and filter may be null and
            // go into the bundle as they are.
            Timber.i("open TVSearchSectionRowsFragment: key %s, %s", key, filter);
            Fragment fragment = new TvSearchSectionRowsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param_key", key);
            bundle.putString("param_filter", filter);
            fragment.setArguments(bundle);
            // The tag and the false and true flags match the other branch, so the two screens
            // differ only in fragment class and log level.
            activity.replaceContentFragment(fragment, "SearchFragment", false, true);
        } else {
            Timber.d("open Search Fragment: key %s, %s", key, filter);
            Fragment fragment = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("param_key", key);
            bundle.putString("param_filter", filter);
            fragment.setArguments(bundle);
            activity.replaceContentFragment(fragment, "SearchFragment", false, true);
        }
    }
}
