package app.views;

import l.a.j0.g_2;

/** Whether the theme's text colour is dark, as the CSS colour of styled HTML text: black for dark, else white. */
public final class DarkColorTextMapper implements g_2<Boolean, String> {
    public static final DarkColorTextMapper INSTANCE = new DarkColorTextMapper();

    @Override
    public String apply(Boolean dark) {
        return dark ? "#000" : "#fff";
    }
}
