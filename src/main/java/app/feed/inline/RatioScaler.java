package app.feed.inline;

import app.ui.helpers.AppUtils;

import l.a.j0.g_2;

/** The theme's corner radius in pixels, scaled by the card's ratio (1 when none is given). */
public final class RatioScaler implements g_2 {
    public final Float ratio;

    public RatioScaler(Float ratio) {
        this.ratio = ratio;
    }

    @Override
    public final Object apply(Object o) {
        float scale = ratio != null && ratio > 0 ? ratio : 1f;
        return AppUtils.dpToPx((Integer) o * scale);
    }
}
