package app.views;

import l.a.j0.g_2;

/** The bottom points of a gamification level as a number; text that is not a number gives none. */
public final class VastAdCallback implements g_2<String, Integer> {
    public static final VastAdCallback INSTANCE = new VastAdCallback();

    @Override
    public Integer apply(String value) {
        return PointsParser.parsePoints(value);
    }
}
