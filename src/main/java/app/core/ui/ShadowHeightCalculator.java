package app.core.ui;

import android.content.res.Resources;

/** Header shadow height in pixels: the height plus the shadow offset, both in dp. */
public final class ShadowHeightCalculator implements l.a.j0.g_2 {
    public final float offset;

    public ShadowHeightCalculator(final float offset) {
        this.offset = offset;
    }

    @Override
    public final Object apply(Object o) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round((((Number) o).floatValue() + offset) * density);
    }
}
