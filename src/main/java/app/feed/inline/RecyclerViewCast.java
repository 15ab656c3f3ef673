package app.feed.inline;

import androidx.recyclerview.widget.RecyclerView;

import l.a.j0.g_2;

/** The parent as a RecyclerView; null for any other parent. */
public final class RecyclerViewCast implements g_2<Object, RecyclerView> {
    public static final RecyclerViewCast INSTANCE = new RecyclerViewCast();

    @Override
    public final RecyclerView apply(Object o) {
        return o instanceof RecyclerView ? (RecyclerView) o : null;
    }
}
