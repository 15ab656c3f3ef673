/*
 * Tests whether a computed thumbnail height differs from the holder's current thumbnail layout
 * height, so an unchanged height is not reapplied.
 */
package app.feed.inline;

import l.a.j0.n_2;

public final class HeightChangedPredicate implements n_2 {
    public final InlineRowHolder holder;

    public HeightChangedPredicate(InlineRowHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean test(Object o) {
        Integer height = (Integer) o;
        return height.intValue() != this.holder.thumbnail.getLayoutParams().height;
    }
}
