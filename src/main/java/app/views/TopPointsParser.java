package app.views;

import l.a.j0.g_2;

/** The top points of a gamification level as a number; text that is not a number gives none. */
public final class TopPointsParser implements g_2<String, Integer> {
    public static final TopPointsParser INSTANCE = new TopPointsParser();

    @Override
    public Integer apply(String value) {
        return PointsParser.parsePoints(value);
    }
}
