package app.offering.ui;

import app.config2.AppTheme;
import l.a.j0.g_2;

/** The background colour of a cue screen: the theme's static content background. */
public final class ThemeBackgroundSelector implements g_2<AppTheme, String> {
    public final OfferingBaseFragment fragment;

    public ThemeBackgroundSelector(OfferingBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String apply(AppTheme theme) {
        return theme.getTvStaticContentBackgroundColor();
    }
}
