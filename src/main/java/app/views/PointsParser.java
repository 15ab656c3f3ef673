package app.views;

import l.a.j0.g_2;

/** A gamification points value as a number; text that is not a number gives none. */
public final class PointsParser implements g_2<String, Integer> {
    public static final PointsParser INSTANCE = new PointsParser();

    /** The whole number in the text, or null when it is empty or not a number. */
    static Integer parsePoints(String value) {
        try {
            return value == null ? null : Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Integer apply(String value) {
        return parsePoints(value);
    }
}
