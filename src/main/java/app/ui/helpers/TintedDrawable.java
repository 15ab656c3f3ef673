/*
 * Wraps a mutated drawable and switches its alpha between 178 and 255 according to the view's
 * state set.
 */
package app.ui.helpers;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** An icon drawn white, and at full strength only while its view is focused or pressed. */
public class TintedDrawable extends DrawableWrapper {

    public TintedDrawable(Drawable drawable) {
        // mutate() stops the filter and alpha from changing other drawables that share this one's
        // state.
        super(drawable.mutate());
        setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
        setAlpha(178);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean active = false;
        for (int value : state) {
            if (value == android.R.attr.state_focused || value == android.R.attr.state_pressed) active = true;
        }
        setAlpha(active ? 255 : 178);
        return super.onStateChange(state);
    }
}
