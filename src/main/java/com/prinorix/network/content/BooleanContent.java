package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;

/** A response holding a single boolean result. */
public class BooleanContent {

    @SerializedName("value")
    private boolean value;

    public boolean getValue() {
        return value;
    }
}
