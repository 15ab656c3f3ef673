package com.prinorix.entity.cues.ad;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.util.List;

/** An ad: a package of an "ad" cue, or the ad parsed out of a VAST response. */
public class Ad extends CODESContentObject {

    /** Whole seconds, as text. */
    @SerializedName("duration")
    private String duration;

    @SerializedName("click_url")
    private String clickUrl;

    @SerializedName("video_packages")
    private List<VideoPackage> videoPackages;

    public String getDuration() {
        return duration;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public VideoPackage getFirstPackage() {
        return videoPackages != null && !videoPackages.isEmpty() ? videoPackages.get(0) : null;
    }

    /** The URL of the file to play. */
    public String getUrl() {
        VideoPackage first = getFirstPackage();
        return first != null ? first.getUrl() : null;
    }
}
