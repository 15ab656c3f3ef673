/*
 * Fragment for one configured section page that turns the section's items into child row fragments
 * and shows a no-content view when no row turns out enabled. onCreate reads the section from the
 * arguments along with a limit flag. onViewCreated finds the empty-state view and styles its text.
 * onResume needs both: it resets the counters and adds one row fragment per item up to the row
 * limit, choosing the fragment type by the item's row style. onRowLoaded counts load reports and
 * decides on the empty view once as many reports have arrived as rows were expected.
 */
package app.tv.home.sections;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.prinorix.app.App;
import com.otty.androidtv.R;

import app.common.AppConstants;
import app.config2.ConfigSection;
import app.config2.RowFilter;
import app.config2.SectionItem;
import app.tv.style.TextStyleProvider;
import app.home.rows.SectionBaseFragment;
import app.featured.FeaturedFragment;
import app.featured.GridRowFragment;
import app.featured.ListRowFragment;
import app.featured.RowFragment;

/**
 * Represents a page fragment for a section.
 */
public class SectionPageFragment extends SectionBaseFragment {

    /**
     * Taken from the "section" argument; it stays null without arguments, and then onResume adds
     * no rows.
     */
    public ConfigSection section;
    /**
     * Passed to AppConstants.getRowLimit to choose how many rows a page may show.
     */
    public boolean limitEnabled;

    /**
     * These counters are reset in onResume before rows are added, so onRowLoaded compares against
     * the current page's expected total.
     */
    public int enabledCount = 0;
    public int loadedCount = 0;
    public int totalRows = 0;

    public View emptyView;

    /**
     * Called when a row is loaded.
     * @param enabled Whether the row should be hidden or shown.
     */
    public void onRowLoaded(boolean enabled) {
        // Example: with totalRows 3, calls with false, true and false make loadedCount 3 and
        // enabledCount 1, so the empty view is hidden.
        loadedCount++;
        if (enabled) {
            enabledCount++;
        }

        // The test is for equality, so reports that arrive after the total is reached are counted
        // but do not re-evaluate the empty view.
        if (totalRows == loadedCount) {
            final boolean noEnabledItem = enabledCount == 0;
            emptyView.setVisibility(noEnabledItem ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlwaysFalseFunction returns FALSE for any theme, and false is the fallback too.
        limitEnabled = themeConfig.f(AlwaysFalseFunction.INSTANCE).j(false);

        Bundle args = getArguments();
        if (args != null) {
            section = (ConfigSection) args.getSerializable("section");
        }
    }

    /*
     * called when the fragment initializes it view object
     */
    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_section, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rows need the view's R.id.rows container, so nothing is added before the view exists.
        if (getView() != null) {
            if (section != null && section.getItems() != null) {
                final int limit = AppConstants.getRowLimit(limitEnabled, true);
                // Example: with a limit of 10 and 4 items, totalRows is 4, matching the loop bound
                // below, so the empty view waits for exactly four reports.
                totalRows = Math.min(limit, section.getItems().size());
                enabledCount = 0;
                loadedCount = 0;
                // The empty view is hidden until the counts prove no row is enabled.
                emptyView.setVisibility(View.GONE);

                for (int i = 0; i < limit && i < section.getItems().size(); i++) {
                    SectionItem item = section.getItems().get(i);
                    // Each item gets a filter carrying the section's id, item style and showcase
                    // start index before its fragment is built.
                    item.setFilter(new RowFilter(section.getSection(), section.getItemsStyle(), section.getShowcaseStartIndex(),
                            Boolean.FALSE, Boolean.FALSE, Boolean.FALSE));

                    final String fragmentTag = item.getParameters().toString();
                    // The tag comes from the item's parameters, so a row fragment already added
                    // under that tag on an earlier resume is not added again.
                    if (getChildFragmentManager().findFragmentByTag(fragmentTag) == null) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        final Fragment fragment;

                        // "table" builds a RowFragment with the title flag and position, "grid"
                        // builds a GridRowFragment with its item and title flag, and any other
                        // non-empty style builds a featured or list row depending on the feature
                        // flag.
                        switch (item.getRowStyle()) {
                            case "table":
                                fragment = RowFragment.newInstance(
                                    item,
                                    section.isEnableTitle(),
                                    i);
                                break;
                            case "grid": {
                                boolean enableTitle = this.section.isEnableTitle();
                                fragment = new GridRowFragment();
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("param_row", item);
                                bundle.putBoolean("param_isEnableTitle", enableTitle);
                                fragment.setArguments(bundle);
                                break;
                            }
                            case "":
                                // An empty style still adds a blank fragment under the tag.
                                fragment = new Fragment();
                                break;
                            default: {
                                if (App.instance.components.getFeatureFlags().isFeaturedRowsEnabled()) {
                                    fragment = new FeaturedFragment();
                                } else {
                                    fragment = new ListRowFragment();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("param_row", item);
                                fragment.setArguments(bundle);
                                break;
                            }
                        }

                        // Every new row goes into the R.id.rows container in loop order and is
                        // committed on its own.
                        transaction.add(R.id.rows, fragment, fragmentTag);
                        transaction.commit();
                    }
                }
            }
        }
    }

    /*
     * called after the initial view layout is setup
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assigned here because onResume and onRowLoaded set its visibility.
        emptyView = view.findViewById(R.id.no_content_layout);
        TextView noContentText = view.findViewById(R.id.no_content_text);

        TextStyleProvider uiStyleProvider = App.instance.components.getTextStyleProvider();
        noContentText.setTypeface(uiStyleProvider.getMessageStyle().typeface);
        // The message size is scaled to 80% and read in sp, the unit setTextSize(float) uses; for
        // example 20 becomes 16.
        noContentText.setTextSize(uiStyleProvider.getMessageStyle().size * 0.8f);
        noContentText.setTextColor(uiStyleProvider.getBodyStyle().color);
    }
}
