package com.prinorix.ui.view.custom.tv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The footer under the rows: the focused item's title and description, and a hint. */
public class TVFooter extends LinearLayout {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView hintView;

    public TVFooter(Context context) {
        this(context, null);
    }

    public TVFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        hintView = new TextView(context);
        subtitleView.setMaxLines(2);
        addView(titleView);
        addView(subtitleView);
        addView(hintView);
    }

    /** Shows a title and description; the hint only when asked. */
    public void setContent(String title, String description, boolean showHint) {
        titleView.setText(title);
        subtitleView.setText(description);
        hintView.setVisibility(showHint ? VISIBLE : GONE);
    }
}
