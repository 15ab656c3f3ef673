package com.prinorix.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** Base of every object the API returns: an id and a type name. */
public class CODESObject implements Serializable {

    @SerializedName("id")
    protected String id;

    @SerializedName("type")
    protected String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
