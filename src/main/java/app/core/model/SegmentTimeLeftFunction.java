/*
 * Maps a segment to the time left until its start, with one shared instance used as the mapping
 * function.
 */
package app.core.model;

import com.prinorix.entity.CODESContentObject;

import app.core.util.common.Utils;
import l.a.j0.g_2;

/** Milliseconds from now until the segment starts. */
public final class SegmentTimeLeftFunction implements g_2<CODESContentObject, Long> {
    public static final SegmentTimeLeftFunction INSTANCE = new SegmentTimeLeftFunction();

    @Override
    public Long apply(CODESContentObject segment) {
        // A start 5000 ms after now yields 5000; a start already passed yields a negative value,
        // which PositiveTimeFilter drops.
        return Utils.parseTime(segment.getSegmentStartTime(), 0L) - Utils.currentTimeMillis();
    }
}
