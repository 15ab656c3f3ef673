package app.outline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Small shared helpers of the adapters: inflating an item layout, starting a string builder. */
public final class Outline {

    private Outline() {
    }

    /** Inflates the layout with the context of the view. */
    public static View inflateLayout(View contextView, int layoutResId, ViewGroup parent, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutResId, parent, attachToRoot);
    }

    /** A builder holding first, then second. */
    public static StringBuilder builderWith(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
