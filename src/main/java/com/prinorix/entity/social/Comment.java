package com.prinorix.entity.social;

import java.util.HashSet;
import java.util.Set;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.UserInfo;

public class Comment extends CODESContentObject {

    /** What the user may do with it, e.g. "SPD" delete, "SPX" report. */
    @SerializedName("permissions")
    protected Set<String> permissions = new HashSet<>();
    @SerializedName("user")
    protected UserInfo userInfo;

    public Set<String> getPermissions() {
        return permissions;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
