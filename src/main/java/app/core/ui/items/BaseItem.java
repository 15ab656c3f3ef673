package app.core.ui.items;

import android.view.View;

/** An item the main screen shows over its sections (services.getCurrentItem()): its view, when shown. */
public class BaseItem {
    public View view;
}
