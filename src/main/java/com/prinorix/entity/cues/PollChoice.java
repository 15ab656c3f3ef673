package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

/** A choice of a {@link Poll}: it leads to its link or else to its first package. */
public class PollChoice extends CODESContentObject {

    @SerializedName("link")
    private String link;

    public String getLink() {
        return link;
    }
}
