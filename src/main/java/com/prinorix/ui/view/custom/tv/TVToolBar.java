package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.links.DeepLinkHandler;
import app.config2.NavConfig;
import app.config2.NavItem;
import app.epg.header.NavButtonView;

/**
 * The toolbar on top of a section: a button for each nav item of the section's config (left items
 * first, then right items); a button opens its item's link.
 */
public class TVToolBar extends LinearLayout {
    public TVToolBar(Context context) {
        super(context);
    }

    public TVToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the buttons of the section's nav config; none without one. */
    public void setNavigation(NavConfig nav) {
        removeAllViews();
        List<NavItem> items = new ArrayList<>();
        if (nav != null && nav.getLeftItems() != null) {
            items.addAll(nav.getLeftItems());
        }
        if (nav != null && nav.getRightItems() != null) {
            items.addAll(nav.getRightItems());
        }
        for (NavItem item : items) {
            if (item == null) {
                continue;
            }
            NavButtonView button = new NavButtonView(getContext());
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setIcon(item.getIcon());
            if (item.getTitle() != null) {
                button.setText(item.getTitle());
            }
            button.setOnClickListener(view -> DeepLinkHandler.openLink(item.getLink()));
            addView(button);
        }
    }

    /** Back to the unselected state: no button selected or focused. */
    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        clearFocus();
    }
}
