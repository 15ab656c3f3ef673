/*
 * Divides the screen width by the given ratio and truncates the result to a pixel height: 1920 /
 * 1.6 gives 1200.
 */
package app.feed.inline;

import l.a.j0.g_2;

public final class RatioToWidthFunction implements g_2 {
    public static final RatioToWidthFunction INSTANCE = new RatioToWidthFunction();

    @Override
    public final Object apply(Object o) {
        Float ratio = (Float) o;
        return (int) (InlineRowHolder.screenWidth / ratio);
    }
}
