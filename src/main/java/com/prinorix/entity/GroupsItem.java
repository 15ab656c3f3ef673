package com.prinorix.entity;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/** Content made of children split into groups (shows, collections, playlists). */
public abstract class GroupsItem extends CODESContentObject {

    @SerializedName("groups")
    protected List<Group> groups;
    /** Number of children. */
    @SerializedName("children")
    protected int children;

    public List<Group> getGroups() {
        return groups;
    }

    public int getChildren() {
        return children;
    }
}
