package app.core.ui;

import android.graphics.drawable.GradientDrawable;

/** Makes the header shadow: the theme colour fading to transparent, top to bottom. */
public final class ShadowDrawableFactory implements l.a.j0.g_2 {
    public static final ShadowDrawableFactory INSTANCE = new ShadowDrawableFactory();

    @Override
    public final Object apply(Object o) {
        int color = (Integer) o;
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{color, color & 0x00ffffff});
    }
}
