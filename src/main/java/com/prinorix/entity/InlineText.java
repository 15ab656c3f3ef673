/*
 * A read-only model filled by Gson from the heading, details and action keys. Any key absent from
 * the JSON leaves its field null, including the nested InlineAction.
 */
package com.prinorix.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

/** Heading, details and an optional action shown with an item. */
public class InlineText implements Serializable {

    @SerializedName("heading")
    protected String heading;
    @SerializedName("details")
    protected String details;
    @SerializedName("action")
    protected InlineAction action;

    public String getHeading() {
        return heading;
    }

    public String getDetails() {
        return details;
    }

    public InlineAction getAction() {
        return action;
    }
}
