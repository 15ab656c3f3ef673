package com.prinorix.entity.cues.ad;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A playable file of an {@link Ad}, with the key its pingbacks are sent under. */
public class VideoPackage implements Serializable {

    @SerializedName("url")
    private String url;

    @SerializedName("pingback_key")
    private String pingBackKey;

    public String getUrl() {
        return url;
    }

    public String getPingBackKey() {
        return pingBackKey;
    }
}
