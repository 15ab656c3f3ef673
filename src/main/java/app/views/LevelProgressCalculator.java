package app.views;

import l.a.j0.g_2;

/** How far the points are into the level, in percent of the level's span (any value; a span of 0 gives none). */
public final class LevelProgressCalculator implements g_2<Integer, Double> {
    public final int points;
    public final int bottom;

    public LevelProgressCalculator(int points, int bottom) {
        this.points = points;
        this.bottom = bottom;
    }

    @Override
    public Double apply(Integer range) {
        return range == 0 ? null : (points - bottom) * 100.0 / range;
    }
}
