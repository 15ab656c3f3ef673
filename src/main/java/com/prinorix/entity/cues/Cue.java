package com.prinorix.entity.cues;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;
import com.prinorix.entity.VAST;

import java.util.List;

/**
 * A cue point of a video. Its cue type (skip, loop, user_interaction, reference_object, log, ad,
 * poll, product_offering) says what it does; the child type (vast, vid, op_vid, static, poll,
 * product_offering) what its packages are. A "loop" cue is read as a {@link Loop}.
 */
@JsonAdapter(CueAdapterFactory.class)
public class Cue extends CODESContentObject {

    @SerializedName("cue_type")
    protected String cueType;

    @SerializedName("child_type")
    protected String childType;

    @SerializedName("async")
    protected boolean async;

    /** How often the cue still runs; 0 means never again, a negative count means always. */
    @SerializedName("iterations")
    protected int iterations;

    @SerializedName("link")
    protected String link;

    @SerializedName("text")
    protected String text;

    /** Skip window start and end, in seconds. */
    @SerializedName("seek")
    protected float seek;

    @SerializedName("seek_end")
    protected float seekEnd;

    @SerializedName("ignore_for_premium")
    protected boolean ignoreForPremium;

    /** VAST ads loaded for the packages of this cue; filled in at run time, never from JSON. */
    protected transient List<VAST> vastAds;

    public String getCueType() {
        return cueType;
    }

    public String getChildType() {
        return childType;
    }

    public boolean isVAST() {
        return "vast".equals(childType);
    }

    public boolean isAsync() {
        return async;
    }

    public int getIterations() {
        return iterations;
    }

    /** The cue does not run again. */
    public void disable() {
        iterations = 0;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public float getSeekFloat() {
        return seek;
    }

    public float getSeekEndFloat() {
        return seekEnd;
    }

    public boolean shouldIgnoreForPremium() {
        return ignoreForPremium;
    }

    public List<VAST> getVastAds() {
        return vastAds;
    }

    public void setVastAds(List<VAST> vastAds) {
        this.vastAds = vastAds;
    }

    /** Keeps only the ad the viewer chose out of an optional-ad cue, to be played as a video ad. */
    public void choiceAd(int index) {
        List<CODESContentObject> list = getPackages();
        if (index >= 0 && index < list.size()) {
            CODESContentObject chosen = list.get(index);
            list.clear();
            list.add(chosen);
            childType = "vid";
        }
    }
}
