package app.core.util;

import android.view.View;
import android.view.ViewGroup;

import com.prinorix.app.App;

/** Screen size and small layout helpers: margins, paddings and insets of views in pixels. */
public final class ActivityDataMapper {

    private ActivityDataMapper() {
    }

    public static int getScreenWidth() {
        return App.instance.screenSize.x;
    }

    public static int getScreenHeight() {
        return App.instance.screenSize.y;
    }

    /** The same margin on all four sides; a view without margin params is left alone. */
    public static void setMargins(View view, int margin) {
        setMargins(view, margin, margin, margin, margin);
    }

    public static void setMargins(View view, int start, int top, int end, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(start, top, end, bottom);
            params.setMarginStart(start);
            params.setMarginEnd(end);
            view.setLayoutParams(params);
        }
    }

    public static void setMargin(View view, int margin) {
        setMargins(view, margin);
    }

    public static void setAllMargins(View view, int margin) {
        setMargins(view, margin);
    }

    /** Start and end margins; top and bottom stay. */
    public static void setSideMargins(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            setMargins(view, margin, params.topMargin, margin, params.bottomMargin);
        }
    }

    public static void setMarginTop(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = margin;
            view.requestLayout();
        }
    }

    public static void setMarginStart(View view, int margin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).setMarginStart(margin);
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = margin;
            view.requestLayout();
        }
    }

    public static void setPaddings(View view, int start, int top, int end, int bottom) {
        if (view != null) {
            view.setPaddingRelative(start, top, end, bottom);
        }
    }

    /** Shows or hides the child of the view that has the id, when there is one. */
    public static void setChildVisibility(View view, int id, int visibility) {
        View child = view == null ? null : view.findViewById(id);
        if (child != null) {
            child.setVisibility(visibility);
        }
    }

    /** Moves the view in from the start edge by the inset (its start margin). */
    public static void applyStartInset(View view, int inset) {
        setMarginStart(view, inset);
    }

    /** Keeps the view inside the TV's overscan: the inset as its start and top margins. */
    public static void applyOverscanInset(View view, int inset) {
        setMarginStart(view, inset);
        setMarginTop(view, inset);
    }

    /**
     * The main screen's header playback as seen from the section it shows: PLAYING only while the
     * header plays a video of that section.
     */
    public static app.core.viewmodel.playback.PlaybackViewModel.State toState(app.config2.ConfigSection section,
            app.core.viewmodel.playback.PlaybackViewModel header) {
        if (section != null && header != null && section == header.currentSection.getValue()) {
            return header.playbackState.getValue();
        }
        return app.core.viewmodel.playback.PlaybackViewModel.State.STOPPED;
    }
}
