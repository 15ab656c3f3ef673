/*
 * Builds a horizontal tab bar in onCreateView and fills it in showTabs from the shared section
 * controller. tabIndexes runs alongside the bar's children, so showSelection can map each child to
 * its section. A click goes to TabClickListener, which selects the section through the controller
 * or opens a PopupMenu of the overflow sections. tabBar is null outside the view's lifetime, so
 * every method that touches it returns early then.
 */
package app.core.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.otty.androidtv.R;
import com.prinorix.app.App;

import java.util.ArrayList;
import java.util.List;

import app.config2.ConfigSection;
import app.core.data.routing.RouteHandler;
import app.core.ui.sections.SectionController;
import app.core.ui.sections.TabbedSectionController;
import l.a.t_2;

/**
 * The main screen's navigation: a tab per section (and "More" for the overflow sections). It is
 * also the route handler that opens routed content on the main screen.
 */
public class HomeFragment extends RouteHandler {
    /**
     * Null before onCreateView and after onDestroyView.
     */
    public LinearLayout tabBar;
    // The overflow menu while it is open.
    public PopupMenu openMenu;
    // The section index of each tab, -1 for "More".
    public final List<Integer> tabIndexes = new ArrayList<>();

    public SectionController getController() {
        // Read from the shared services on each call, so any replacement controller is picked up.
        return App.instance.services.getSectionController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabBar = new LinearLayout(requireContext());
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        return tabBar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showTabs();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view reference makes later showTabs, showSelection and setBadge calls
        // no-ops until the view is created again.
        tabBar = null;
    }

    /** Makes a tab for each section that has one, and "More" when some have none. */
    public void showTabs() {
        if (tabBar == null) {
            return;
        }
        // Both lists are cleared together to keep children and indexes aligned.
        tabBar.removeAllViews();
        tabIndexes.clear();
        SectionController controller = getController();
        // A plain SectionController gives a tab for every section and no "More" tab.
        List<ConfigSection> tabs = controller instanceof TabbedSectionController
                ? ((TabbedSectionController) controller).getTabSections() : controller.sections;
        for (ConfigSection section : tabs) {
            // The index is the position in the full sections list, not in tabs. For example, tabs
            // [A, C] out of [A, B, C] get indexes 0 and 2.
            addTab(section.getTitle(), controller.sections.indexOf(section));
        }
        if (controller instanceof TabbedSectionController && !((TabbedSectionController) controller).overflowSections.isEmpty()) {
            addTab(getString(R.string.more_sections), -1);
        }
        // Applies the current selection again after the rebuild.
        showSelection(controller.selectedIndex);
    }

    private void addTab(String title, int index) {
        TextView tab = new TextView(requireContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.tab_padding);
        tab.setPadding(padding, padding, padding, padding);
        tab.setText(title);
        tab.setTextColor(Color.WHITE);
        tab.setFocusable(true);
        tab.setClickable(true);
        tab.setOnClickListener(new TabClickListener(this, index));
        tabBar.addView(tab);
        tabIndexes.add(index);
    }

    /** Marks the tab of the selected section (the "More" tab for an overflow section). */
    public void showSelection(int selectedIndex) {
        if (tabBar == null) {
            return;
        }
        SectionController controller = getController();
        // An index out of range gives null, so no tab is marked.
        ConfigSection selected = selectedIndex >= 0 && selectedIndex < controller.sections.size()
                ? controller.sections.get(selectedIndex) : null;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            int index = tabIndexes.get(i);
            // && binds before ||. Example: sections [A, B, C] with overflow [C] and selectedIndex
            // 2. No tab has index 2, but the -1 tab matches because C is in the overflow, so
            // "More" is marked. The cast only runs for the -1 tab, which exists only with a
            // TabbedSectionController.
            boolean isSelected = index == selectedIndex || index == -1 && selected != null
                    && ((TabbedSectionController) controller).overflowSections.contains(selected);
            tabBar.getChildAt(i).setSelected(isSelected);
            // Unselected tabs are dimmed to 60% opacity.
            tabBar.getChildAt(i).setAlpha(isSelected ? 1f : 0.6f);
        }
    }

    /** A section with news (activated) or not. */
    public void setBadge(boolean badge) {
        if (tabBar != null) {
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                // Every tab gets the same activated state; there is no badge per section.
                tabBar.getChildAt(i).setActivated(badge);
            }
        }
    }

    public void selectTab(int index) {
        getController().selectTab(index);
    }

    /** Opens the menu of the sections that have no tab. */
    public void showOverflowMenu(View anchor) {
        // The cast holds because only the "More" tab calls this, and showTabs adds it only for a
        // TabbedSectionController.
        TabbedSectionController controller = (TabbedSectionController) getController();
        PopupMenu menu = new PopupMenu(requireContext(), anchor);
        for (int i = 0; i < controller.overflowSections.size(); i++) {
            // Each item's id equals its overflow position, so the click handler maps it back with
            // get(itemId).
            menu.getMenu().add(0, i, i, controller.overflowSections.get(i).getTitle());
        }
        menu.setOnMenuItemClickListener(item -> {
            host.openSectionOrLayout(controller.overflowSections.get(item.getItemId()), 0);
            return true;
        });
        // Cleared on dismiss so getOpenMenu only returns a menu that is still showing.
        menu.setOnDismissListener(dismissed -> openMenu = null);
        openMenu = menu;
        menu.show();
    }

    public t_2 getOpenMenu() {
        return t_2.h(openMenu);
    }

    /** Selects the tab's section, or opens the overflow menu for "More" (index -1). */
    public static final class TabClickListener implements View.OnClickListener {
        public final HomeFragment fragment;
        public final int index;

        public TabClickListener(HomeFragment fragment, int index) {
            this.fragment = fragment;
            this.index = index;
        }

        @Override
        public void onClick(View view) {
            // -1 is the index given to the "More" tab.
            if (index < 0) {
                fragment.showOverflowMenu(view);
            } else {
                fragment.selectTab(index);
            }
        }
    }
}
