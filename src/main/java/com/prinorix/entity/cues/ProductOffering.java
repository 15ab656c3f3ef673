/*
 * Gson fills the offering from the server JSON, and the products come from the inherited packages
 * list. Its list getters return a new empty list in place of a missing one, and the optional skip
 * block is handed out through t_2.h.
 */
package com.prinorix.entity.cues;

import com.google.gson.annotations.SerializedName;
import com.prinorix.entity.CODESContentObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import l.a.t_2;

/**
 * The package of a "product_offering" cue: the products on offer (its packages, {@link Product}),
 * the featured content they unlock, and the texts and options of the offering screen.
 */
public class ProductOffering extends CODESContentObject {

    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * Null when the key is missing; getFeatured then returns a new empty list, so adding to that
     * list does not change this object.
     */
    @SerializedName("featured")
    private List<CODESContentObject> featured;

    @SerializedName("featured_text")
    private String featuredText;

    @SerializedName("prompt")
    private String prompt;

    /**
     * Entries are not filtered here; isValidOption must be checked before showing one.
     */
    @SerializedName("options")
    private List<ProductOfferingOption> options;

    @SerializedName("notice")
    private String notice;

    @SerializedName("terms")
    private String terms;

    @SerializedName("skip")
    private Skip skip;

    /**
     * A missing key reads as false, the same as no active payment profile.
     */
    @SerializedName("active_payment_profile")
    private boolean activePaymentProfile;

    public String getLogoUrl() {
        return logoUrl;
    }

    public List<CODESContentObject> getFeatured() {
        return featured != null ? featured : new ArrayList<>();
    }

    public String getFeaturedText() {
        return featuredText;
    }

    public String getPrompt() {
        return prompt;
    }

    public List<ProductOfferingOption> getOptions() {
        return options != null ? options : new ArrayList<>();
    }

    public String getNotice() {
        return notice;
    }

    public String getTerms() {
        return terms;
    }

    public t_2<Skip> getSkip() {
        return t_2.h(skip);
    }

    public boolean hasActivePaymentProfile() {
        return activePaymentProfile;
    }

    @Override
    public List<CODESContentObject> getPackages() {
        // Overrides the inherited getter only to swap null for a new empty list; when packages is
        // set, the list itself is returned, so changes to it change the offering.
        return packages != null ? packages : new ArrayList<>();
    }

    /** Lets the viewer leave the offering without buying, optionally through a link. */
    public static class Skip implements Serializable {

        @SerializedName("can_skip")
        private boolean canSkip;

        @SerializedName("prompt")
        private String prompt;

        @SerializedName("link")
        private String link;

        public boolean canSkip() {
            return canSkip;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getLink() {
            return link;
        }
    }
}
