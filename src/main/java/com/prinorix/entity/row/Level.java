/*
 * Holds the lower and upper point bounds as strings, as sent; nothing here parses them or checks
 * that the bottom is below the top.
 */
package com.prinorix.entity.row;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** A gamification level: the point range it spans. */
public class Level implements Serializable {

    @SerializedName("points_bottom")
    protected String pointsBottom;
    @SerializedName("points_top")
    protected String pointsTop;

    public String getPointsBottom() {
        return pointsBottom;
    }

    public String getPointsTop() {
        return pointsTop;
    }
}
