/*
 * Static helpers that change a view's margins, padding or alpha in place. Each helper does nothing
 * when given a null view.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;

/** Margins, paddings and alpha of views, in pixels; views without margin params keep theirs. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Returns the view's own params object, so the changes made to it take effect when
     * setLayoutParams hands it back, which also asks for a new layout.
     */
    private static ViewGroup.MarginLayoutParams margins(View view) {
        return view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) view.getLayoutParams() : null;
    }

    public static void setMargins(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            // Start and end are set after the four sides, so layouts that resolve start and end
            // get the same value as left and right.
            params.setMargins(margin, margin, margin, margin);
            params.setMarginStart(margin);
            params.setMarginEnd(margin);
            view.setLayoutParams(params);
        }
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.topMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setStartMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = margins(view);
        if (params != null) {
            params.setMarginStart(margin);
            // Both the start and the left margin get the value; the end and right margins are
            // kept.
            params.leftMargin = margin;
            view.setLayoutParams(params);
        }
    }

    public static void setPadding(View view, int start, int top, int end, int bottom) {
        // Padding is relative, so start and end follow the view's layout direction.
        if (view != null) view.setPaddingRelative(start, top, end, bottom);
    }

    public static void setAlpha(View view, float alpha) {
        if (view != null) view.setAlpha(alpha);
    }
}
