package app.core.model;

import androidx.lifecycle.MutableLiveData;

import com.prinorix.entity.CODESContentObject;

import java.util.List;

/** The segments (programmes) of a linear video, as last loaded. */
public class SegmentsLiveData extends MutableLiveData<SegmentsLiveData.State> {

    public static class State {
        public final List<CODESContentObject> segments;

        public State(List<CODESContentObject> segments) {
            this.segments = segments;
        }
    }
}
