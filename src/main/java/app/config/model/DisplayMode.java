package app.config.model;

import android.content.Context;

import com.prinorix.app.App;

import app.ui.helpers.AppUtils;

/** The size class of the screen: the base size, in pixels, of the items shown on it. */
public final class DisplayMode {
    public final int size;

    public DisplayMode(int size) {
        this.size = size;
    }

    /** 160 dp on large screens, else 120 dp (the context is not needed: the app's screen is used). */
    public static DisplayMode getCurrent(Context context) {
        return new DisplayMode(AppUtils.dpToPx(App.instance.services.screenInfo().isLargeScreen() ? 160f : 120f));
    }

    /** The size times the factor; in landscape the smaller of that and the screen height's third. */
    public DisplayMode scale(float factor, boolean landscape) {
        int scaled = Math.round(size * factor);
        return new DisplayMode(landscape ? Math.min(scaled, App.instance.screenSize.y / 3) : scaled);
    }
}
