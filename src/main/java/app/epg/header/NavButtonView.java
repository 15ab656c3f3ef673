/*
 * Builds a horizontal, focusable and clickable button entirely in code: a rounded frame holding
 * the icon image and a small badge pinned to its top end corner, then a title. The title and badge
 * start hidden; setIcon shows or hides the frame, setText shows the title, and setNotification
 * toggles the badge. setIconColorFilter tints or clears the icon. The icon text and progress mask
 * are only stored here, for other code to read.
 */
package app.epg.header;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinorix.ui.view.custom.RoundRectLayout;

import app.config2.IconText;
import app.config2.NavNotification;
import app.config2.ProgressMask;
import app.ui.helpers.AppUtils;

/**
 * A toolbar button of the nav config: an icon (a drawable of the app, by name) in a rounded frame,
 * and its title; a notification shows a badge.
 */
public class NavButtonView extends LinearLayout {
    public final RoundRectLayout iconFrame;
    public final ImageView iconView;
    public final TextView titleView;
    public final View badgeView;
    public int overlayColor;
    public float overlayOpacity;
    public IconText iconText;
    public ProgressMask progressMask;

    public NavButtonView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setClickable(true);
        iconFrame = new RoundRectLayout(context);
        iconView = new ImageView(context);
        iconFrame.addView(iconView);
        badgeView = new View(context);
        badgeView.setBackgroundColor(0xffff3b30);
        badgeView.setVisibility(GONE);
        // The badge is an 8 dp square, converted to pixels for the current display.
        int badge = AppUtils.dpToPx(8);
        iconFrame.addView(badgeView, new RoundRectLayout.LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
        addView(iconFrame);
        titleView = new TextView(context);
        titleView.setVisibility(GONE);
        addView(titleView);
    }

    /** The app's drawable of that name; none leaves the frame empty. */
    public void setIcon(String name) {
        int id = AppUtils.getDrawableId(getContext(), name);
        // An id of zero or less means no drawable has that name, so the whole frame is hidden
        // rather than showing whatever image it held before.
        iconFrame.setVisibility(id > 0 ? VISIBLE : GONE);
        if (id > 0) {
            iconView.setImageResource(id);
        }
    }

    public void setText(String text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
    }

    public void setIconColorFilter(Integer color) {
        if (color != null) {
            // SRC_IN keeps the icon's shape and replaces its colours with the given one; null
            // removes any earlier tint.
            iconView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            iconView.clearColorFilter();
        }
    }

    public void setNotification(NavNotification notification) {
        // Only presence matters: any non-null notification shows the same badge.
        badgeView.setVisibility(notification != null ? VISIBLE : GONE);
    }

    public void setIconText(IconText iconText) {
        this.iconText = iconText;
    }

    public void setProgressMask(ProgressMask progressMask) {
        this.progressMask = progressMask;
    }
}
