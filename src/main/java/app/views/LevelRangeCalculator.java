package app.views;

import l.a.j0.g_2;

/** The points span of a level: its top points less its bottom points. */
public final class LevelRangeCalculator implements g_2<Integer, Integer> {
    public final int bottom;

    public LevelRangeCalculator(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public Integer apply(Integer top) {
        return top - bottom;
    }
}
