package app.core.ui;

/** Reads the theme's header shadow height (dp) as a number; an unreadable value gives none. */
public final class ShadowHeightParser implements l.a.j0.g_2 {
    public static final ShadowHeightParser INSTANCE = new ShadowHeightParser();

    @Override
    public final Object apply(Object o) {
        try {
            return Float.valueOf(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
