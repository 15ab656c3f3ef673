/*
 * Builds text styles from the display config's theme on every call, with nothing cached, so a
 * changed theme shows on the next call. Two builders do the work: primary() for the primary font
 * in a given typeface style, and secondary() for the secondary font. Every public getter is one of
 * these under another name, and getStyle picks between them by ThemeRole. Missing theme values
 * fall back to size 16 and white for the primary font, and to size 14 and light grey for the
 * secondary one.
 */
package app.tv.style;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;

import app.config.ConfigManager;
import app.config2.AppTheme;
import app.ui.helpers.AppUtils;

/**
 * Text styles of the app, read from the theme each time they are asked for: the primary font
 * (regular, bold, italic, bold italic) and the secondary font, with their sizes and colours.
 */
public class TextStyleProvider {

    /**
     * Holds a typeface, a size taken from the theme as a plain number, and an ARGB colour. size
     * and textSize always hold the same value.
     */
    public static class TextStyle {
        public final Typeface typeface;
        public final int size;
        public final int textSize;
        public final int color;

        public TextStyle(Typeface typeface, int size, int color) {
            this.typeface = typeface;
            this.size = size;
            this.textSize = size;
            this.color = color;
        }
    }

    private TextStyle primary(int typefaceStyle) {
        // The theme may be null, and each value then takes its fallback.
        AppTheme theme = ConfigManager.getDisplayConfig().j(null);
        String font = theme == null ? null : theme.getAppPrimaryFont();
        // The italic font replaces the primary one only for ITALIC or BOLD_ITALIC, since both have
        // the ITALIC bit, and only when the theme names one. Otherwise Typeface.create applies the
        // style to the primary font, so BOLD_ITALIC without an italic font gives the primary font
        // in bold italic.
        if (theme != null && (typefaceStyle & Typeface.ITALIC) != 0 && !TextUtils.isEmpty(theme.getAppPrimaryItalicFont())) {
            font = theme.getAppPrimaryItalicFont();
        }
        // A null font name makes Typeface.create use the default family, so a theme without fonts
        // still yields a usable style.
        return new TextStyle(Typeface.create(font, typefaceStyle),
                AppUtils.parseInt(theme == null ? null : theme.getAppPrimaryFontSize(), 16),
                AppUtils.parseColorOrDefault(theme == null ? null : theme.getAppPrimaryFontColor(), Color.WHITE));
    }

    private TextStyle secondary() {
        AppTheme theme = ConfigManager.getDisplayConfig().j(null);
        return new TextStyle(Typeface.create(theme == null ? null : theme.getAppSecondaryFont(), Typeface.NORMAL),
                AppUtils.parseInt(theme == null ? null : theme.getAppSecondaryFontSize(), 14),
                AppUtils.parseColorOrDefault(theme == null ? null : theme.getAppSecondaryFontColor(), Color.LTGRAY));
    }

    public TextStyle getRegularStyle() { return primary(Typeface.NORMAL); }
    public TextStyle getRegular() { return getRegularStyle(); }
    public TextStyle getDefaultStyle() { return getRegularStyle(); }
    public TextStyle defaultStyle() { return getRegularStyle(); }
    public TextStyle getDefaultFont() { return getRegularStyle(); }
    public TextStyle primaryFont() { return getRegularStyle(); }
    public TextStyle getItemFont() { return getRegularStyle(); }
    public TextStyle getBodyStyle() { return getRegularStyle(); }
    public TextStyle getMessageStyle() { return getRegularStyle(); }
    public TextStyle getPollStyle() { return getRegularStyle(); }

    public TextStyle getBoldStyle() { return primary(Typeface.BOLD); }
    public TextStyle getBold() { return getBoldStyle(); }
    public TextStyle getTitleStyle() { return getBoldStyle(); }
    public TextStyle titleStyle() { return getBoldStyle(); }
    public TextStyle getRowTitleStyle() { return getBoldStyle(); }
    public TextStyle getButtonStyle() { return getBoldStyle(); }
    public TextStyle buttonStyle() { return getBoldStyle(); }

    public TextStyle getItalicStyle() { return primary(Typeface.ITALIC); }
    public TextStyle getItalic() { return getItalicStyle(); }
    public TextStyle getBoldItalicStyle() { return primary(Typeface.BOLD_ITALIC); }

    /** Where a text shows: a home row's title, or the text over a card's picture. */
    public enum ThemeRole {
        HOME_ROW, OVERLAY
    }

    /** Row titles take the bold style; overlay texts the secondary one. */
    public TextStyle getStyle(ThemeRole role) {
        // Any role other than HOME_ROW, null included, gets the secondary style.
        return role == ThemeRole.HOME_ROW ? getBoldStyle() : secondary();
    }

    public TextStyle styleFor(ThemeRole role) { return getStyle(role); }

    public TextStyle getSecondary() { return secondary(); }
    public TextStyle secondaryFont() { return secondary(); }
    public TextStyle getSubtitle() { return secondary(); }
    public TextStyle getSubtitleStyle() { return secondary(); }
    public TextStyle detailsStyle() { return secondary(); }
    public TextStyle labelStyle() { return secondary(); }
}
