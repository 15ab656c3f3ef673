package app.core.ui.view.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Shows the carousel's side pages smaller and dimmed; the page in the middle at full size. */
public class FeaturedPageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.85f;
    public static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
