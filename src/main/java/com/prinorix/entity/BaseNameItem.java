/*
 * A Serializable item whose name Gson fills from the JSON "name" key.
 */
package com.prinorix.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class BaseNameItem implements Serializable {

    @SerializedName("name")
    protected String name;

    public String getName() {
        return name;
    }
}
