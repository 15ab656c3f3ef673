package app.feed.inline;

import androidx.recyclerview.widget.LinearLayoutManager;

import l.a.j0.g_2;

/** The layout manager as a LinearLayoutManager; null for any other. */
public final class LayoutManagerMapper implements g_2 {
    public static final LayoutManagerMapper INSTANCE = new LayoutManagerMapper();

    @Override
    public final Object apply(Object o) {
        return o instanceof LinearLayoutManager ? (LinearLayoutManager) o : null;
    }
}
