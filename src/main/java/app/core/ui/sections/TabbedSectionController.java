package app.core.ui.sections;

import androidx.fragment.app.FragmentManager;

import com.otty.androidtv.R;
import com.prinorix.ui.CODESMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigSection;

/**
 * Sections as tabs along the top. Up to MAX_TABS sections get a tab; with more, the last tab is
 * "More" and opens a menu of the other (overflow) sections.
 */
public class TabbedSectionController extends SectionController {
    public static final int MAX_TABS = 6;

    public List<ConfigSection> overflowSections = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /** Puts the navigation fragment in its place. */
    @Override
    public void setup(CODESMainActivity activity, Listener listener) {
        super.setup(activity, listener);
        FragmentManager fm = activity.getSupportFragmentManager();
        if (activity.homeFragment != null && !activity.homeFragment.isAdded()) {
            fm.beginTransaction().replace(R.id.menu_layout, activity.homeFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void loadSections() {
        super.loadSections();
        overflowSections = sections.size() > MAX_TABS
                ? new ArrayList<>(sections.subList(MAX_TABS - 1, sections.size())) : new ArrayList<>();
        if (activity.homeFragment != null) {
            activity.homeFragment.showTabs();
        }
    }

    /** The sections that have a tab of their own. */
    public List<ConfigSection> getTabSections() {
        List<ConfigSection> tabs = new ArrayList<>(sections);
        tabs.removeAll(overflowSections);
        return tabs;
    }
}
