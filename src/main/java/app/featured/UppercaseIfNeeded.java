package app.featured;

import l.a.j0.g_2;

public final class UppercaseIfNeeded implements g_2<String, String> {
    public final RowListFragment owner;

    @Override
    public final  String apply(String s) {
        // Text is upper-cased only when the theme forces upper-case row titles (kept in
        // isRecentsEnabled). The default locale is used.
        return this.owner.isRecentsEnabled ? s.toUpperCase() : s;
    }

    public UppercaseIfNeeded(RowListFragment owner) {
        this.owner = owner;
    }
}
