package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** An extra button of a product offering, leading to a link (e.g. the "cancel" link). */
public class ProductOfferingOption implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String link;

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /** An option is shown only with both a title and a link. */
    public boolean isValidOption() {
        return title != null && !title.isEmpty() && link != null && !link.isEmpty();
    }
}
