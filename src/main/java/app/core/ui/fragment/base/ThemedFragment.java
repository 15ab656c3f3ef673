/*
 * onCreate fills the three colour fields and the spacing field from the theme held in
 * configManager, each call naming its own fallback constant. The fields hold 0 until onCreate has
 * run, so subclasses should read them only after calling super.onCreate.
 */
package app.core.ui.fragment.base;

import android.os.Bundle;

import com.prinorix.app.App;

import app.config2.AppTheme;
import app.home.rows.SectionBaseFragment;
import app.tv.style.TextStyleProvider;
import app.ui.helpers.AppUtils;
import l.a.t_2;

/** A screen styled from the theme: its text and background colours, spacing and fonts. */
public class ThemedFragment extends SectionBaseFragment {
    public t_2<AppTheme> configManager = themeOptional;
    public TextStyleProvider themeProvider = App.instance.services.textStyles();
    public int textColor;
    public int backgroundColor;
    public int spacing;
    public int accentColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0xFFFFFFFF is opaque white and 0xFF000000 opaque black in Android's ARGB colour ints,
        // and the spacing fallback is 16 dp converted to pixels.
        textColor = configManager.f(AppTheme::getTextColorValue).j(0xFFFFFFFF);
        backgroundColor = configManager.f(AppTheme::getTvAlertBackgroundColorValue).j(0xFF000000);
        spacing = configManager.f(AppTheme::getEdgeMarginValue).j(AppUtils.dpToPx(16));
        accentColor = configManager.f(AppTheme::getAppColorValue).j(0xFFFFFFFF);
    }
}
