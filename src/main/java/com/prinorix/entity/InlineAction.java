/*
 * An action attached to an InlineText, holding display text and a link; both are read from JSON
 * and never changed.
 */
package com.prinorix.entity;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class InlineAction implements Serializable {

    @SerializedName("text")
    protected String text;
    @SerializedName("link")
    protected String link;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }
}
