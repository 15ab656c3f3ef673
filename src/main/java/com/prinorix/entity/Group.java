package com.prinorix.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** One group of a show's, collection's or playlist's children. */
public class Group implements Serializable {

    @SerializedName("group_title")
    protected String groupTitle;

    public String getGroupTitle() {
        return groupTitle;
    }
}
