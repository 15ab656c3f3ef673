package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The toolbar on top of a section: its buttons come from the config. */
public class TVToolBar extends LinearLayout {
    public TVToolBar(Context context) {
        super(context);
    }

    public TVToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the unselected state: no button selected or focused. */
    public void reset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
        clearFocus();
    }
}
