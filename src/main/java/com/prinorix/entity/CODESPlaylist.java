/*
 * Grouped content with a total_duration in seconds read from JSON; accept sends it to
 * visitPlaylist.
 */
package com.prinorix.entity;

import com.google.gson.annotations.SerializedName;

import app.tv.util.ContentVisitor;

public class CODESPlaylist extends GroupsItem {

    /** Seconds. */
    @SerializedName("total_duration")
    protected double totalDuration;

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitPlaylist(this);
    }

    public double getTotalDuration() {
        return totalDuration;
    }
}
