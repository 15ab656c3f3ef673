/*
 * Holds points as text and a Level, both read from JSON, plus a state string that has a setter but
 * no getter in this class.
 */
package com.prinorix.entity.row;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Gamification implements Serializable {

    @SerializedName("points")
    protected String points;
    @SerializedName("level")
    protected Level level;
    @SerializedName("state")
    protected String state;

    public String getPoints() {
        return points;
    }

    public Level getLevel() {
        return level;
    }

    public void setState(String state) {
        this.state = state;
    }
}
