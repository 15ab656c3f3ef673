package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

/** A package of a "user_interaction" cue: an action the viewer runs with the left or right key. */
public class Interaction extends CODESContentObject {

    @SerializedName("action")
    private String action;

    /** "forward" (right key) or "backward" (left key). */
    @SerializedName("direction")
    private String direction;

    public String getAction() {
        return action;
    }

    public boolean isForward() {
        return "forward".equals(direction);
    }

    public boolean isBackward() {
        return "backward".equals(direction);
    }
}
