/*
 * Holds the "following" flag read from JSON; setFollowing changes it locally, and a missing key
 * reads as false.
 */
package com.prinorix.entity.profile;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserSocial implements Serializable {

    @SerializedName("following")
    protected boolean following;

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}
