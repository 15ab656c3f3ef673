package app.core.ui.sections;

import android.view.View;
import android.view.ViewGroup;

import com.otty.androidtv.R;
import com.prinorix.ui.CODESMainActivity;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigSection;
import app.core.data.ConfigProvider;

/**
 * Keeps the main screen's sections (from the config) and which one is selected, and tells the
 * main screen (its Listener) what to open. The navigation fragment (HomeFragment) shows them.
 */
public abstract class SectionController {

    /** The main screen, told what to open and when its state changes. */
    public interface Listener {
        void openSectionOrLayout(ConfigSection section, int position);

        void selectSection(ConfigSection section, int position);

        void onSectionReselected(ConfigSection section, int index);

        void refreshHeaderIfNeeded();

        void resetSectionState();

        void clearSectionState();

        void refreshToolBarFragments();
    }

    public CODESMainActivity activity;
    public Listener listener;
    public List<ConfigSection> sections = new ArrayList<>();
    // Index in sections of the selected one; -1 when none is.
    public int selectedIndex = -1;
    // The video header's height from the layout, given back when the back stack empties.
    public int headerHeight;

    public abstract int getLayoutId();

    public void setup(CODESMainActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        View header = activity.findViewById(R.id.layout_video_header);
        if (header != null && header.getLayoutParams().height > 0) {
            headerHeight = header.getLayoutParams().height;
        }
    }

    /** Reads the sections of the config and opens the first. */
    public void loadSections() {
        listener.clearSectionState();
        sections = new ArrayList<>(ConfigProvider.getSections());
        if (!sections.isEmpty()) {
            listener.openSectionOrLayout(sections.get(0), 0);
        }
    }

    /** Shows the section of that index as selected; the selected one again is a reselection. */
    public void selectTab(int index) {
        if (index < 0 || index >= sections.size()) {
            return;
        }
        if (index == selectedIndex) {
            listener.onSectionReselected(sections.get(index), index);
        } else {
            listener.openSectionOrLayout(sections.get(index), 0);
        }
    }

    public void openSection(ConfigSection section) {
        openSectionAt(section, 0);
    }

    public void openSectionAt(ConfigSection section, int position) {
        selectedIndex = sections.indexOf(section);
        showSelection();
        listener.selectSection(section, position);
        listener.refreshToolBarFragments();
    }

    /** Shows the selection again, e.g. after the screen comes back. */
    public void resetState() {
        showSelection();
    }

    public void clearState() {
        selectedIndex = -1;
        showSelection();
    }

    public void clearBadge() {
        if (activity != null && activity.homeFragment != null) {
            activity.homeFragment.setBadge(false);
        }
    }

    /** For guest navigation: back goes to the first section first. */
    public boolean handleBack() {
        if (selectedIndex > 0) {
            listener.openSectionOrLayout(sections.get(0), 0);
            return true;
        }
        return false;
    }

    public boolean isMenuOpen() {
        return activity != null && activity.homeFragment != null && activity.homeFragment.getOpenMenu().e();
    }

    /** The back stack changed: with nothing stacked the video header gets its height back. */
    public void updateState() {
        if (activity == null || activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        View header = activity.findViewById(R.id.layout_video_header);
        if (header != null && header.getLayoutParams().height == 0 && headerHeight > 0) {
            ViewGroup.LayoutParams params = header.getLayoutParams();
            params.height = headerHeight;
            header.setLayoutParams(params);
        }
        showSelection();
        listener.refreshHeaderIfNeeded();
    }

    public void showSelection() {
        if (activity != null && activity.homeFragment != null) {
            activity.homeFragment.showSelection(selectedIndex);
        }
    }
}
