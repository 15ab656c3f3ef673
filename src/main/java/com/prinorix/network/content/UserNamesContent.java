package com.prinorix.network.content;

import com.google.gson.annotations.SerializedName;

/** Answer of "profile_names": the names a profile name can be composed of. */
public class UserNamesContent {

    @SerializedName("first_names")
    private String[] firstNames;

    @SerializedName("middle_names")
    private String[] middleNames;

    @SerializedName("last_names")
    private String[] lastNames;

    public String[] getFirstNames() {
        return firstNames;
    }

    public String[] getMiddleNames() {
        return middleNames;
    }

    public String[] getLastNames() {
        return lastNames;
    }
}
