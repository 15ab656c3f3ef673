/*
 * Maps an Integer to twice its value plus the float offset, truncated toward zero: 3 with offset
 * 1.5 gives 7.5, returned as 7.
 */
package app.ui.actions;

import l.a.j0.g_2;

public final class OffsetMapper implements g_2 {
    public final float offset;

    public OffsetMapper(final float offset) {
        this.offset = offset;
    }

    @Override
    public final Object apply(Object o) {
        Integer value = (Integer) o;
        return (int) (value.intValue() * 2 + offset);
    }
}
