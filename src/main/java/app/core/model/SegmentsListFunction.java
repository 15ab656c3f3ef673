/*
 * Takes the segment list out of a SegmentsLiveData state, as a reusable mapping function.
 */
package app.core.model;

import java.util.List;

import l.a.j0.g_2;

/** The segment list of a loaded state. */
public final class SegmentsListFunction implements g_2<SegmentsLiveData.State, List> {
    public static final SegmentsListFunction INSTANCE = new SegmentsListFunction();

    @Override
    public List apply(SegmentsLiveData.State state) {
        // Returns the state's own list, so it is null when the state was built with null.
        return state.segments;
    }
}
